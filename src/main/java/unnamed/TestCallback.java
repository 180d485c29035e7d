package unnamed;

import com.qihoo.freewifi.nb.NBNetCheck;
import com.qihoo.freewifi.utils.Logger;

/**
 * Answer of a diagnostic connect report: only logged with the parameters it was sent with; it
 * changes no check state.
 */
public class TestCallback implements CallResultCallback {

    final NBNetCheck netCheck;
    final TestParams params;

    public TestCallback(NBNetCheck netCheck, TestParams params) {
        this.netCheck = netCheck;
        this.params = params;
    }

    @Override
    public void onResult(CallResult callResult) {
        Logger.d(NBNetCheck.TAG, "test report ok (" + params + "): "
                + (callResult == null ? null : callResult.data));
    }

    @Override
    public void onError(int errno, String errmsg) {
        Logger.d(NBNetCheck.TAG, "test report errno = " + errno + " errmsg = " + errmsg + " (" + params + ")");
    }
}
