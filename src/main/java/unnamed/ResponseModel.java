/*
 * Base class for JSON-backed models. The constructor calls the subclass's parse and stores its
 * result as the validity flag, and any exception counts as invalid.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONObject;

public abstract class ResponseModel implements Serializable {
    private boolean valid;

    public abstract boolean parse(JSONObject jSONObject);

    /**
     * parse runs before subclass field initializers and constructor bodies. A subclass that gives
     * a parsed field an initial value would overwrite what parse set.
     */
    public ResponseModel(JSONObject jSONObject) {
        try {
            this.valid = parse(jSONObject);
        } catch (Exception e) {
            LeveledLogger.warnThrowable("QPWalletResponseModel", e);
            this.valid = false;
        }
    }

    protected final boolean parseFlag(String str) {
        // Case-insensitive: "TRUE" and "True" both give true, and anything else gives false.
        return !TextUtils.isEmpty(str) && TextUtils.equals(str.toLowerCase(Locale.US), "true");
    }

    public boolean isValid() {
        return this.valid;
    }
}
