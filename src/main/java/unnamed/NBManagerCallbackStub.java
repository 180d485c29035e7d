/*
 * Receiving side of the callback contract: subclasses implement the six callback methods, and the
 * Binder runtime hands each incoming transaction to onTransact. onTransact checks the interface
 * token, unpacks the arguments from the request parcel, calls the matching method and writes a
 * no-exception marker into the reply. The constructor registers this object under the descriptor,
 * so asInterface returns the object itself when given a binder from the same process.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

public abstract class NBManagerCallbackStub extends Binder implements NBManagerCallback {

    public NBManagerCallbackStub() {
        attachInterface(this, "com.qihoo.freewifi.service.INBManagerCallback");
    }

    /**
     * Returns null for a null binder. When queryLocalInterface finds a local object implementing
     * the contract, that object is returned and no parceling happens. Otherwise the remote binder
     * is wrapped in a proxy.
     */
    public static NBManagerCallback asInterface(IBinder ibinder) {
        if (ibinder == null)
            return null;
        IInterface iinterface = ibinder.queryLocalInterface("com.qihoo.freewifi.service.INBManagerCallback");
        if (iinterface != null && (iinterface instanceof NBManagerCallback))
            return (NBManagerCallback) iinterface;
        return new NBManagerCallbackProxy(ibinder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j) throws RemoteException {
        // Codes 1 to 6 must match the codes the calling side sends; any code other than the
        // descriptor query below goes to Binder's default handling.
        switch (i) {
            default:
                return super.onTransact(i, parcel, parcel1, j);

            case 6:
                parcel.enforceInterface("com.qihoo.freewifi.service.INBManagerCallback");
                AccessPoint accessPoint;
                NBFailReason nbfailreason;
                // Each nullable parcelable arrives as an int presence flag followed by its data,
                // where 0 means null, so the access point must be read before the reason.
                if (parcel.readInt() != 0)
                    accessPoint = AccessPoint.CREATOR.createFromParcel(parcel);
                else
                    accessPoint = null;
                if (parcel.readInt() != 0)
                    nbfailreason = NBFailReason.CREATOR.createFromParcel(parcel);
                else
                    nbfailreason = null;
                onFail(accessPoint, nbfailreason);
                parcel1.writeNoException();
                // After onFail returns, both arguments are written into the reply in the same
                // flag-then-data layout, so the reply carries the objects as they stand after the
                // call.
                if (accessPoint != null) {
                    parcel1.writeInt(1);
                    accessPoint.writeToParcel(parcel1, 1);
                } else {
                    parcel1.writeInt(0);
                }
                if (nbfailreason != null) {
                    parcel1.writeInt(1);
                    nbfailreason.writeToParcel(parcel1, 1);
                } else {
                    parcel1.writeInt(0);
                }
                return true;

            case 1:
                parcel.enforceInterface("com.qihoo.freewifi.service.INBManagerCallback");
                onProgress(parcel.readInt());
                parcel1.writeNoException();
                return true;

            case 2:
                parcel.enforceInterface("com.qihoo.freewifi.service.INBManagerCallback");
                int state = parcel.readInt();
                onStateChanged(state);
                parcel1.writeNoException();
                return true;

            case 3:
                parcel.enforceInterface("com.qihoo.freewifi.service.INBManagerCallback");
                onStart();
                parcel1.writeNoException();
                return true;

            case 4:
                parcel.enforceInterface("com.qihoo.freewifi.service.INBManagerCallback");
                onSuccess();
                parcel1.writeNoException();
                return true;

            case 5:
                parcel.enforceInterface("com.qihoo.freewifi.service.INBManagerCallback");
                onStop();
                parcel1.writeNoException();
                return true;

            // Descriptor query: the interface name is written into the reply and the code is still
            // reported as handled.
            case 1598968902:
                parcel1.writeString("com.qihoo.freewifi.service.INBManagerCallback");
                break;
        }
        return true;
    }
}
