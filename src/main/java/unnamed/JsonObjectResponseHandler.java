/*
 * Parses response bodies into a JSONObject and hands them to onJsonSuccess. parseResponseObject
 * delegates to parseResponse, which returns null for a body that is not valid JSON.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectResponseHandler extends BaseResponseHandler {
	public JSONObject parseResponse(Header[] headers, HttpEntity entity) throws IOException {
		JSONObject respJson;
		try {
			respJson = parseJson(entity);
		} catch (JSONException jsonex) {
			LeveledLogger.warnThrowable("JSONObjectResponseHandler",
					jsonex);
			respJson = null;
		}
		return respJson;
	}

	@Override
	public void onSuccess(Header[] headers, Object obj) {
		// responseData is cast back to JSONObject, and a null from parseResponse reaches
		// onJsonSuccess as null.
		onJsonSuccess(headers, (JSONObject) obj);
	}

	@Override
	public Object parseResponseObject(Header[] headers, HttpEntity entity) throws IOException {
		return parseResponse(headers, entity);
	}

	@Override
	public void onRetry(int retry) {

	}

	public void onJsonSuccess(Header[] headers, JSONObject response) {

	}
}
