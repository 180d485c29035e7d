/*
 * Server side of the same Binder callback: a subclass implements the AccessibilityCallback
 * methods, and onTransact decodes each incoming Parcel by its code, checks the interface token,
 * calls the matching method and writes a no-exception marker followed by any result. asInterface
 * chooses between the local object and a proxy. The read order in each branch mirrors the write
 * order in the proxy, so changing one side requires changing the other.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AccessibilityCallbackStub extends Binder implements AccessibilityCallback{

    /* Binder interface descriptor shared with the proxy */
    static final String DESCRIPTOR = "com.qihoo360.mobilesafe.lib.adapter.service.IAccessibilityCallBack";

    /**
     * Codes run consecutively from FIRST_CALL_TRANSACTION, so start is that base plus 0 and
     * getState is base plus 8; the proxy sends these same constants, so renumbering changes both
     * ends together.
     */
    static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION);
    static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_pause = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_setNotifyEnabled = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_sendPayload = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_updatePayload = (IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_isActive = (IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_release = (IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 8);

    public AccessibilityCallbackStub(){
        // Registering under DESCRIPTOR lets queryLocalInterface in asInterface hand this object
        // back directly to callers in the same process.
        this.attachInterface(this, AccessibilityCallbackStub.DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, the object itself when the binder is local and implements
     * AccessibilityCallback, and otherwise a new proxy that marshals each call over Binder.
     */
    public static AccessibilityCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if ((iin != null) && (iin instanceof AccessibilityCallback)) {
            return (AccessibilityCallback) iin;
        }
        return new AccessibilityCallbackProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers the framework's descriptor query with the same token the proxy writes.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_start: {
                // Throws SecurityException when the caller's token differs, before any argument is
                // read.
                data.enforceInterface(DESCRIPTOR);
                this.start();
                reply.writeNoException();
                 return true;
            }
            case TRANSACTION_stop: {
                data.enforceInterface(DESCRIPTOR);
                this.stop();
                reply.writeNoException();
                 return true;
            }
            case TRANSACTION_pause: {
                data.enforceInterface(DESCRIPTOR);
                this.pause();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setNotifyEnabled: {
                data.enforceInterface(DESCRIPTOR);
                // Any nonzero int counts as true, matching the 1 or 0 the proxy writes.
                this.setNotifyEnabled(0!=data.readInt());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_sendPayload: {
                data.enforceInterface(DESCRIPTOR);
                CallbackPayload pl;
                // A zero marker means the caller passed null, so no payload bytes follow and none
                // are read.
                if (data.readInt() != 0) {
                    pl = (CallbackPayload)CallbackPayload.CREATOR.createFromParcel(data);
                } else {
                    pl = null;
                }
                this.sendPayload(pl);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_updatePayload: {
                data.enforceInterface(DESCRIPTOR);
                CallbackPayload pl;
                if (data.readInt() != 0) {
                    pl = (CallbackPayload)CallbackPayload.CREATOR.createFromParcel(data);
                } else {
                    pl = null;
                }
                this.updatePayload(pl);
                reply.writeNoException();
                 return true;
            }
            case TRANSACTION_isActive: {
                data.enforceInterface(DESCRIPTOR);
                boolean isActive = this.isActive();
                reply.writeNoException();
                // The result follows the no-exception marker, the order in which the proxy reads
                // them.
                reply.writeInt(isActive ? 1 : 0);
                return true;
            }
            case TRANSACTION_release: {
                data.enforceInterface(DESCRIPTOR);
                this.release();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getState: {
                data.enforceInterface(DESCRIPTOR);
                int state = this.getState();
                reply.writeNoException();
                reply.writeInt(state);
                return true;
            }
        }
        // Codes not handled above fall through to Binder's own handling.
        return super.onTransact(code, data, reply, flags);
    }
}
