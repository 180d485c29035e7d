/*
 * Marshals calls on the Wi-Fi service interface into binder transactions on the remote IBinder it
 * wraps. Each call opens with the interface token, waits for the reply and rethrows any exception
 * the service wrote into it. Calls without arguments or results share one helper. setLogEnabled
 * adds an int flag, and getWifiService reads a binder back and wraps it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of WifiServiceApi for a service in another process: each call is written as a
 * transaction with the code WifiServiceStub expects.
 */
class WifiServiceProxy implements WifiServiceApi {
    private static final String DESCRIPTOR = "com.qihoo.freewifi.service.IWifiService";

    private final IBinder remote;

    WifiServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Sends a call without arguments or result.
     */
    private void call(int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(code, data, reply, 0);
            // With flags 0, transact blocks until the reply arrives. readException then rethrows,
            // in this process, an exception that the service reported.
            reply.readException();
        } finally {
            // Both parcels come from a shared pool, so they are recycled in finally even when the
            // transaction throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IWifiService getWifiService() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(WifiServiceStub.TRANSACTION_getWifiService, data, reply, 0);
            reply.readException();
            // The reply holds a binder object. It is read back and handed to
            // NBManagerStub.asInterface to produce the returned interface.
            return NBManagerStub.asInterface(reply.readStrongBinder());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void reloadAccount() throws RemoteException {
        call(WifiServiceStub.TRANSACTION_reloadAccount);
    }

    @Override
    public void startScan() throws RemoteException {
        call(WifiServiceStub.TRANSACTION_startScan);
    }

    @Override
    public void setLogEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The flag travels as the int 1 or 0.
            data.writeInt(enabled ? 1 : 0);
            remote.transact(WifiServiceStub.TRANSACTION_setLogEnabled, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void stopScan() throws RemoteException {
        call(WifiServiceStub.TRANSACTION_stopScan);
    }

    @Override
    public void loadSavedSsids() throws RemoteException {
        call(WifiServiceStub.TRANSACTION_loadSavedSsids);
    }

    @Override
    public void openSettings() throws RemoteException {
        call(WifiServiceStub.TRANSACTION_openSettings);
    }

    @Override
    public void refreshState() throws RemoteException {
        call(WifiServiceStub.TRANSACTION_refreshState);
    }
}
