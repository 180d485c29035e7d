package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The device environment sent in the stats header ("em"): maker, model, system, screen, language
 * and network type.
 */
public class EnvCollector {

	public static JSONObject collect(Context context) {
		JSONObject env = new JSONObject();
		try {
			env.put("brand", Build.BRAND);
			env.put("maker", Build.MANUFACTURER);
			env.put("model", Build.MODEL);
			env.put("os", "android");
			env.put("os_ver", Build.VERSION.RELEASE);
			env.put("sdk", Build.VERSION.SDK_INT);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			env.put("screen", dm.widthPixels + "x" + dm.heightPixels);
			env.put("density", dm.densityDpi);
			env.put("lang", Locale.getDefault().toString());
			env.put("net", ConnectivityUtils.getNetworkType(context));
		} catch (Exception e) {
		}
		return env;
	}
}
