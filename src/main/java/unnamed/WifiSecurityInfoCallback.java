/*
 * Handles the server reply to a current-network info request for NBNetCheck. A successful reply is
 * parsed into SharedWifiInfo, which keeps the cached shared flag and is stored on the checked
 * access point before step1TryGetWifiInfoSuc runs. Errors in a fixed set of codes count as
 * success; others retry through checkDelay or checkGetCss until the try counter reaches 10.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBNetCheck;
import com.qihoo.freewifi.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

// 从服务器获取当前WiFi信息的回调
public class WifiSecurityInfoCallback implements CallResultCallback {
	final NBNetCheck netCheck;

	public WifiSecurityInfoCallback(NBNetCheck nbNetCheck){
		this.netCheck = nbNetCheck;
	}

	@Override
	public void onResult(CallResult callResult) {

		Logger.d(NBNetCheck.TAG, "get security info success");

		// A null or failed reply, and one that does not parse as JSON, goes to onError with
		// -100002, a code in the treat-as-success set.
		if (null == callResult || !callResult.isSuccess()) {
			onError(-100002,"");
			return;
		}

		netCheck.checkPush(callResult);

		String result = (String)callResult.data;
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(result);
		}catch(JSONException e){
		}

		if (null != jsonObject) {
			final SharedWifiInfo apInfo = SharedWifiInfo.fromAccessPoint(netCheck.mAccessPoint);
			NBNetCheck.parseApInfo(apInfo, jsonObject); //从JSONObject中得到信息，填入apInfo
			Logger.d(NBNetCheck.TAG, "AsyncApiHelper apinfo: " + apInfo.toString() + " json: " + jsonObject);

			//保留已缓存的共享信息
			if( netCheck.mAccessPoint.apInfo() != null) {
				//是否共享
				apInfo.isShared = netCheck.mAccessPoint.apInfo().isShared;

			}
			netCheck.mAccessPoint.setApInfo(apInfo);//将得到的信息提供给mAccessPoint
			netCheck.step1TryGetWifiInfoSuc();
		}else{
			onError(-100002, "");
		}
	}

	@Override
	public void onError(int errno, String errmsg) {
		// 这些错误码按请求成功处理
		if (errno == -100002 || errno == -100001 || errno == 9999 || 514 == errno
				|| 99999 == errno) {
			netCheck.step1TryGetWifiInfoSuc();
		}

		else {
			// maxTryCount lives on netCheck. For example, going from 9 to 10 fails the check
			// below, so the counter resets to 0 and finish state 1 is set.
			netCheck.maxTryCount++;

			if (netCheck.maxTryCount < 10) {
				if (-302 == errno
                        || 301 == errno
                        || 302 == errno){
					netCheck.updateConnectFinishState(2);
					netCheck.checkDelay();
				} else{
					//重新获取CSS
					netCheck.checkGetCss();
				}
			} else {
				netCheck.maxTryCount = 0;
				netCheck.updateConnectFinishState(1);
			}
		}
		Logger.d(NBNetCheck.TAG,"get WiFiInfo info errno = "+errno+" errmsg = "+errmsg);
	}
}
