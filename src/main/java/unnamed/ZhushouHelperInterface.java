/*
 * Binder interface with two remote calls, each returning a boolean and able to throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ZhushouHelperInterface extends IInterface {
    boolean queryPackage(String str) throws RemoteException;

    boolean reportEvent(int i, String str, String str2, String str3, String str4, String str5, String str6, boolean z, boolean z2) throws RemoteException;
}
