/*
 * Request whose body parameters come from a list of name-value pairs, turned into a map when the
 * request asks for them.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

final class ParamsRequest extends ApiRequest {
	final List params;

	ParamsRequest(int method, String url, ResponseListener listener,
			ErrorListener errorListener, List nameValuePairList) {
		super(method, url, listener, errorListener);
		this.params = nameValuePairList;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		if (null != params) {
			// A repeated name keeps its last value; a null list gives an empty map.
			for (Object item : params) {
				NameValuePair pair = (NameValuePair) item;
				map.put(pair.getName(), pair.getValue());
			}
		}
		return map;
	}
}
