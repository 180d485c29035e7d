/*
 * Logs each response's data with the request URL at error level, under a fixed tag.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;

final class RequestLogCallback implements ResponseListener<ApiResponse> {
	final String url;

	RequestLogCallback(String url) {
		this.url = url;
	}

	@Override
	public void onResponse(ApiResponse response) {
		String data = response.data;
		Logger.e("DianJingUtil", "request url:" + url + "," + data);
	}
	
}
