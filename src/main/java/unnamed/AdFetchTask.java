/*
 * Fetches an ad for one slot on the executor and hands the parsed page to a listener. fetch
 * submits the work, and fetchImpl builds an AdRequest, posts its bytes over HTTP and parses the
 * reply into an AdResponseMessage. handleResponse then turns the reply's Base64 JSON payload into
 * an AdPage. A failed post or parse leaves the message null, which reaches the listener as a null
 * page.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import org.json.JSONObject;

public class AdFetchTask extends BaseFetchTask {
    private static final boolean logEnabled = LogUtils.enabled;
    private final Context context;
    private final int slotId;
    private final JSONObject params;
    private final AdResultListener listener;

    public AdFetchTask(Context context, int slotId, JSONObject params, AdResultListener listener) {
        super();
        // Only the application context is kept, so a long-running fetch holds no Activity.
        this.context = context.getApplicationContext();
        this.slotId = slotId;
        this.params = params;
        this.listener = listener;
    }

    public void fetch() {
        if (logEnabled) {
            Log.d("ApullAdNetwork", "fetch");
        }
        // Each call replaces the Future held in the inherited field.
        future = executor.submit(new AdFetchRunnable(this));
    }

    final void fetchImpl() {
        AdResponseMessage msg = null;
        if (logEnabled) {
            Log.d("ApullAdNetwork", "fetchImpl");
        }

        AdRequest req = ApullAdRequest.fetchAd(context, slotId, params);

        HttpTransport httpTransport = new HttpTransport("http://commercial.example/Commercial", null, false);
        HttpExchangeResult response = null;
        try {
            response = httpTransport.post(req.toByteArray());
            // A missing response or body leaves msg null instead of attempting a parse.
            if (response != null && response.data != null) {
                msg = AdResponseMessage.parseFrom(response.data);
            }
        } catch (Exception e) {
            if (logEnabled) {
                Log.e("ApullAdNetwork", e.toString());
            }
        }
        // This call sits outside the try, so the listener is still reached after a network or
        // parse exception.
        handleResponse(msg);
    }

    private void handleResponse(AdResponseMessage adResponse) {
        if (listener != null) {
            if (adResponse == null) {
                listener.onAdResult(slotId, null);
            } else if (!adResponse.hasPayload){
                listener.onAdResult(slotId, null);
            } else {
                BytesValue bytesValue = adResponse.payload;
                byte[] bytes = bytesValue.toByteArray();
                // The payload bytes are Base64 text; for example e30= decodes to the JSON {}. The
                // String is built with the platform default charset.
                String responseJson = new String(Base64.decode(bytes, Base64.NO_WRAP));
                if (logEnabled) {
                    LogUtils.logLong("ApullAdNetwork", "responseJson:", responseJson);
                }
                AdPage response = AdPage.parse(context, slotId, responseJson);
                listener.onAdResult(slotId, response);
            }
        }
    }
}
