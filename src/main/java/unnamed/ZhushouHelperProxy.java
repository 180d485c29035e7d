/*
 * Sends the app-store helper service's two calls across a binder. reportEvent writes an int, six
 * strings and two flags, while queryPackage writes one string; each reads back a boolean. Both
 * open with the interface token, block until the reply, rethrow any exception the service wrote
 * and recycle their pooled parcels.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the app-store helper service's binder interface: writes each call into a
 * parcel in the order {@link ZhushouHelperStub#onTransact} reads it.
 */
class ZhushouHelperProxy implements ZhushouHelperInterface {
    private static final String DESCRIPTOR = "com.qihoo.appstore.zhushouhelper.IZhushouHelperService";

    private final IBinder remote;

    ZhushouHelperProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public boolean reportEvent(int i, String str, String str2, String str3, String str4, String str5, String str6,
            boolean z, boolean z2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(i);
            data.writeString(str);
            data.writeString(str2);
            data.writeString(str3);
            data.writeString(str4);
            data.writeString(str5);
            data.writeString(str6);
            // Booleans travel as ints, 1 for true and 0 for false. The result is read the same
            // way, so any nonzero reply counts as true.
            data.writeInt(z ? 1 : 0);
            data.writeInt(z2 ? 1 : 0);
            // Code 1 selects reportEvent on the receiving side, and 2 selects queryPackage.
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean queryPackage(String str) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(str);
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
