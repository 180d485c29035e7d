package unnamed;

import org.apache.http.Header;

class HttpTaskResult {
	int statusCode;

	Header[] headers;

	Object body;
}
