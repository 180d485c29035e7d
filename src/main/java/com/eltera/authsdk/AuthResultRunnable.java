package com.eltera.authsdk;

final class AuthResultRunnable implements Runnable {
	private final boolean success;
	
	private AuthSocketThread owner;
	
	AuthResultRunnable(AuthSocketThread owner, final boolean success) {
		this.owner = owner;
		this.success = success;
	}
	
	@Override
	public final void run() {
		owner.callback.onAuthResult(success);
	}
}
