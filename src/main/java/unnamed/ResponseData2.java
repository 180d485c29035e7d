/*
 * Holds a response's status code, headers and body.
 */
package unnamed;

import org.apache.http.Header;

class ResponseData2 {
	int statusCode;

	Header[] headers;

	Object body;
}
