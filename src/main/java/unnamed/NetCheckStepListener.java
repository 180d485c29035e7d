/*
 * Maps check steps to NBNetCheck calls: step 0 starts fetching WiFi info, steps 1 and 2 record
 * that finish state and then call checkDelay, and other steps do nothing.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBNetCheck;

public class NetCheckStepListener implements NetCheckStepCallback {

    final NBNetCheck netCheck;

    public NetCheckStepListener(NBNetCheck nbNetCheck){
        this.netCheck = nbNetCheck;

    }

    @Override
    public void onStep(int step) {
        if (step == 0) {//获取WiFI信息
            netCheck.step1TryGetWifiInfo();
        } else if (step == 2 || step == 1) {
            netCheck.updateConnectFinishState(step);
            netCheck.checkDelay();
        }
    }
}
