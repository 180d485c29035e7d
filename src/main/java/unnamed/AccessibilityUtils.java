package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

public class AccessibilityUtils {

	/**
	 * The setting holds a colon-separated list of package/class names, and only an exact match
	 * counts.
	 */
	private static boolean hasServiceInSettings(Context context,
			final String feature, final String accessibilityService) {
		boolean status = false;
		final String serviceName = accessibilityService;
		final String servicesList = android.provider.Settings.Secure
				.getString(context.getApplicationContext().getContentResolver(), feature);
		// A missing or empty setting means the service is not listed.
		if (TextUtils.isEmpty(servicesList)) {
			return status;
		}
		String services[] = servicesList.split(":");
		for (String name : services) {
			if (name.equals(serviceName)) {
				status = true;
				break;
			}
		}
		return status;
	}

	public static boolean isAccessibilityEnabled(Context context) {
		boolean flag = true;
		try {
			final String servicesList = android.provider.Settings.Secure
					.getString(context.getApplicationContext().getContentResolver(),
							Settings.Secure.ACCESSIBILITY_ENABLED);
			if (!TextUtils.isEmpty(servicesList)) {
				// Only the exact value "1" means accessibility is on.
				flag = servicesList.equals("1");
			} else {
				flag = false;
			}
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * Only services with generic feedback are looked at. Each is matched as "package/serviceName".
	 */
	@SuppressLint("NewApi")
	public static boolean isServiceRunning(Context context, String feature) {
		List<AccessibilityServiceInfo> accessibilityServices;
		try {
			AccessibilityManager accessibilityManager = (AccessibilityManager) context
					.getApplicationContext().getSystemService(
							Context.ACCESSIBILITY_SERVICE);

			accessibilityServices = accessibilityManager
					.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
			if (accessibilityServices == null || accessibilityServices.isEmpty())
				return false;
			for (AccessibilityServiceInfo info : accessibilityServices) {
				ResolveInfo resolveInfo = info.getResolveInfo();
				if (resolveInfo != null && feature.equals(resolveInfo.serviceInfo.packageName + "/" + resolveInfo.serviceInfo.name)) {
						return true;
				}
			}
		} catch (Throwable e) {
			EnvelopeLog.error(AppGlobals.TAG, "", e);
		}
		return false;
	}

	/**
	 * True only if the service is listed or running, and the global accessibility switch is on as
	 * well.
	 */
	public static boolean isServiceEnabled(Context context, String feature) {
		return (hasServiceInSettings(context,
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, feature) || isServiceRunning(
				context, feature)) && isAccessibilityEnabled(context);
	}

	public static boolean isAccServiceEnabled(Context context) {
		String accFeature;
		accFeature = context.getPackageName() + "/com.qihoo360.mobilesafe.lib.adapter.service.AccService";

		// Three checks: the plain id and a second id, both gated on the global switch, then a
		// running check that is not gated on it.
		if (isServiceEnabled(context, accFeature)
				|| isServiceEnabled(context,
						context.getPackageName() + ":accessibiliby" + "/"
								+ "com.qihoo360.mobilesafe.lib.adapter.service.AccService")
				|| isServiceRunning(
						context,
						accFeature)) {
			return true;
		}
		return false;
	}
}
