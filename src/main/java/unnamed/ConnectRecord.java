/*
 * Records one connection attempt for an access point: the ssid, bssid and password, a wall-clock
 * millisecond time stamp taken at construction, and an integer result code. Every constructor that
 * takes an access point chains to the single-argument one and then sets result directly, from a
 * failure reason, or from a network check outcome. Priority and totalTimes stay at zero unless a
 * caller assigns them.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.wifi.AccessPoint;

public class ConnectRecord {
    public String bssid;
    public long lastConnectTime;
    public String password;
    public int priority;
    public int result;
    public String ssid;
    public int totalTimes;

    public ConnectRecord() {
    }

    public ConnectRecord(AccessPoint scanResult) {
        this.ssid = scanResult.ssid();
        this.bssid = scanResult.bssid();
        this.password = scanResult.password();
        this.lastConnectTime = System.currentTimeMillis();
    }

    public ConnectRecord(AccessPoint scanResult, int result) {
        this(scanResult);
        this.result = result;
    }

    public ConnectRecord(AccessPoint scanResult, NBFailReason reason) {
        this(scanResult);
        this.result = reasonToResult(reason);
    }

    public ConnectRecord(AccessPoint scanResult, NBNetCheckResult netCheckResult) {
        this(scanResult);
        this.result = checkResultToResult(netCheckResult);
    }

    /**
     * Maps the failure's errno detail to a result code: details 12 and 16 both give 2000, and 15
     * gives 2100. Any other detail falls to 9000, the same fallback used for unknown connectivity
     * values.
     */
    public int reasonToResult(NBFailReason reason) {
        switch (reason.getErrnoDetail()) {
            case 12:
            case 16:
                return 2000;
            case 15:
                return 2100;
            default:
                return 9000;
        }
    }

    /**
     * Connectivity values 0, 1 and 2 give 1000, 1200 and 1100, so value 1 gets the higher code.
     */
    public int checkResultToResult(NBNetCheckResult netCheckResult) {
        switch (netCheckResult.resConnectivity) {
            case 0:
                return 1000;
            case 1:
                return 1200;
            case 2:
                return 1100;
            default:
                return 9000;
        }
    }

    public String toString() {
        return String.format("{ssid:%1$s, mac:%2$s, pwd:%3$s, priority:%4$d, result:%5$d, totalTimes:%6$d, lastConnectTime:%7$d}", new Object[]{this.ssid, this.bssid, this.password, Integer.valueOf(this.priority), Integer.valueOf(this.result), Integer.valueOf(this.totalTimes), Long.valueOf(this.lastConnectTime)});
    }
}
