/*
 * Forwards callback events to another process over a Binder. Each method writes its arguments
 * after the interface token, makes a synchronous transaction with a fixed code from 1 to 6, and
 * rethrows any exception the remote side reported through readException. Both parcels are obtained
 * for each call and recycled in finally, even when transact or readException throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

/**
 * Client side of NBManagerCallback for a callback living in another process: each event is sent
 * with the transaction code NBManagerCallbackStub dispatches.
 */
class NBManagerCallbackProxy implements NBManagerCallback {
    /**
     * Written first in every request; the receiving side checks it against its own descriptor, so
     * the two strings must match exactly.
     */
    private static final String DESCRIPTOR = "com.qihoo.freewifi.service.INBManagerCallback";

    private final IBinder remote;

    NBManagerCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private void call(int code, Integer value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Events without an argument send only the token.
            if (value != null) {
                data.writeInt(value);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onProgress(int i) throws RemoteException {
        call(1, i);
    }

    @Override
    public void onStateChanged(int apState) throws RemoteException {
        call(2, apState);
    }

    @Override
    public void onStart() throws RemoteException {
        call(3, null);
    }

    @Override
    public void onSuccess() throws RemoteException {
        call(4, null);
    }

    @Override
    public void onStop() throws RemoteException {
        call(5, null);
    }

    /**
     * The stub writes both arguments back after the call; they are read into the caller's objects
     * in the same order.
     */
    @Override
    public void onFail(AccessPoint accessPoint, NBFailReason reason) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Each nullable object is preceded by a 1/0 flag that tells the receiver whether a
            // parcel body follows. AccessPoint is written before NBFailReason, and the reply is
            // read in that same order.
            if (accessPoint != null) {
                data.writeInt(1);
                accessPoint.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            if (reason != null) {
                data.writeInt(1);
                reason.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(6, data, reply, 0);
            reply.readException();
            // readInt is evaluated before the null check, so the reply's flag is consumed whatever
            // the local argument is.
            if (reply.readInt() != 0 && accessPoint != null) {
                accessPoint.readFromParcel(reply);
            }
            if (reply.readInt() != 0 && reason != null) {
                reason.readFromParcel(reply);
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
