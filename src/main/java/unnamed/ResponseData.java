package unnamed;

import org.json.JSONObject;

/**
 * The answer of an account request: the JSON body, the account it describes (if any) and the
 * error message of a failed request.
 */
public class ResponseData {
    public JSONObject jsonObject;
    public AccountInfo accountInfo;
    public int errorCode;
    public String errorMessage;

    public ResponseData() {
    }

    public ResponseData(int errorCode, String errorMessage, JSONObject jsonObject, AccountInfo accountInfo) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.jsonObject = jsonObject;
        this.accountInfo = accountInfo;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }
}
