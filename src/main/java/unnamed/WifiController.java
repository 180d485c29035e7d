/*
 * Implements the NBManagerStub operations by forwarding each one to the WifiConnectManager
 * singleton, and fans connection events out to registered callbacks. The constructor registers a
 * WifiEventPoster with the manager. That poster queues most events on handler and sends level
 * changes straight to notifyCode. The notify methods then deliver to every registered callback
 * under lock. Several overrides call manager methods under different names; for example,
 * enableNetwork calls forgetNetwork.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.nb.auto.AutoConnectDBHelper;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WifiController extends NBManagerStub {

	/**
	 * Used only as the monitor guarding connections; every shown access to the list holds it.
	 */
	final byte[] lock = new byte[1];
	ArrayList<CallbackHolder> connections = new ArrayList<CallbackHolder>();
	private Context context;
	private WifiConnectManager wifiCore;
	/**
	 * Kept as a field so unregister removes the same instance that the constructor added.
	 */
	private WifiConnectListener listener = new WifiEventPoster(this);
	Handler handler = new WifiMessageHandler(this);

	public WifiController(Context context) {
		super();
		this.context = context;
		this.wifiCore = WifiConnectManager.getInstance(this.context);
		wifiCore.addListener(listener);
	}

	public void unregister() {
		wifiCore.removeListener(listener);
	}

	/**
	 * Matches by identity and returns null when absent; callers already holding lock can call it
	 * because Java monitors are reentrant.
	 */
	private CallbackHolder findConnection(NBManagerCallback callback) {
		synchronized (lock) {
			Iterator<CallbackHolder> iterator = this.connections.iterator();
			while (iterator.hasNext()) {
				CallbackHolder callbackHolder = iterator.next();
				if (callbackHolder.callback == callback) {
					return callbackHolder;
				}
			}
			return null;
		}
	}

	void notifyState(WifiState ordinal) {
		synchronized (lock) {
			// Delivers over a copy, so a callback that registers or unregisters on this thread
			// does not break the iteration. Each exception is caught so the remaining callbacks
			// still run; onProgress receives the enum's ordinal.
			Iterator<CallbackHolder> iterator = new ArrayList<CallbackHolder>(this.connections).iterator();
			while (iterator.hasNext()) {
				try {
					iterator.next().callback
							.onProgress(ordinal.ordinal());
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	void notifyCode(int code) {
		synchronized (lock) {
			Iterator<CallbackHolder> iterator = new ArrayList<CallbackHolder>(this.connections).iterator();
			while (iterator.hasNext()) {
				try {
					// Level changes from WifiEventPoster arrive here as onStateChanged calls.
					iterator.next().callback
							.onStateChanged(code);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	final void notifyStart() {
		synchronized (this.lock) {
			Iterator<CallbackHolder> iterator = new ArrayList<CallbackHolder>(connections).iterator();
			while (iterator.hasNext()) {
				try {
					iterator.next().callback.onStart();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	final void notifyStop() {
		synchronized (this.lock) {
			Iterator<CallbackHolder> iterator = new ArrayList<CallbackHolder>(connections).iterator();
			while (iterator.hasNext()) {
				try {
					// notifyStop maps to onSuccess, and notifyDone below maps to onStop.
					iterator.next().callback.onSuccess();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	final void notifyDone() {
		synchronized (this.lock) {
			Iterator<CallbackHolder> iterator = new ArrayList<CallbackHolder>(connections).iterator();
			while (iterator.hasNext()) {
				try {
					iterator.next().callback.onStop();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	final void notifyConnectFailed(AccessPoint point, NBFailReason reason) {
		synchronized (this.lock) {
			Iterator<CallbackHolder> iterator = new ArrayList<CallbackHolder>(connections).iterator();
			while (iterator.hasNext()) {
				try {
					iterator.next().callback.onFail(point, reason);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	@Override
	public void startScan() {
		wifiCore.startManager();
	}

	@Override
	public void registerCallback(NBManagerCallback callback) {
		synchronized (lock) {
			// Registering the same callback twice has no effect.
			if (this.findConnection(callback) == null) {
				connections.add(new CallbackHolder(this, callback));
			}
		}
	}

	@Override
	public void unregisterCallback(NBManagerCallback callback) {
		synchronized (lock) {
			// When the callback is absent, findConnection returns null and ArrayList.remove(null)
			// leaves the list unchanged.
			connections.remove(findConnection(callback));
		}
	}

	@Override
	public boolean enableNetwork(String s) {
		// Forgets the network named s and always returns true; isSsidSaved likewise always returns
		// true.
		wifiCore.forgetNetwork(s);
		return true;
	}

	@Override
	public boolean isSsidSaved(String s) {
		wifiCore.setPassword(s);
		return true;
	}

	@Override
	public List<String> getSavedSsids() {
		return wifiCore.getSsidList();
	}

	@Override
	public void connectTo(AccessPoint point) {
		wifiCore.connect(point);
		ApStatistics.onConnectStart(point);
	}

	@Override
	public void stopScan() {
		// The point is read before stop(), so the attempt is recorded against the point that was
		// current when stopping.
		AccessPoint point = wifiCore.getCurrentAccessPoint();
		wifiCore.stop();
		if (point != null) {
			ConnectRecord cr = new ConnectRecord(point, 3000);
			AutoConnectDBHelper.getInstance().recordAttempt(cr);
		}
	}

	@Override
	public boolean removeNetwork(int i) {
		wifiCore.setSecurityType(i);
		// Always returns false, as hasNetwork does.
		return false;
	}

	@Override
	public boolean hasNetwork(int i) {
		wifiCore.setSignalLevel(i);
		return false;
	}

	@Override
	public List<AccessPoint> getAccessPoints(boolean includeCurrent) {
		List<AccessPoint> list;
		list = this.wifiCore.getScanResults();
		// Drops every entry whose SSID equals the current one. With scan results A, B, A2 where A2
		// shares A's SSID, the result is just B. Otherwise the manager's list is returned
		// unchanged.
		if (!includeCurrent) {
			AccessPoint accessPoint = this.getCurrentAccessPoint();
			if (accessPoint != null) {
				ArrayList<AccessPoint> l = new ArrayList<AccessPoint>();
				for (int i = 0; i < list.size(); ++i) {
					if (!accessPoint.ssid().equals(list.get(i).ssid()))
						l.add(list.get(i));
				}
				list = l;
			}
		}
		return list;
	}

	@Override
	public List<AccessPoint> getPublicAccessPoints(boolean includeCurrent) {
		List<AccessPoint> list;
		// Same SSID filter, applied to the saved results.
		list = this.wifiCore.getSavedResults();
		if (!includeCurrent) {
			AccessPoint accessPoint = this.getCurrentAccessPoint();
			if (accessPoint != null) {
				ArrayList<AccessPoint> l = new ArrayList<AccessPoint>();
				for (int i = 0; i < list.size(); ++i) {
					if (!accessPoint.ssid().equals(list.get(i).ssid()))
						l.add(list.get(i));
				}
				list = l;
			}
		}
		return list;
	}

	@Override
	public List<AccessPoint> getFilteredAccessPoints(boolean includeCurrent) {
		List<AccessPoint> list;
		// Same SSID filter, applied to the history results.
		list = this.wifiCore.getHistoryResults();
		if (!includeCurrent) {
			AccessPoint accessPoint = this.getCurrentAccessPoint();
			if (accessPoint != null) {
				ArrayList<AccessPoint> l = new ArrayList<AccessPoint>();
				for (int i = 0; i < list.size(); ++i) {
					if (!accessPoint.ssid().equals(list.get(i).ssid()))
						l.add(list.get(i));
				}
				list = l;
			}
		}
		return list;
	}

	@Override
	public void reconnect() {
		wifiCore.startMonitoring();
	}

	@Override
	public void disconnect() {
		wifiCore.stopMonitoring();
	}

	@Override
	public boolean setWifiEnabled(boolean enabled) {
		return wifiCore.setWifiEnabled(enabled);
	}

	@Override
	public int getNetworkId() {
		// Returns the ordinal of the manager's state enum, not a network id.
		return wifiCore.getState().ordinal();
	}

	@Override
	public void forget(AccessPoint point) {
		wifiCore.updateAccessPoint(point);
	}

	@Override
	public String getCurrentSsid() {
		// Returns the manager's getUseTime value.
		return wifiCore.getUseTime();
	}

	@Override
	public AccessPoint getCurrentAccessPoint() {
		return wifiCore.getCurrentAccessPoint();
	}

	@Override
	public void saveConfig(SharedWifiInfo info) {
		if (this.getCurrentAccessPoint() != null) {
			// Has no effect when there is no current point.
			this.getCurrentAccessPoint().setApInfo(info);
		}
	}

	@Override
	public void clearCache() {
		wifiCore.refreshNetCheck();
	}

	@Override
	public NBNetCheckResult getNetCheckResult() {
		return wifiCore.getCheckResult();
	}

	@Override
	public boolean isConnected() {
		return wifiCore.isConnected();
	}

	@Override
	public boolean isWifiEnabled() {
		return wifiCore.isEnabled();
	}

	@Override
	public boolean isScanning() {
		return wifiCore.isBusy();
	}

	@Override
	public boolean isPortalRequired() {
		return wifiCore.isNeedTimeCard();
	}

	@Override
	public void disconnectFrom(AccessPoint point) {
		wifiCore.rememberAccessPoint(point);
	}

	@Override
	public void markAsPreferred(AccessPoint point) {
		wifiCore.markAccessPoint(point);
	}

	@Override
	public void openSettings() {
		wifiCore.startScanning();
	}

	@Override
	public void refreshState() {
		wifiCore.stopScanning();
	}

	@Override
	public int getSignalLevel() {
		return wifiCore.getSignalLevel();
	}

	@Override
	public void removeSsid(String s) {
		wifiCore.addToBlacklist(s);
	}

}
