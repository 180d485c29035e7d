package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by a carrier strategy while it waits for a data network (after asking to switch
 * mobile data on). Once a network is up the receiver unregisters itself and the strategy goes on:
 * ChinaMobileStrategy takes its card, ChinaNetConnectStrategy starts its connect.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
	final ChinaMobileStrategy mobileStrategy ;
	final ChinaNetConnectStrategy netStrategy ;

	NetworkChangeReceiver(ChinaMobileStrategy s) {
		this.mobileStrategy = s ;
		this.netStrategy = null ;
	}

	NetworkChangeReceiver(ChinaNetConnectStrategy s) {
		this.mobileStrategy = null ;
		this.netStrategy = s ;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			return ;
		}
		if (mobileStrategy != null && mobileStrategy.dialogShown) {
			LogHelper.log(ChinaMobileStrategy.TAG, "network available") ;
			mobileStrategy.dialogShown = false ;
			mobileStrategy.unregisterNetworkReceiver() ;
			if (mobileStrategy.mobileDataHelper != null && mobileStrategy.mobileDataHelper.isShowing()) {
				mobileStrategy.mobileDataHelper.dismiss() ;
			}
			mobileStrategy.startConfirmTask() ;
		} else if (netStrategy != null && netStrategy.waitingMobileData) {
			LogHelper.log(ChinaNetConnectStrategy.TAG, "network available") ;
			netStrategy.waitingMobileData = false ;
			netStrategy.unregisterNetworkReceiver() ;
			netStrategy.startConnectDelayed() ;
		}
	}
}
