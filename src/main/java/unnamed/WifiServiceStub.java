/*
 * Server side of the binder interface named by DESCRIPTOR. onTransact unpacks incoming transaction
 * codes and calls the matching abstract method, which a subclass such as WifiServiceBinder
 * implements. asInterface gives clients either this local object or a WifiServiceProxy that sends
 * the same codes across processes, so proxy and stub must agree on DESCRIPTOR and on every
 * TRANSACTION_ value.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class WifiServiceStub extends Binder implements WifiServiceApi {
    private static final String DESCRIPTOR = "com.qihoo.freewifi.service.IWifiService";

    public WifiServiceStub() {
        // Registering under DESCRIPTOR lets queryLocalInterface return this object, which is how
        // asInterface skips the proxy inside the same process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Casts an IBinder object into a WifiServiceApi interface,
     * generating a proxy if needed.
     */
    public static WifiServiceApi asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof WifiServiceApi))) {
            return ((WifiServiceApi)iin);
        }
        // A remote binder, or a local one registered for another interface, is wrapped in a new
        // proxy on every call.
        return new WifiServiceProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply,
            int flags) throws RemoteException {
        switch (code) {
        // This code lets a caller ask which interface the binder serves; it is answered with the
        // descriptor and needs no token check.
        case INTERFACE_TRANSACTION: {
            reply.writeString(DESCRIPTOR);
            return true;
        }

        case TRANSACTION_getWifiService: {
            // enforceInterface reads the token the proxy wrote first and throws SecurityException
            // if it is not DESCRIPTOR, so no method runs for a mismatched client.
            data.enforceInterface(DESCRIPTOR);
            IWifiService _result = getWifiService();
            reply.writeNoException();
            // A null result is written as a null binder, which the receiving side reads back as
            // null.
            reply.writeStrongBinder((((_result != null)) ? (_result
                .asBinder()) : (null)));
            return true;
        }

        case TRANSACTION_reloadAccount: {
            data.enforceInterface(DESCRIPTOR);
            reloadAccount();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_startScan: {
            data.enforceInterface(DESCRIPTOR);
            startScan();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setLogEnabled: {
            data.enforceInterface(DESCRIPTOR);
            boolean _arg0;
            // The flag travels as an int; any nonzero value means true.
            _arg0 = (0 != data.readInt());
            setLogEnabled(_arg0);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_stopScan: {
            data.enforceInterface(DESCRIPTOR);
            stopScan();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_loadSavedSsids: {
            data.enforceInterface(DESCRIPTOR);
            loadSavedSsids();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_openSettings: {
            data.enforceInterface(DESCRIPTOR);
            openSettings();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_refreshState: {
            data.enforceInterface(DESCRIPTOR);
            refreshState();
            reply.writeNoException();
            return true;
        }
        }
        // Codes not listed above go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes run on from FIRST_CALL_TRANSACTION (1), so startScan is 3 and refreshState is 8.
     * Inserting or reordering an entry shifts the codes that existing clients send.
     */
    static final int TRANSACTION_getWifiService = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_reloadAccount = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_startScan = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_setLogEnabled = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_stopScan = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_loadSavedSsids = (IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_openSettings = (IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_refreshState = (IBinder.FIRST_CALL_TRANSACTION + 7);
}
