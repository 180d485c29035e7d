package unnamed;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Uploads a new avatar image to the account server (RPC UserIntf.modifyUserAvatar). The image goes
 * base64-encoded in the form; the reply carries the new avatar url under "avatar" and its flag
 * under "avatarflag".
 */
public class AvatarUploadRequest extends RpcRequest {

    public AvatarUploadRequest(Context context, ApiConfig config, Looper looper, RpcSecurityListener listener) {
        super(context, config, looper, listener);
    }

    /**
     * The stream is read to the end and closed here.
     *
     * @param q         the account's Q cookie
     * @param t         the account's T cookie
     * @param imageSize the size class the server keeps ("b" for big)
     * @param image     the image bytes
     * @param imageType the image format, e.g. "jpeg"
     */
    public void execute(String q, String t, String imageSize, DataInputStream image, String imageType) {
        String encoded = "";
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = image.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            encoded = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
        } finally {
            try {
                image.close();
            } catch (Exception e) {
            }
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("imageSize", imageSize));
        params.add(new BasicNameValuePair("imageType", imageType));
        params.add(new BasicNameValuePair("imageBytes", encoded));
        Map<String, String> cookies = new HashMap<String, String>();
        cookies.put("Q", q);
        cookies.put("T", t);
        call("UserIntf.modifyUserAvatar", params, cookies, null, ResponseType.RESPONSE_STRING, "avatar");
    }
}
