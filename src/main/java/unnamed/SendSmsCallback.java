/*
 * Handles the send-SMS reply for SmsCodeDialog. Success shows a toast, sizes the code input from
 * smscodelen when present and starts the resend countdown. Errors keep the base handling and
 * re-enable resend. Business errors other than 8805 and 8808 also close the dialog.
 */
package unnamed;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;

import org.json.JSONObject;

// 发送短信
class SendSmsCallback extends PayNetCallback {
    final SmsCodeDialog owner;

    SendSmsCallback(SmsCodeDialog owner, QPWalletBasePayActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        owner.enableResend();
    }

    @Override
    public void onBusinessError(String errorShowType, String errorMsg, JSONObject record) {
        super.onBusinessError(errorShowType, errorMsg, record);
        if (!"8805".equals(errorShowType) && !"8808".equals(errorShowType)) {
            owner.close();
        }
        owner.enableResend();
    }

    @Override
    public void onRecord(JSONObject record) {
        process(record);
    }

    private void process(JSONObject record) {
        owner.payActivity.dismissProgress();
        try {
            // 发码成功
            owner.payActivity.showToast(owner.payActivity, 
                    StringIds.smsSendSuccessText);
            // A missing or non-integer smscodelen is ignored, so setCodeLength is skipped but the
            // countdown still starts.
            try {
                int smsCodeLen = record.getInt("smscodelen");
                // 初始化短信输入控件
                owner.setCodeLength(smsCodeLen);
            } catch (Exception e) {
            }
            // 显示再次发码的按钮状态
            owner.startCountdown();
        } catch (Exception e) {
            // 数据异常重试
            onRetry(5);
        }
    }
}
