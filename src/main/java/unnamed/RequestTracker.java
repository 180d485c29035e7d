/*
 * Process-wide registry that groups async requests by the Context that started them, so cancelAll
 * can stop every unfinished request for that context. The map holds its keys weakly, so an
 * otherwise unreferenced context and its list can be dropped without an explicit cancel.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public final class RequestTracker {
	private static RequestTracker instance;

	private WeakHashMap requestsByContext;

	private RequestTracker() {
		this.requestsByContext = new WeakHashMap();
	}

	private static RequestTracker getInstance() {
		if (instance == null) {
			synchronized(RequestTracker.class) {
				if (instance == null) {
					instance = new RequestTracker();
				}
			}
		}
		return instance;
	}

	public static void cancelAll(Context context) {
		getInstance().cancelRequestsFor(context);
	}

	static void addRequest(Context context, AsyncRequest asyncRequest) {
		// The list is created on first use for a context.
		List list = getInstance().getRequestList(context);
		list.add(asyncRequest);
	}

	private List getRequestList(Context context) {
		List requestList = (List) this.requestsByContext.get(context);
		if (requestList == null) {
			requestList = new ArrayList();
			this.requestsByContext.put(context, requestList);
		}
		return requestList;
	}

	private void cancelRequestsFor(Context context) {
		// Calling getRequestList for an unknown context creates an empty list that the remove
		// below discards again.
		List requestList = getRequestList(context);
		Iterator iter = requestList.iterator();
		while (iter.hasNext()) {
			AsyncRequest async = (AsyncRequest) iter.next();
			// Finished requests are skipped; the entry is then removed, so later requests for the
			// same context start a fresh list.
			if (!(async.isFinished()))
				async.cancel();
		}
		this.requestsByContext.remove(context);
	}
}
