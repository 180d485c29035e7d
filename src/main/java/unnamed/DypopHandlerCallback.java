/*
 * Handles OneKeyPopManager's timed messages. Message 1001 moves from waiting to scanning, 1002 is
 * a connect timeout, and 1003 closes a pop nobody clicked. The timeout and close cases re-check
 * the manager's current state, since it may have changed after the message was posted.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

class DypopHandlerCallback implements Handler.Callback {
    final OneKeyPopManager owner;

    DypopHandlerCallback(OneKeyPopManager owner) {
        this.owner = owner;
    }

    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1001:
                OneKeyPopManager.log("waitConfirmPassing run");
                this.owner.setState(PopState.WAIT_SCAN);
                this.owner.startScan();
                break;
            case 1002:
                OneKeyPopManager.log("connect timeout curOKCStatus:" + this.owner.getState());
                // obj must be the AccessPoint whose connection timed out.
                AccessPoint accessPoint = (AccessPoint) message.obj;
                // If still connecting, the handler reports result 31 with the current index and AP
                // count, then calls doConnect again. If not connecting and Wi-Fi is down, it
                // reports 33, finishes the pop and clears the collector. Otherwise the timeout is
                // ignored.
                if (PopState.CONNECTING == this.owner.getState()) {
                    this.owner.reportConnectResult(accessPoint.ssid(), accessPoint.bssid(), "", 31, this.owner.connectIndex, this.owner.connectingApCount());
                    this.owner.doConnect();
                    break;
                } else if (!DnsServerList.isWifiConnected(this.owner.context)) {
                    this.owner.reportConnectResult(accessPoint.ssid(), accessPoint.bssid(), "", 33, this.owner.connectIndex, this.owner.connectingApCount());
                    this.owner.finishPop(true);
                    this.owner.clearCollector();
                    break;
                }
                break;
            case 1003:
                OneKeyPopManager.log("delayClosePop postDelayed run : " + this.owner.getState());
                if (PopState.POP == this.owner.getState()) {
                    OneKeyPopManager.log("\u5f39\u7a97\u6ca1\u6709\u70b9\u51fb\uff0c\u81ea\u52a8\u5173\u95ed");
                    this.owner.finishPop(true);
                    // obj holds a millisecond count as text, which is passed on in whole seconds.
                    // For example, "8000" gives 8.
                    this.owner.mjDelayClose((int) (Util.getLong(String.valueOf(message.obj)) / 1000));
                    this.owner.clearCollector();
                    this.owner.closePopActivity();
                    break;
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
