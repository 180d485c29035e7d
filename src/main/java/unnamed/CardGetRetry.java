/*
 * Retry callback for requestCard: after a config refresh succeeds it runs the request once more
 * with needRetry false, and a refresh error goes straight to the caller.
 */
package unnamed;

import com.qihoo.freewifi.wifi.AccessPoint;

final class CardGetRetry implements ResultCallback5 {
	final AccessPoint ap;
	final String country;
	final String province;
	final String city;
	final ResultCallback5 callback;
	final boolean firstTime;
	
	CardGetRetry(AccessPoint ap, String country, String province, String city, ResultCallback5 callback, boolean firstTime) {
		this.ap = ap;
		this.country = country;
		this.province = province;
		this.city = city;
		this.callback = callback;
		this.firstTime = firstTime;
	}

	@Override
	public void onSuccess(Object... args) {
		CardApi.requestCard(ap, country, province, city, callback, false, firstTime);
	}

	@Override
	public void onError(int errno, String errmsg) {
		callback.onError(errno, errmsg);
	}
}
