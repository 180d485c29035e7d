/*
 * Server side of the Binder interface. asInterface gives callers a ZhushouHelperInterface for a
 * binder. onTransact unpacks incoming parcels and dispatches them to reportEvent and queryPackage,
 * which a subclass implements.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ZhushouHelperStub extends Binder implements ZhushouHelperInterface {
    public static ZhushouHelperInterface asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // A null binder gives null. A binder from the same process answers queryLocalInterface
        // with its own object, which is returned directly; any other binder is wrapped in
        // ZhushouHelperProxy.
        IInterface iin = obj.queryLocalInterface("com.qihoo.appstore.zhushouhelper.IZhushouHelperService");
        if (iin == null || !(iin instanceof ZhushouHelperInterface)) {
            return new ZhushouHelperProxy(obj);
        }
        return (ZhushouHelperInterface) iin;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean _result;
        boolean _arg8;
        boolean _result2;
        switch (code) {
            case 1:
                // Arguments are read in the order the caller wrote them: one int, six strings,
                // then two ints turned into booleans, where nonzero means true. enforceInterface
                // rejects parcels written for another descriptor.
                data.enforceInterface("com.qihoo.appstore.zhushouhelper.IZhushouHelperService");
                int _arg0 = data.readInt();
                String _arg1 = data.readString();
                String _arg2 = data.readString();
                String _arg3 = data.readString();
                String _arg4 = data.readString();
                String _arg5 = data.readString();
                String _arg6 = data.readString();
                boolean _arg7 = data.readInt() != 0;
                if (data.readInt() != 0) {
                    _arg8 = true;
                } else {
                    _arg8 = false;
                }
                _result = reportEvent(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
                reply.writeNoException();
                // The result travels as 1 or 0 after the no-exception header.
                reply.writeInt(_result ? 1 : 0);
                return true;
            case 2:
                data.enforceInterface("com.qihoo.appstore.zhushouhelper.IZhushouHelperService");
                _result2 = queryPackage(data.readString());
                reply.writeNoException();
                reply.writeInt(_result2 ? 1 : 0);
                return true;
            // 1598968902 is IBinder.INTERFACE_TRANSACTION; replying with the descriptor lets a
            // caller check which interface this binder implements.
            case 1598968902:
                reply.writeString("com.qihoo.appstore.zhushouhelper.IZhushouHelperService");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
