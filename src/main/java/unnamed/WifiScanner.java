/*
 * Drives a periodic WiFi scan loop with message 0 on this Handler: each handled message starts a
 * scan and reschedules itself after 10 seconds. Three consecutive failed scans end the loop until
 * resume is called, and forceScan scans once without touching the loop.
 */
package unnamed;

import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.utils.Logger;

// ap扫描对象
class WifiScanner extends Handler {

    private final int scanIntervalMs;
    private int retryCount;
    private WifiManager wifiManager;
    final NbListManager manager;

    public WifiScanner(NbListManager nbListManager, WifiManager wifiManager) {
        // The no-argument Handler constructor binds to the current thread's Looper, so the scanner
        // must be created on a Looper thread.
        super();
        manager = nbListManager;
        scanIntervalMs = 10000;
        retryCount = 0;
        this.wifiManager = wifiManager;
    }

    /**
     * 开启扫描
     */
    public void resume() {
        Logger.e(NbListManager.tag, "Scanner resume");
        // Checking for a pending message keeps repeated resumes from starting a second loop.
        if (!hasMessages(0)) {
            sendEmptyMessage(0);
        }
    }

    /**
     * 强制扫描
     */
    public void forceScan() {
        Logger.e(NbListManager.tag, "Scanner forceScan");
        tryStartScan();
    }

    /**
     * 停止扫描
     */
    public void pause() {
        Logger.e(NbListManager.tag, "Scanner pause");
        retryCount = 0;
        removeMessages(0);
    }

    private boolean tryStartScan() {
        if (wifiManager != null) {
            return wifiManager.startScan();
        }
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.e(NbListManager.tag, "Scanner handleMessage startScan");
        boolean success = tryStartScan();
        if (success) {
            retryCount = 0;
        } else if (++retryCount >= 3) {
            retryCount = 0;
            return;
        }
        sendEmptyMessageDelayed(0, scanIntervalMs);
    }
}
