/*
 * Declares the remote operations of a Binder callback: lifecycle calls, a notify toggle, payload
 * delivery and two state queries, each able to throw RemoteException when the call crosses
 * processes.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface AccessibilityCallback extends IInterface {

    int getState() throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    void pause() throws RemoteException;

    void release() throws RemoteException;

    void setNotifyEnabled(boolean enabled) throws RemoteException;

    void sendPayload(CallbackPayload payload) throws RemoteException;

    void updatePayload(CallbackPayload payload) throws RemoteException;

    boolean isActive() throws RemoteException;

}
