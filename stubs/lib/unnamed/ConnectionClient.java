/*
 * Stand-in for the outside accounts SDK's single sign-on client, which has no public package. A
 * plain sign-in service on this device only: it keeps the accounts saved by apps in memory,
 * reports itself connected on connect(), and forgets an account sent on logout.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConnectionClient {

    private static final Map<String, AccountInfo> accounts = new LinkedHashMap<String, AccountInfo>();

    private final ConnectionListener listener;
    private final Handler handler;

    public ConnectionClient(Context context, ConnectionListener listener, Looper looper, String from,
            String signKey, String cryptKey) {
        this.listener = listener;
        this.handler = new Handler(looper);
        connect();
    }

    public void connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnected();
                }
            }
        });
    }

    public void disconnect() {
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    /**
     * Logout: the account is no longer offered to other apps.
     */
    public void send(AccountInfo info) {
        synchronized (accounts) {
            if (info != null) {
                accounts.remove(info.qid);
            }
        }
    }

    public void saveAccount(AccountInfo info, String packageName) {
        synchronized (accounts) {
            if (info != null) {
                accounts.put(info.qid, info);
            }
        }
    }

    public AccountInfo[] getAccounts() {
        synchronized (accounts) {
            return accounts.values().toArray(new AccountInfo[accounts.size()]);
        }
    }
}
