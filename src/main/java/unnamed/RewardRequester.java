package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Claims a red packet from the cash server in two steps: try (is there a red packet for this
 * opened app and user? answers a token) and commit (pay it out). The answers go to the
 * {@link RewardListener}.
 */
public class RewardRequester {

	static final String PRODUCT = "freewifi";

	private final RewardListener listener;

	public RewardRequester(RewardListener listener) {
		this.listener = listener;
	}

	/**
	 * Try step for the app {@code pkg} the user has opened.
	 *
	 * @param channel the reward pool
	 * @param qid the user's id
	 * @param qq the user's name
	 * @param t the user's token
	 */
	public void requestReward(Context context, String channel, String qid, String qq, String t,
			String uniqueId, String shareInfo, String pkg) {
		TryRequest request = new TryRequest();
		request.pool = channel;
		request.qid = qid;
		request.qq = qq;
		request.tValue = t;
		request.uniqueId = uniqueId;
		request.shareInfo = shareInfo;
		request.combo = pkg;
		RequestConstants.init(context);
		request.mid = RequestConstants.MID;
		request.imei = SystemUtils.getImei(context);
		request.netType = String.valueOf(ConnectivityUtils.getNetworkType(context));
		request.plat = "android";
		request.maker = Build.MANUFACTURER;
		request.model = Build.MODEL;
		request.osVer = Build.VERSION.RELEASE;
		request.cliVer = getVersionName(context);
		request.pluginVer = RequestConstants.PLUGIN_VER;
		request.product = PRODUCT;
		ResolveManager.getInstance().resolveFirst(request, listener);
	}

	/**
	 * Commit step for a try answer ({@code requestId} and {@code token} come from its
	 * DrawResult).
	 */
	public void requestFreeWifiReward(Context context, String qid, String qq, String t, String requestId,
			String shareInfo, String token) {
		CommitRequest request = new CommitRequest();
		request.qid = qid;
		request.qq = qq;
		request.tValue = t;
		request.uniqueId = requestId;
		request.shareInfo = shareInfo;
		request.token = token;
		RequestConstants.init(context);
		request.mid = RequestConstants.MID;
		request.imei = SystemUtils.getImei(context);
		request.netType = String.valueOf(ConnectivityUtils.getNetworkType(context));
		request.plat = "android";
		request.maker = Build.MANUFACTURER;
		request.model = Build.MODEL;
		request.osVer = Build.VERSION.RELEASE;
		request.cliVer = getVersionName(context);
		request.pluginVer = RequestConstants.PLUGIN_VER;
		request.product = PRODUCT;
		ResolveManager.getInstance().resolveSecond(request, listener);
	}

	static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
