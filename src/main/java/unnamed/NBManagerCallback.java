/*
 * Binder callback contract through which a remote party reports start, progress, state changes,
 * stop, success, or a failure carrying an access point and a reason; any call may throw
 * RemoteException across the process boundary.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

public interface NBManagerCallback extends IInterface {

    void onFail(AccessPoint accessPoint, NBFailReason nbfailreason) throws RemoteException;

    void onProgress(int i) throws RemoteException;

    void onStart() throws RemoteException;

    void onStateChanged(int apState) throws RemoteException;

    void onStop() throws RemoteException;

    void onSuccess() throws RemoteException;
}
