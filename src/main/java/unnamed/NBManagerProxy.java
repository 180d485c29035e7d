package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.List;

class NBManagerProxy implements IWifiService {

    /**
     * Binder of the remote service; every method transacts on it, and asBinder hands it back
     * unchanged.
     */
    private IBinder binder;

    /**
     * No check is made here; the binder is used as given by every method.
     */
    NBManagerProxy(IBinder iBinder) {
        binder = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void startScan() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            // Code 1 carries only the token, and the reply holds nothing but the exception status.
            binder.transact(1, parcel, parcel1, 0);
            // Rethrows any exception the service recorded in the reply; without this call a remote
            // failure in a void method would pass unnoticed.
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void registerCallback(NBManagerCallback nbmanagercallback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            // Sends the callback's binder so the service can call back into this process. A
            // callback built on NBManagerCallbackStub supplies itself here, and its onTransact
            // then serves those calls. A null callback is sent as a null binder.
            parcel.writeStrongBinder(nbmanagercallback == null ? null : nbmanagercallback.asBinder());
            binder.transact(2, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void unregisterCallback(NBManagerCallback nbmanagercallback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            parcel.writeStrongBinder(nbmanagercallback == null ? null : nbmanagercallback.asBinder());
            // Same payload as registration; only transaction code 3 tells the two apart.
            binder.transact(3, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public boolean enableNetwork(String str) throws RemoteException {
        boolean flag = false;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            parcel.writeString(str);
            binder.transact(4, parcel, parcel1, 0);
            parcel1.readException();
            // Booleans travel as ints, with any nonzero value read as true and 0 as false.
            // isSsidSaved, removeNetwork, hasNetwork, isConnected, isWifiEnabled, isScanning and
            // isPortalRequired use the same rule, and setWifiEnabled reaches the same result from
            // the opposite starting value.
            int i = parcel1.readInt();
            if (i != 0) {
                flag = true;
            }
            return flag;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public boolean isSsidSaved(String s) throws RemoteException {
        boolean flag = false;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            parcel.writeString(s);
            binder.transact(5, parcel, parcel1, 0);
            parcel1.readException();
            int i = parcel1.readInt();
            if (i != 0) {
                flag = true;
            }
            return flag;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public List<String> getSavedSsids() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            binder.transact(6, parcel, parcel1, 0);
            parcel1.readException();
            // Builds a new list from the reply's length-prefixed strings; Parcel yields null
            // instead of a list when the service wrote a null list.
            return parcel1.createStringArrayList();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void connectTo(AccessPoint accessPoint) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            // A nullable AccessPoint is sent as an int presence flag followed by its fields, with
            // 0 standing for null.
            if (accessPoint != null) {
                parcel.writeInt(1);
                accessPoint.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            binder.transact(7, parcel, parcel1, 0);
            parcel1.readException();
            // If the reply flags an object, its data is read back into the caller's own
            // AccessPoint instance, so values the service wrote become visible on that object
            // after the call returns.
            if (parcel1.readInt() != 0) {
                accessPoint.readFromParcel(parcel1);
            }
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void stopScan() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            // Code 8 is the counterpart of startScan's code 1, with no arguments and no result.
            binder.transact(8, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void removeSsid(String s) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            parcel.writeString(s);
            // The string is sent as given under code 9, a null value included, and nothing comes
            // back.
            binder.transact(9, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public boolean removeNetwork(int i) throws RemoteException {
        boolean flag = false;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            // The network id goes out as a raw int under code 10, and the reply flag carries the
            // service's answer.
            parcel.writeInt(i);
            binder.transact(10, parcel, parcel1, 0);
            parcel1.readException();
            int j = parcel1.readInt();
            if (j != 0) {
                flag = true;
            }
            return flag;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public boolean hasNetwork(int i) throws RemoteException {
        boolean flag = false;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            parcel.writeInt(i);
            binder.transact(11, parcel, parcel1, 0);
            parcel1.readException();
            int j = parcel1.readInt();
            if (j != 0) {
                flag = true;
            }
            return flag;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public List<AccessPoint> getAccessPoints(boolean flag) throws RemoteException {
        int j = 0;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            // The boolean is encoded as 1 or 0 before sending. getPublicAccessPoints and
            // getFilteredAccessPoints use the same layout under codes 13 and 14.
            if (flag) j = 1;
            parcel.writeInt(j);
            binder.transact(12, parcel, parcel1, 0);
            parcel1.readException();
            // Each element is built through AccessPoint.CREATOR from the reply data, so the list
            // holds new objects in this process; a null list written by the service comes back as
            // null.
            return parcel1.createTypedArrayList(AccessPoint.CREATOR);
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public List<AccessPoint> getPublicAccessPoints(boolean flag) throws RemoteException {
        int j = 0;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            if (flag) j = 1;
            parcel.writeInt(j);
            binder.transact(13, parcel, parcel1, 0);
            parcel1.readException();
            return parcel1.createTypedArrayList(AccessPoint.CREATOR);
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public List<AccessPoint> getFilteredAccessPoints(boolean flag) throws RemoteException {
        int j = 0;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            if (flag) j = 1;
            parcel.writeInt(j);
            binder.transact(14, parcel, parcel1, 0);
            parcel1.readException();
            return parcel1.createTypedArrayList(AccessPoint.CREATOR);
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void reconnect() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            binder.transact(15, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void disconnect() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            binder.transact(16, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public boolean setWifiEnabled(boolean flag) throws RemoteException {
        boolean flag1 = true;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            // The requested state is sent as 1 or 0 under code 17.
            parcel.writeInt(flag ? 1 : 0);
            binder.transact(17, parcel, parcel1, 0);
            parcel1.readException();
            int i = parcel1.readInt();
            // Starting from true, only a 0 in the reply turns the result false; for example, a
            // reply of 2 yields true, as in the other boolean calls.
            if (i == 0) flag1 = false;
            return flag1;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public int getNetworkId() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            binder.transact(18, parcel, parcel1, 0);
            parcel1.readException();
            // The id is returned exactly as the service wrote it, with no range check here.
            return parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void forget(AccessPoint accessPoint) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            // The AccessPoint is sent with the same flag-then-data layout as connectTo, but
            // nothing is read back, so the caller's object is not touched.
            if (accessPoint != null) {
                parcel.writeInt(1);
                accessPoint.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            binder.transact(19, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void saveConfig(SharedWifiInfo parcelitem) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            // The shared config item uses the same presence-flag layout; a null item is sent as
            // the 0 flag alone.
            if (parcelitem != null) {
                parcel.writeInt(1);
                parcelitem.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            binder.transact(20, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void clearCache() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            binder.transact(21, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public String getCurrentSsid() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            binder.transact(22, parcel, parcel1, 0);
            parcel1.readException();
            // readString gives null when the service wrote a null string.
            return parcel1.readString();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public AccessPoint getCurrentAccessPoint() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            binder.transact(23, parcel, parcel1, 0);
            parcel1.readException();
            // A 0 flag is returned as null. Otherwise a new AccessPoint is built from the rest of
            // the reply.
            if (parcel1.readInt() != 0)
                return AccessPoint.CREATOR.createFromParcel(parcel1);
            return null;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public NBNetCheckResult getNetCheckResult() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            binder.transact(24, parcel, parcel1, 0);
            parcel1.readException();
            // Same flag-then-object decoding as getCurrentAccessPoint, here for the network check
            // result.
            if (parcel1.readInt() != 0)
                return NBNetCheckResult.CREATOR.createFromParcel(parcel1);
            return null;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public boolean isConnected() throws RemoteException {
        boolean flag = false;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            binder.transact(25, parcel, parcel1, 0);
            parcel1.readException();
            int i = parcel1.readInt();
            if (i != 0) {
                flag = true;
            }
            return flag;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public boolean isWifiEnabled() throws RemoteException {
        boolean flag = false;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            binder.transact(26, parcel, parcel1, 0);
            parcel1.readException();
            int i = parcel1.readInt();
            if (i != 0) {
                flag = true;
            }
            return flag;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public boolean isScanning() throws RemoteException {
        boolean flag = false;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            binder.transact(27, parcel, parcel1, 0);
            parcel1.readException();
            int i = parcel1.readInt();
            if (i != 0) {
                flag = true;
            }
            return flag;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public boolean isPortalRequired() throws RemoteException {
        boolean flag = false;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            binder.transact(28, parcel, parcel1, 0);
            parcel1.readException();
            int i = parcel1.readInt();
            if (i != 0) {
                flag = true;
            }
            return flag;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void disconnectFrom(AccessPoint accessPoint) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            if (accessPoint != null) {
                parcel.writeInt(1);
                accessPoint.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            binder.transact(29, parcel, parcel1, 0);
            parcel1.readException();
            // As in connectTo, a flagged reply overwrites the passed AccessPoint in place.
            if (parcel1.readInt() != 0) {
                accessPoint.readFromParcel(parcel1);
            }
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void markAsPreferred(AccessPoint accessPoint) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            if (accessPoint != null) {
                parcel.writeInt(1);
                accessPoint.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            binder.transact(30, parcel, parcel1, 0);
            parcel1.readException();
            // Same in-place update of the caller's AccessPoint as connectTo and disconnectFrom,
            // under code 30.
            if (parcel1.readInt() != 0) {
                accessPoint.readFromParcel(parcel1);
            }
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void openSettings() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            // Code 31 has no payload; the proxy only checks the reply for a remote exception.
            binder.transact(31, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void refreshState() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            // Code 32 has no arguments and no result beyond the exception status.
            binder.transact(32, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public int getSignalLevel() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.qihoo.freewifi.service.INBManager");
            binder.transact(33, parcel, parcel1, 0);
            parcel1.readException();
            // The level is passed through as the raw int from the reply, with no scaling here.
            return parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
