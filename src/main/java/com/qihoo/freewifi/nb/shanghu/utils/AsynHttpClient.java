/*
 * A lazily created singleton that queues HTTP GET and POST requests onto one background looper
 * thread. Each request reaches HttpMessageHandler as a Message whose obj is the MsgStructure and
 * whose arg1 selects the method. When no network is connected, the caller's onError runs at once
 * instead. The constructor builds the shared HttpClient with fixed timeouts.
 */
package com.qihoo.freewifi.nb.shanghu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.qihoo.messenger.util.TagUtils;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import unnamed.HttpMessageHandler;

public class AsynHttpClient {
    public static final int ERROR_LOCAL = 1001;
    public static final int ERROR_LOCAL_PARAM = 1002;
    public static final int ERROR_SERVER = 1003;
    public static final int ERROR_UNKNOWN = 1004;
    public static final String TAG;
    private static AsynHttpClient sAsynHttpClient;
    /**
     * Static, and reassigned by each construction, which getInstance limits to the first call.
     */
    public static HttpClient sHttpclient;
    private ConnectivityManager mCm;
    private HttpMessageHandler mPostSender;

    static {
        TAG = TagUtils.Partner.getAsyncHttpClient();
    }

    private AsynHttpClient(Context context) {
        this.mCm = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        BasicHttpParams params = new BasicHttpParams();
        // Allows 10 s to connect and 20 s of socket inactivity before a request fails.
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        sHttpclient = new DefaultHttpClient(params);
        // The thread must be started before getLooper returns a looper; its messages run requests
        // off the caller's thread.
        HandlerThread handlerThread = new HandlerThread("AsyncHttpClient");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        this.mPostSender = new HttpMessageHandler(looper);
    }

    /**
     * The Context matters only on the first call; later calls return the existing instance.
     */
    public static AsynHttpClient getInstance(Context context) {
        if (sAsynHttpClient == null) {
            sAsynHttpClient = new AsynHttpClient(context);
        }
        return sAsynHttpClient;
    }

    public void execHttpPost(MsgStructure msgStruct) {
        if (!isConnected()) {
            // Reported synchronously on the calling thread with ERROR_LOCAL and no payload;
            // nothing is queued.
            msgStruct.onError(ERROR_LOCAL, null);
        } else {
            Message message = this.mPostSender.obtainMessage();
            message.obj = msgStruct;
            // arg1 2 marks a POST for the handler; execHttpGet uses 1.
            message.arg1 = 2;
            message.sendToTarget();
        }
    }

    public void execHttpGet(MsgStructure msgStruct) {
        if (!isConnected()) {
            msgStruct.onError(ERROR_LOCAL, null);
        } else {
            Message message = this.mPostSender.obtainMessage();
            message.obj = msgStruct;
            message.arg1 = 1;
            message.sendToTarget();
        }
    }

    private boolean isConnected() {
        NetworkInfo networkInfo = this.mCm.getActiveNetworkInfo();
        return networkInfo == null ? false : networkInfo.isConnected();
    }

    /**
     * Static variant that reads the active network from the given Context without needing an
     * instance.
     */
    public static boolean isConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo == null ? false : networkInfo.isConnected();
    }
}
