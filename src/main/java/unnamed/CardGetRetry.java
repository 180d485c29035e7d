/*
 * Holds the arguments of a card request that got errno 1002 and serves as the callback for
 * fetchUserConfig. After a successful refresh it repeats requestCard with needRetry false. A
 * refresh error goes straight to the original callback.
 */
package unnamed;

import com.qihoo.freewifi.wifi.AccessPoint;

final class CardGetRetry implements CardApiCallback {
	final AccessPoint ap;
	final String country;
	final String province;
	final String city;
	final CardApiCallback callback;
	final boolean firstTime;
	
	CardGetRetry(AccessPoint ap, String country, String province, String city, CardApiCallback callback, boolean firstTime) {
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
