package unnamed;

import com.qihoo.freewifi.nb.shanghu.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Logs the card in and out on the carrier's web portal (link modes 0 and 1). The portal is found by
 * the redirect it puts on a plain HTTP request; the card's account and decrypted password are
 * posted to that page as a form ("action" login or logout). Each step runs on its own thread and
 * reports through the strategy's postResult, guarded by the strategy's timeouts; a login that worked is
 * noticed to the card server (code 1001), which sets the heartbeat.
 */
class OnlineTask {
	final ChinaMobileStrategy strategy ;
	/**
	 * Portal page found at login; logout posts to it.
	 */
	private volatile String portalUrl = null ;

	OnlineTask(ChinaMobileStrategy s) {
		this.strategy = s ;
	}

	void login() {
		LogHelper.log(ChinaMobileStrategy.TAG, "online login") ;
		strategy.scheduleConnectTimeout() ;
		new Thread(new Runnable() {
			@Override
			public void run() {
				doLogin() ;
			}
		}).start() ;
	}

	void logout() {
		LogHelper.log(ChinaMobileStrategy.TAG, "online logout") ;
		strategy.scheduleLogoutTimeout() ;
		new Thread(new Runnable() {
			@Override
			public void run() {
				doLogout() ;
			}
		}).start() ;
	}

	private void doLogin() {
		WlanCardInfo card = strategy.session ;
		String portal = HttpUtil.get302Loc() ;
		boolean ok ;
		if (card == null) {
			ok = false ;
		} else if (portal == null || portal.length() == 0) {
			// Not caught by a portal: the network is already open.
			ok = true ;
		} else {
			portalUrl = portal ;
			ok = post(portal, "login", card) ;
		}
		// A login that answers after the timeout has fired is dropped; the timeout posted the failure.
		if (strategy.connectTimeout != null && strategy.connectTimeout.isFinished()) {
			return ;
		}
		strategy.cancelConnectTimeout() ;
		if (ok) {
			strategy.setAccessMode(NetworkType.G3WLAN) ;
			strategy.reportState("1001", "", NetworkType.G3WLAN) ;
			strategy.startTiming() ;
			strategy.postResult(3, 3015, "", true) ;
		} else {
			strategy.postResult(3, 3006, "", false) ;
		}
	}

	private void doLogout() {
		WlanCardInfo card = strategy.session ;
		String portal = portalUrl ;
		// Without a known portal page (a restored session) there is nothing to post: the session
		// ends locally.
		boolean ok = card != null && (portal == null || post(portal, "logout", card)) ;
		if (strategy.logoutTimeout != null && strategy.logoutTimeout.isFinished()) {
			return ;
		}
		strategy.cancelLogoutTimeout() ;
		if (ok) {
			portalUrl = null ;
			strategy.stopTiming(true) ;
			strategy.postResult(4, 3016, "", true) ;
		} else {
			strategy.postResult(4, 3017, null, false) ;
		}
	}

	/**
	 * Posts the form and reports whether the portal answered 200.
	 */
	private static boolean post(String url, String action, WlanCardInfo card) {
		DefaultHttpClient client = HttpUtil.getShortConnClient() ;
		try {
			List<NameValuePair> form = new ArrayList<NameValuePair>() ;
			form.add(new BasicNameValuePair("action", action)) ;
			form.add(new BasicNameValuePair("username", card.getLoginId())) ;
			form.add(new BasicNameValuePair("password", card.getPassword())) ;
			form.add(new BasicNameValuePair("area", card.openArea)) ;
			HttpPost request = new HttpPost(url) ;
			request.setEntity(new UrlEncodedFormEntity(form, "UTF-8")) ;
			HttpResponse response = client.execute(request) ;
			int code = response.getStatusLine().getStatusCode() ;
			LogHelper.log(ChinaMobileStrategy.TAG, "portal " + action + " : " + code) ;
			return code == HttpStatus.SC_OK ;
		} catch (Exception e) {
			LogHelper.log(ChinaMobileStrategy.TAG, "portal " + action + " error : " + e) ;
			return false ;
		} finally {
			client.getConnectionManager().shutdown() ;
		}
	}
}
