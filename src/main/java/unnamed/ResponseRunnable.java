/*
 * Delivers a saved response to the handler's onRecord when run, so the callback happens on
 * whichever thread runs this.
 */
package unnamed;

import org.json.JSONObject;

class ResponseRunnable implements Runnable {
    final WalletResponseHandler handler;
    private final JSONObject response;

    ResponseRunnable(WalletResponseHandler qPWalletBaseResponseHandler, JSONObject jSONObject) {
        this.handler = qPWalletBaseResponseHandler;
        this.response = jSONObject;
    }

    @Override
    public void run() {
        this.handler.onRecord(this.response);
    }
}
