package com.eltera.authsdk;

import java.util.ArrayList;

final class ApFetchResultRunnable implements Runnable {
	private final ArrayList result;
	private ApFetchThread fetchThread;
	
	ApFetchResultRunnable(ApFetchThread fetchThread, final ArrayList result) {
		this.fetchThread = fetchThread;
		this.result = result;
	}
	
	@Override
	public final void run() {
		if (result != null) {
			fetchThread.callback.onSuccess(result);
		} else {
			fetchThread.callback.onError(-1);
		}
	}
}
