/*
 * Receives Binder transactions on the service side and turns each one into a call on the abstract
 * IWifiService methods that a subclass implements. onTransact switches on the transaction code and
 * checks the interface token. It then reads arguments from data in the order the caller wrote
 * them, invokes the method, and writes a no-exception header followed by any result into reply.
 * asInterface is the client-side entry point: it returns the local object when the binder lives in
 * this process and otherwise wraps the binder in NBManagerProxy. The descriptor string is the one
 * value that the registration, the token checks and the lookup must all agree on.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.List;

public abstract class NBManagerStub extends Binder implements IWifiService {
	public NBManagerStub() {
		// Registering this object under the descriptor is what lets queryLocalInterface in
		// asInterface find it, so callers in the same process skip marshalling entirely.
		this.attachInterface(this, "com.qihoo.freewifi.service.INBManager");
	}

	/**
	 * Returns null for a null binder, so callers must check the result before using it.
	 */
	public static IWifiService asInterface(IBinder binder) {
		IWifiService manager = null;
		if (binder == null)
			return manager;
		IInterface localInterface = binder
				.queryLocalInterface("com.qihoo.freewifi.service.INBManager");
		// The instanceof test guards against a local object registered under this descriptor that
		// does not implement IWifiService; in that case, as with any remote binder, a proxy is
		// built instead.
		if ((localInterface != null)
				&& (localInterface instanceof IWifiService)) {
			manager = (IWifiService) localInterface;
		} else {
			return new NBManagerProxy(binder);
		}
		return manager;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data,
			Parcel reply, int flags) throws RemoteException {
		// Unknown codes fall through to Binder.onTransact, whose return value is passed back so
		// the framework can tell whether the code was understood; every listed case leaves this
		// true.
		boolean handled = true;
		switch (code) {
		default:
			handled = super.onTransact(code, data, reply,
					flags);
			break;
		// INTERFACE_TRANSACTION: reply with the descriptor
		case 1598968902:
			reply.writeString("com.qihoo.freewifi.service.INBManager");
			break;
		case 1:
			// enforceInterface checks the token the caller wrote first and throws
			// SecurityException on a mismatch, so it must run before any argument is read; every
			// case below repeats it.
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			startScan();
			reply.writeNoException();
			break;

		case 27:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			boolean scanning = isScanning();
			reply.writeNoException();
			// Booleans cross the boundary as ints, 1 for true and 0 for false; readers treat any
			// nonzero value as true, as case 17 does for its argument.
			reply.writeInt(scanning ? 1 : 0);
			break;
		case 19:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			// A leading int marks whether a parcelable follows. A 0 means the caller sent null,
			// which is passed to forget unchanged; any other value means an AccessPoint body comes
			// next and is rebuilt through its CREATOR.
			AccessPoint forgetPoint = null;
			if (data.readInt() != 0)
				forgetPoint = AccessPoint.CREATOR.createFromParcel(data);
			forget(forgetPoint);
			reply.writeNoException();
			break;
		case 2:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			// The binder is converted with NBManagerCallbackStub.asInterface, so a callback object
			// from this process arrives as itself and a remote one arrives as a proxy; case 3
			// converts the same way for unregisterCallback.
			registerCallback(NBManagerCallbackStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			break;
		case 9:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			removeSsid(data.readString());
			reply.writeNoException();
			break;
		case 5:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			boolean saved = isSsidSaved(data.readString());
			reply.writeNoException();
			reply.writeInt(saved ? 1 : 0);
			break;
		case 6:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			// writeStringList also encodes a null list, and the reading side then sees null rather
			// than an empty list.
			List<String> savedSsids = getSavedSsids();
			reply.writeNoException();
			reply.writeStringList(savedSsids);
			break;
		case 17:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			boolean wifiSet = setWifiEnabled(data.readInt() != 0);
			reply.writeNoException();
			reply.writeInt(wifiSet ? 1 : 0);
			break;
		case 4:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			boolean networkEnabled = enableNetwork(data.readString());
			reply.writeNoException();
			reply.writeInt(networkEnabled ? 1 : 0);
			break;
		case 28:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			boolean portalRequired = isPortalRequired();
			reply.writeNoException();
			reply.writeInt(portalRequired ? 1 : 0);
			break;
		case 33:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			int signalLevel = getSignalLevel();
			reply.writeNoException();
			reply.writeInt(signalLevel);
			break;
		case 25:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			boolean connected = isConnected();
			reply.writeNoException();
			reply.writeInt(connected ? 1 : 0);
			break;
		case 18:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			int networkId = getNetworkId();
			reply.writeNoException();
			reply.writeInt(networkId);
			break;
		case 16:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			disconnect();
			reply.writeNoException();
			break;
		case 12:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			// The single int argument becomes the boolean flag passed to getAccessPoints; cases 13
			// and 14 read their flags the same way.
			List<AccessPoint> accessPoints = getAccessPoints(data.readInt() != 0);
			reply.writeNoException();
			reply.writeTypedList(accessPoints);
			break;
		case 21:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			clearCache();
			reply.writeNoException();
			break;
		case 22:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			String currentSsid = getCurrentSsid();
			reply.writeNoException();
			reply.writeString(currentSsid);
			break;
		case 31:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			openSettings();
			reply.writeNoException();
			break;
		case 24:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			NBNetCheckResult netCheckResult = getNetCheckResult();
			reply.writeNoException();
			// Uses the same presence marker as the input side: a lone 0 for a null result, or a 1
			// followed by the result's own fields.
			if (netCheckResult != null) {
				reply.writeInt(1);
				netCheckResult.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
				break;
			}
			break;
		case 15:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			reconnect();
			reply.writeNoException();
			break;
		case 10:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			boolean removed = removeNetwork(data.readInt());
			reply.writeNoException();
			reply.writeInt(removed ? 1 : 0);
			break;
		case 11:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			boolean networkPresent = hasNetwork(data.readInt());
			reply.writeNoException();
			reply.writeInt(networkPresent ? 1 : 0);
			break;
		case 32:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			refreshState();
			reply.writeNoException();
			break;
		case 26:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			boolean wifiEnabled = isWifiEnabled();
			reply.writeNoException();
			reply.writeInt(wifiEnabled ? 1 : 0);
			break;
		case 7:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			AccessPoint connectPoint = null;
			if (data.readInt() != 0)
				connectPoint = AccessPoint.CREATOR.createFromParcel(data);
			// After connectTo returns, the same AccessPoint is written back into reply, so changes
			// the implementation makes to it reach the caller; cases 29 and 30 follow this pattern
			// for disconnectFrom and markAsPreferred.
			connectTo(connectPoint);
			reply.writeNoException();
			if (connectPoint != null) {
				reply.writeInt(1);
				connectPoint.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
				break;
			}
			break;
		case 29:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			AccessPoint disconnectPoint = null;
			if (data.readInt() != 0)
				disconnectPoint = AccessPoint.CREATOR.createFromParcel(data);
			disconnectFrom(disconnectPoint);
			reply.writeNoException();
			if (disconnectPoint != null) {
				reply.writeInt(1);
				disconnectPoint.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
				break;
			}
			break;
		case 30:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			AccessPoint preferredPoint = null;
			if (data.readInt() != 0)
				preferredPoint = AccessPoint.CREATOR.createFromParcel(data);
			markAsPreferred(preferredPoint);
			reply.writeNoException();
			if (preferredPoint != null) {
				reply.writeInt(1);
				preferredPoint.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
				break;
			}
			break;
		case 20:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			// saveConfig takes its argument in the same flag-then-body form, but nothing is
			// written back after the no-exception header.
			SharedWifiInfo sharedWifiInfo = null;
			if (data.readInt() != 0)
				sharedWifiInfo = SharedWifiInfo.CREATOR.createFromParcel(data);
			saveConfig(sharedWifiInfo);
			reply.writeNoException();
			break;
		case 3:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			unregisterCallback(NBManagerCallbackStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			break;
		case 13:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			List<AccessPoint> publicAccessPoints = getPublicAccessPoints(data.readInt() != 0);
			reply.writeNoException();
			reply.writeTypedList(publicAccessPoints);
			break;
		case 14:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			List<AccessPoint> filteredAccessPoints = getFilteredAccessPoints(data.readInt() != 0);
			reply.writeNoException();
			reply.writeTypedList(filteredAccessPoints);
			break;
		case 8:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			stopScan();
			reply.writeNoException();
			break;
		case 23:
			data.enforceInterface("com.qihoo.freewifi.service.INBManager");
			AccessPoint currentPoint = getCurrentAccessPoint();
			reply.writeNoException();
			if (currentPoint != null) {
				reply.writeInt(1);
				currentPoint.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
				break;
			}
			break;
		}

		// Reply layouts are positional, so a reader must take values in exactly the order they are
		// written here; adding, dropping or reordering a write shifts every later read for that
		// code.
		return handled;
	}
}
