package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of the app's API server, read from its JSON text {errno, errmsg, data} (the names
 * code and message are read as well).
 * <p>
 * Callers read the same values under several names, all kept here:
 * {@link #code} = {@link #errorCode} = {@link #mErrno}; {@link #message} = {@link #errorMessage};
 * {@link #data} = {@link #mData} = {@link #value} = {@link #body} = {@link #parsedData} (all
 * replaced by {@link #setData}); {@link #rawData} keeps the data as received, and
 * {@link #rawBody} the whole answer text.
 */
public class CallResult {
    public int code;
    public String message;
    public Object data;

    public int errorCode;
    public String errorMessage;
    public int mErrno;
    public Object mData;
    public Object value;
    public Object body;
    public Object parsedData;
    public Object rawData;
    public String rawBody;

    /**
     * Reads the answer text. Text that is not a JSON object gives code -1 and no data.
     */
    public CallResult(String text) {
        rawBody = text;
        int resultCode = -1;
        String resultMessage = "";
        Object resultData = null;
        try {
            JSONObject json = new JSONObject(text);
            if (json.has("errno")) {
                resultCode = json.optInt("errno", -1);
            } else if (json.has("code")) {
                resultCode = json.optInt("code", -1);
            }
            resultMessage = json.has("errmsg") ? json.optString("errmsg") : json.optString("message");
            resultData = json.opt("data");
            if (resultData == JSONObject.NULL) {
                resultData = null;
            }
        } catch (JSONException e) {
        } catch (NullPointerException e) {
        }
        code = errorCode = mErrno = resultCode;
        message = errorMessage = resultMessage;
        rawData = resultData;
        setData(resultData);
    }

    /**
     * Copies another result (same values under every name).
     */
    public CallResult(CallResult other) {
        code = other.code;
        message = other.message;
        data = other.data;
        errorCode = other.errorCode;
        errorMessage = other.errorMessage;
        mErrno = other.mErrno;
        mData = other.mData;
        value = other.value;
        body = other.body;
        parsedData = other.parsedData;
        rawData = other.rawData;
        rawBody = other.rawBody;
    }

    /** True when the server answered errno 0. */
    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * Replaces the data (e.g. by its decrypted or parsed form) under every data name.
     */
    public void setData(Object newData) {
        data = newData;
        mData = newData;
        value = newData;
        body = newData;
        parsedData = newData;
    }

    @Override
    public String toString() {
        return "errno=" + code + " errmsg=" + message + " data=" + data;
    }
}
