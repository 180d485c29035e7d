/*
 * Request handle with no task, returned by ThreadPoolHttpClient when a request cannot be started.
 */
package unnamed;

class NullAsyncRequest extends AsyncRequest {
	NullAsyncRequest() {
		super(null);
	}
}
