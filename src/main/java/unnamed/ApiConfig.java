package unnamed;

import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The client's identity at the account server (from, sign key, crypt key) and the address of its
 * RPC interface. Every account request (RpcRequest, RpcClient, the profile requests and the
 * browser-login url) goes to ACCOUNT_URL.
 */
public class ApiConfig {

    public static final String ACCOUNT_URL = "http://login.account.example/intf.php";

    public final String from;
    public final String signKey;
    public final String cryptKey;

    public ApiConfig(String from, String signKey, String cryptKey) {
        this.from = from;
        this.signKey = signKey;
        this.cryptKey = cryptKey;
    }

    /**
     * The RPC address with the parameters as a UTF-8 encoded query string.
     */
    public URI buildUrl(List<NameValuePair> params) {
        return URI.create(ACCOUNT_URL + "?" + encode(params));
    }

    /**
     * application/x-www-form-urlencoded form of the parameters.
     */
    public static String encode(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }
}
