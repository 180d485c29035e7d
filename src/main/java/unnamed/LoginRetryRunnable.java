/*
 * Calls disconnect on the strategy behind AuthCallback's task; it serves as the session's
 * callback.
 */
package unnamed;

class LoginRetryRunnable implements Runnable {
    final AuthCallback owner;

    LoginRetryRunnable(AuthCallback authcallback) {
        owner = authcallback;
    }

    @Override
    public void run() {
        owner.owner.owner.disconnect();
    }
}
