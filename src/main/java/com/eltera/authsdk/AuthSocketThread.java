package com.eltera.authsdk;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

final class AuthSocketThread extends Thread {
	AuthCallback callback;
	private Auth auth;
	
	public AuthSocketThread(Auth auth, AuthCallback callback) {
		this.auth = auth;
		this.callback = callback;
	}
	
	private boolean sendAuthMessage() {
		InputStream socketInputStream = null;
		OutputStream socketOutputStream = null;
		Socket socket = null;
		
		try {
			String host = Net.getHostAddress(auth.context);
			
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, 6060), 5000);
			socketInputStream = socket.getInputStream();
			socketOutputStream = socket.getOutputStream();
			
			//send
			int ip = Net.getIp(auth.context);
			socketOutputStream.write(WiFiProtocol.builderUDPMessage(WiFiProtocol.APP_START,Net.getMacAddress(auth.context),ip));
			Trace.i("Auth:", "send success");
			return true;
		} catch (Exception e) {
			Trace.e("Auth:", "sendTcpMessage error", e);
			return false;
		} finally {
			if(socketInputStream != null) {
				try {
					socketInputStream.close();
				} catch(IOException e) {}
			}
			if(socketOutputStream != null) {
				try {
					socketOutputStream.close();
				} catch(IOException e) {}
			}
			if(socket != null) {
				try {
					socket.close();
				} catch(IOException e) {}
			}
		}
	}
	
	@Override
	public final void run() {
		final boolean result = sendAuthMessage();
		new Handler(auth.context.getMainLooper()).post(new AuthResultRunnable(this, result));
	}
}
