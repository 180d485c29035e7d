/*
 * Client side of the Binder callback: each method packs its arguments into a pooled Parcel headed
 * by the stub's interface token, sends it with a blocking transact under the stub's transaction
 * code, then rethrows any exception the remote side recorded before reading a result. Both Parcels
 * are recycled in finally blocks on success and on failure. AccessibilityCallbackStub.asInterface
 * creates one of these when the binder is not a local object.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class AccessibilityCallbackProxy implements AccessibilityCallback {

    /**
     * Remote object that every call goes through; set once by the constructor and also returned by
     * asBinder.
     */
    private IBinder binder;

    AccessibilityCallbackProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void start() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(AccessibilityCallbackStub.DESCRIPTOR);
            // Flags 0 makes this a blocking two-way call, so the reply Parcel holds the remote
            // outcome once transact returns.
            binder.transact(AccessibilityCallbackStub.TRANSACTION_start, data, reply, 0);
            // Rethrows an exception the stub recorded in the reply; with none recorded it just
            // consumes the no-exception marker.
            reply.readException();
        } finally {
            // Recycling in finally releases the pooled Parcels even when transact or readException
            // throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void stop() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(AccessibilityCallbackStub.DESCRIPTOR);
            binder.transact(AccessibilityCallbackStub.TRANSACTION_stop, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void pause() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(AccessibilityCallbackStub.DESCRIPTOR);
            binder.transact(AccessibilityCallbackStub.TRANSACTION_pause, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setNotifyEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(AccessibilityCallbackStub.DESCRIPTOR);
            // Booleans travel as ints, 1 for true and 0 for false; the stub treats any nonzero
            // value as true.
            data.writeInt(enabled ? 1 : 0);
            binder.transact(AccessibilityCallbackStub.TRANSACTION_setNotifyEnabled, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void sendPayload(CallbackPayload payload) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(AccessibilityCallbackStub.DESCRIPTOR);
            // A 1 or 0 presence marker precedes the payload so that null survives the trip: the
            // stub reads this int and only unpacks a CallbackPayload when it is nonzero.
            if (payload != null) {
                data.writeInt(1);
                payload.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            binder.transact(AccessibilityCallbackStub.TRANSACTION_sendPayload, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void updatePayload(CallbackPayload payload) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(AccessibilityCallbackStub.DESCRIPTOR);
            // Same null-marker encoding as sendPayload, decoded the same way by the stub's
            // updatePayload branch.
            if (payload != null) {
                data.writeInt(1);
                payload.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            binder.transact(AccessibilityCallbackStub.TRANSACTION_updatePayload, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isActive() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(AccessibilityCallbackStub.DESCRIPTOR);
            binder.transact(AccessibilityCallbackStub.TRANSACTION_isActive, data, reply, 0);
            // The exception check must come before the result read, because the stub writes the
            // no-exception marker first and the value after it.
            reply.readException();
            // The stub writes 1 for true and 0 for false; any nonzero int reads as true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void release() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(AccessibilityCallbackStub.DESCRIPTOR);
            binder.transact(AccessibilityCallbackStub.TRANSACTION_release, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(AccessibilityCallbackStub.DESCRIPTOR);
            binder.transact(AccessibilityCallbackStub.TRANSACTION_getState, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
