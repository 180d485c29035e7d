/*
 * Reads the URL to its end in 128-byte chunks and throws the data away, checking the network every
 * so often. If the test is still running and the network is up, it runs a new instance for the
 * current target URL on the same thread. A shared counter from incrementSampleCount limits this
 * chain: a run whose count is above 10 does nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.SpeedTestActivityNew;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UrlPrefetchTask implements Runnable {
    final SpeedTestActivityNew activity;
    private String url;

    public UrlPrefetchTask(SpeedTestActivityNew activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // The count is taken before the other checks, so a run that is skipped for an empty URL or
        // a lost network still uses a slot.
        int sampleCount = SpeedTestActivityNew.incrementSampleCount();
        if (sampleCount <= 10 && !TextUtils.isEmpty(this.url) && !SpeedTestActivityNew.isTestCancelled() && !SpeedTestActivityNew.isResultLocked() && NetworkUtil.isNetworkConnected(Application.getContext())) {
            InputStream inputStream = null;
            try {
                URLConnection connection = new URL(this.url).openConnection();
                connection.connect();
                inputStream = connection.getInputStream();
                if (inputStream != null) {
                    byte[] buffer = new byte[128];
                    int count = 0;
                    while (true) {
                        // The read result is only used to detect end of stream or an empty read.
                        if (SpeedTestActivityNew.isTestCancelled() || SpeedTestActivityNew.isResultLocked() || inputStream.read(buffer) <= 0) {
                            break;
                        }
                        int count2 = count + 1;
                        // re-check the network every 50 reads
                        if (count <= 50) {
                            count = count2;
                        } else if (NetworkUtil.isNetworkConnected(Application.getContext())) {
                            count = 0;
                        } else {
                            break;
                        }
                    }
                    if (!(SpeedTestActivityNew.isTestCancelled() || SpeedTestActivityNew.isResultLocked() || !NetworkUtil.isNetworkConnected(Application.getContext()))) {
                        // The nested run is a direct recursive call, so this level's stream stays
                        // open until it returns and the close below runs.
                        new UrlPrefetchTask(this.activity, SpeedTestActivityNew.getTargetUrl()).run();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e1) {
                    }
                }
            } catch (Throwable th) {
                // Exceptions are swallowed by the catch above, while errors reach this branch,
                // which closes the stream and rethrows.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e1) {
                    }
                }
                throw th;
            }
        }
    }
}
