package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;
import com.qihoo.freewifi.utils.Logger;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;

/**
 * The download that a speed test measures: fetches the test package (the current target URL)
 * into memory on the test's executor while the timer samples the traffic. The package's size
 * comes from the configuration, or from the server's Content-Length when the configuration has
 * none. The copy kept on disk is a file in the cache folder named after the URL.
 */
public class SpeedSamplingRunnable implements Runnable {
    final SpeedTestActivityNew activity;

    public SpeedSamplingRunnable(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String target = SpeedTestActivityNew.getTargetUrl();
        if (TextUtils.isEmpty(target)) {
            return;
        }
        try {
            URL url = new URL(target);
            PackageItem item = SpeedTestActivityNew.getPackageItem(this.activity);
            long size = item != null ? item.size : 0;
            if (size <= 0) {
                URLConnection connection = url.openConnection();
                size = connection.getContentLength();
                IoUtils.closeQuietly(connection.getInputStream());
            }
            if (size <= 0) {
                Logger.d(SpeedTestActivityNew.TAG, "speed test package has no size: " + target);
                return;
            }
            File targetFile = new File(this.activity.getCacheDir(), "speedtest_" + Integer.toHexString(target.hashCode()));
            new DownloadToMemoryTask(this.activity, url, targetFile, size).run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
