/*
 * Runs one blocking HTTP request per message on this handler's looper. msg.obj carries a
 * MsgStructure with the URL, form parameters and headers, and arg1 == 2 selects POST while any
 * other value selects GET. The request goes through the shared AsynHttpClient.sHttpclient, and the
 * outcome is reported back on the same MsgStructure. onReceive gets the body on status 200,
 * onError(1004, null) is called when no response arrived, and onError(1003, body) covers
 * everything else.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.freewifi.nb.shanghu.utils.AsynHttpClient;
import com.qihoo.freewifi.nb.shanghu.utils.MsgStructure;
import com.qihoo.freewifi.utils.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

public class HttpMessageHandler extends Handler {
	/**
	 * The looper decides which thread handleMessage and its network call block.
	 */
	public HttpMessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		HttpResponse resp = null;
		String respStr = null;

		// msg.obj must be a MsgStructure; any other object throws ClassCastException.
		MsgStructure structure = (MsgStructure) msg.obj;

		try {
			// arg1 == 2 表示 POST 请求
			Logger.e(AsynHttpClient.TAG, AsynHttpClient.TAG + " MsgSender req: "
					+ (msg.arg1 == 2 ? "POST " : "GET ")
					+ structure.requestUrl);
			// POST sends paramList as a UTF-8 form-encoded body.
			if (msg.arg1 == 2) {
				HttpPost postReq = new HttpPost();
				postReq.setEntity(new UrlEncodedFormEntity(structure.paramList,
						"UTF-8"));

				postReq.setURI(new URI(structure.requestUrl));
				applyHeaders(postReq, structure.headerMap);
				resp = AsynHttpClient.sHttpclient.execute(postReq);
			} else {
				HttpGet getReq = new HttpGet();
				getReq.setURI(new URI(structure.requestUrl));
				applyHeaders(getReq, structure.headerMap);
				resp = AsynHttpClient.sHttpclient.execute(getReq);
			}
		} catch (ClientProtocolException e) {
			Logger.e(AsynHttpClient.TAG, AsynHttpClient.TAG + " MsgSender 1 ClientProtocolException: "
					+ e.toString());
		} catch (UnsupportedEncodingException e) {
			Logger.e(AsynHttpClient.TAG, AsynHttpClient.TAG + " MsgSender 1 UnsupportedEncodingException: "
					+ e.toString());
		} catch (IOException e) {
			Logger.e(AsynHttpClient.TAG, AsynHttpClient.TAG + " MsgSender 1 IOException: " + e.toString());
		} catch (URISyntaxException e) {
			Logger.e(AsynHttpClient.TAG, AsynHttpClient.TAG + " MsgSender 1 URISyntaxException: "
					+ e.toString());
		}

		// Each caught exception above leaves resp null, so every failure to send or connect is
		// reported as 1004.
		if (resp == null) {
			Logger.e(AsynHttpClient.TAG, AsynHttpClient.TAG + " MsgSender HttpResponse is null, maybe no connection.");
			
			structure.onError(1004, null);
			return;
		}

		boolean success = false;
		try {
			// The body is read before the status check so that onError can receive it; a read
			// failure leaves success false and respStr possibly null.
			respStr = EntityUtils.toString(resp.getEntity(), "UTF-8");
			Logger.d(AsynHttpClient.TAG, "MsgSender resp: " + respStr);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				success = true;
			}
		} catch (ParseException e) {
			Logger.e(AsynHttpClient.TAG, "MsgSender 2 ParseException: " + e.toString());
		} catch (IOException e) {
			Logger.e(AsynHttpClient.TAG, "MsgSender 2 IOException: " + e.toString());
		}

		if (success == true) {
			structure.onReceive(respStr);
		} else {
			structure.onError(1003, respStr);
		}
	}

	/**
	 * The fixed User-Agent is set first. Caller headers go through setHeader, so a User-Agent in
	 * the map replaces it.
	 */
	private void applyHeaders(HttpRequestBase req,
			HashMap<String, String> headers) {
		req.setHeader(
				"User-Agent",
				"Mozilla/5.0 (Linux; U; Android 2.2; en-us; Nexus One Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
		if (headers != null && headers.size() != 0) {
			for (String key : headers.keySet()) {
				req.setHeader(key, headers.get(key));
			}
		}
	}
}
