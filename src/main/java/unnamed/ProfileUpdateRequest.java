package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Changes the profile name of an account at the account server (RPC UserIntf.modifyNickName). The
 * reply carries the stored name under "nickname".
 */
public class ProfileUpdateRequest extends RpcRequest {

    public ProfileUpdateRequest(Context context, ApiConfig config, Looper looper, RpcSecurityListener listener) {
        super(context, config, looper, listener);
    }

    /**
     * @param userId the account's qid
     * @param token  the account's T cookie
     * @param value  the new name
     */
    public void execute(String userId, String token, String value) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("qid", userId));
        params.add(new BasicNameValuePair("nickname", value));
        Map<String, String> cookies = new HashMap<String, String>();
        cookies.put("T", token);
        call("UserIntf.modifyNickName", params, cookies, null, ResponseType.RESPONSE_STRING, "nickname");
    }
}
