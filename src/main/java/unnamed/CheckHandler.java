/*
 * Turns security-check progress messages into UI updates on CheckActivity. Each message with what
 * 1002 carries a step index in arg1 and that step's CheckStatus in obj. The handler records the
 * status in the list adapter and advances the progress bar for finished steps. After a failure, or
 * when step 5 finishes, it swaps the step list for a result panel showing either the pass state or
 * a step-specific warning. The checking flag it reads and clears is shared with CheckActivity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.freewifi.activity.CheckActivity;

public class CheckHandler extends Handler {
    final CheckActivity activity;

    public CheckHandler(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        CharSequence title = "";
        CharSequence message = "";
        CharSequence btnText = "";
        switch (msg.what) {
            case 1002:
                CheckActivity.getAdapter(this.activity).setStatus(msg.arg1, (CheckStatus) msg.obj);
                CheckActivity.getAdapter(this.activity).notifyDataSetChanged();
                // Only PASS and EXCEPTION count as finished; any other status updates the list row
                // and returns without touching the progress bar or the result panel.
                if (msg.obj == CheckStatus.PASS || msg.obj == CheckStatus.EXCEPTION) {
                    // Progress is arg1 + 1, so finishing step 3 sets the bar to 4.
                    CheckActivity.getProgressBar(this.activity).setProgress(msg.arg1 + 1);
                    CheckActivity.getProgressBar(this.activity).postInvalidate();
                    // An exception ends the whole check: the flag is cleared before the checks
                    // below read it, so they take the failure path.
                    if (msg.obj == CheckStatus.EXCEPTION) {
                        CheckActivity.setChecking(this.activity, false);
                        CheckActivity.flipTo(this.activity, CheckImageState.IMG_FAIL, 0.0f, -90.0f);
                    }
                    // Warning texts are chosen by the step that failed: step 2 gives a DNS
                    // warning, step 3 an ARP warning and step 4 a warning about many user reports.
                    // Steps 4 and 5 also add a detail line about risk to passwords and money.
                    // While checking is still on, the texts keep their initial values.
                    if (!CheckActivity.isChecking(this.activity)) {
                        switch (msg.arg1) {
                            case 1:
                                title = "";
                                btnText = "";
                                break;
                            case 2:
                                title = "DNS存在异常，请断开网络";
                                btnText = "";
                                break;
                            case 3:
                                title = "存在ARP攻击，建议立即断开";
                                btnText = "";
                                break;
                            case 4:
                                title = "收到多人举报，建议立即断开";
                                btnText = "";
                                message = "继续使用，您的密码、钱款存在被盗风险";
                                break;
                            case 5:
                                title = "";
                                btnText = "开启卫士安全通道";
                                message = "继续使用，您的密码、钱款存在被盗风险";
                                break;
                        }
                    }
                    // Reaching step 5 shows the result panel even when every step passed; a
                    // failure at any step shows it at once.
                    if (msg.arg1 == 5 || !CheckActivity.isChecking(this.activity)) {
                        CheckActivity.getTipLayout(this.activity).setVisibility(View.VISIBLE);
                        CheckActivity.getListView(this.activity).setVisibility(View.INVISIBLE);
                        CheckActivity.getProgressBar(this.activity).setVisibility(View.INVISIBLE);
                        CheckActivity.getRecheckButton(this.activity).setText(btnText);
                        CheckActivity.getDetailText(this.activity).setVisibility(View.GONE);
                        CheckActivity.getSafetyText(this.activity).setVisibility(View.VISIBLE);
                        // Still checking here means no exception has cleared the flag by the time
                        // step 5 finished, so the pass image and neutral text colour are used.
                        if (CheckActivity.isChecking(this.activity)) {
                            CheckActivity.flipTo(this.activity, CheckImageState.IMG_PASS, 0.0f, -90.0f);
                            CheckActivity.getSafetyText(this.activity).setText("");
                            CheckActivity.getSafetyText(this.activity).setTextColor(-13421773);
                            return;
                        }
                        CheckActivity.flipTo(this.activity, CheckImageState.IMG_FAIL, 0.0f, -90.0f);
                        // The detail line stays hidden unless the failed step supplied a message;
                        // a DNS failure at step 2 shows only the title in the warning colour.
                        if (!TextUtils.isEmpty(message)) {
                            CheckActivity.getDetailText(this.activity).setVisibility(View.VISIBLE);
                            CheckActivity.getDetailText(this.activity).setText(message);
                        }
                        CheckActivity.getSafetyText(this.activity).setText(title);
                        CheckActivity.getSafetyText(this.activity).setTextColor(-39424);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
