/*
 * Drives the payment steps after the pay screen by sending password, SMS-code, prepay and
 * bind-card requests, with callback objects routing replies back into its package-private and
 * static access methods. Server pay data chooses between a captcha screen, confirming without SMS,
 * or polling again. Polling posts a PayQueryRunnable after 5 seconds with the remaining count, and
 * a count of 0 ends the flow with a timeout. All requests but the bind-card one send the
 * createOrder token, and every request stamps ts with the current time.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;
import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;
import com.valvifen.wallet.pay.QPWalletPayResultActivity;
import com.valvifen.wallet.view.QPWalletPasswordInputView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentController {
    /**
     * This field is package-private so that callbacks such as CaptchaStarter and
     * PaymentSubmitCallback can reach the activity directly.
     */
    QPWalletBasePayActivity activity;

    public String bizCode;

    /**
     * Defaults to CaptchaStarter; setCaptchaListener can swap it.
     */
    private PayCallbackListener captchaListener;

    /**
     * Set by submitParamsWithCallback and handed to the bank-card captcha screen in
     * handleCaptchaResponse, so that call must come first.
     */
    private CardInfo verifyCallback;

    public PaymentController(QPWalletBasePayActivity activity) {
        this(activity, null);
    }

    public PaymentController(QPWalletBasePayActivity activity, String bizCode) {
        this.activity = activity;
        this.bizCode = bizCode;
        this.captchaListener = new CaptchaStarter(this);
    }

    // 显示支付结果
    final void resumePaymentFlow() {
        // Type 1 orders stay on this screen: result 100 is sent, and broadcasts carry the success
        // text and a balance refresh. Other types open the result screen and finish.
        if (activity.createOrder.type == 1) {
            activity.sendPayResult(100, "0", null);
            Intent intent = new Intent("action_receiver_pwd_msg");
            intent.putExtra("msg", activity.getString(StringIds.paySuccessText));
            activity.sendBroadcast(intent);
            activity.sendBroadcast(new Intent(IntentActions.balanceAction));
        } else {
            Intent intent = new Intent(activity, QPWalletPayResultActivity.class);
            intent.putExtra("paytype", activity.createOrder.type);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    // 次数用尽时结束，否则5秒后再次查询
    private void retryAfterDelay(int retryCount) {
        // A count of 0 ends with the timeout text; any other count, negatives included, schedules
        // another query.
        if (retryCount == 0) {
            activity.handlePayResult("2", "2", activity
                    .getString(StringIds.payTimeoutText), "-3");
        } else {
            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new PayQueryRunnable(this, retryCount), 5000L);
        }
    }

    // 静态访问入口
    static void accessRetryAfterDelay(PaymentController controller, int retryCount) {
        controller.retryAfterDelay(retryCount);
    }

    // 静态访问入口
    static void accessHandleConfirmResponse(PaymentController controller, String s, String payData,
            String tradeCode) throws JSONException {
        controller.handleConfirmResponse(s, payData, tradeCode);
    }

    private void submitWithoutSms(String tradeCode) {
        submitSmsCode(tradeCode, null, null);
    }

    private void handleConfirmResponse(String s, String payData, String tradeCode)
            throws JSONException {
        JSONObject jsonData = new JSONObject(payData);
        String needConfirm = jsonData.optString("need_confirm_pay");
        // A missing or empty need_confirm_pay fails at once with "-2", "1" goes on to the SMS
        // step, and any other value such as "0" starts polling with 3 retries.
        if (TextUtils.isEmpty(needConfirm)) {
                activity.showResult(false, activity.getString(StringIds.payFailedText), "-2");
        } else if ("1".equals(needConfirm)) {
            handleSmsStep(tradeCode, jsonData);
        } else {
            retryAfterDelay(3);
        }
    }

    private void handleSmsStep(String tradeCode, JSONObject jsonData) {
        String needSms = jsonData.optString("need_send_sms");
        // When need_send_sms is "1", the listener gets the trade code, bizCode, whether a code was
        // already sent, and smscodelen (0 when absent); otherwise the payment is confirmed right
        // away with no SMS code.
        if ("1".equals(needSms)) {
            String hasSms = jsonData.optString("has_send_sms");
            boolean isHasSend = TextUtils.equals(hasSms, "1");
            int smsCodeLen = jsonData.optInt("smscodelen");
            captchaListener.onCallback(tradeCode, bizCode, isHasSend, smsCodeLen);
        } else {
            submitWithoutSms(tradeCode);
        }
    }

    // 处理提交支付返回的支付数据
    final void handleCaptchaResponse(String errShowType, String payData) throws JSONException {
        // Reads the same flags as handleConfirmResponse under swapped variable names.
        // need_confirm_pay "1" together with need_send_sms "1" opens the bank-card captcha screen.
        // need_confirm_pay "1" alone broadcasts withdraw success and finishes the pay activities.
        // Anything else polls 3 times.
        JSONObject jsonData = new JSONObject(payData);
        String needSms = jsonData.optString("need_confirm_pay");
        if ("1".equals(needSms)) {
            String needConfirm = jsonData.optString("need_send_sms");
            if ("1".equals(needConfirm)) {
                String hasSms = jsonData.optString("has_send_sms");
                boolean isHasSend = TextUtils.equals(hasSms, "1");
                int smsCodeLen = jsonData.optInt("smscodelen");
                activity.startActivity(QPWalletPayCaptchaActivity
                        .createBankCardCaptchaIntent(activity, bizCode, verifyCallback, isHasSend,
                                smsCodeLen));
            } else {
                Intent intent = new Intent(IntentActions.withdrawAction);
                intent.putExtra(ResultKeys.KEY_SUCCESS, true);
                activity.sendBroadcast(intent);
                QPWalletBasePayActivity.finishActivities(QPWalletBasePayActivity.class, false);
            }
        } else {
            retryAfterDelay(3);
        }
    }

    public void setCaptchaListener(PayCallbackListener captchaListener) {
        this.captchaListener = captchaListener;
    }

    // 验证支付密码
    public void submitPassword(MpackModel mpack, QPWalletPasswordInputView paymentPwdEdt) {
        RequestParams paramMap = new RequestParams();
        paramMap.put("os_version", Integer.toString(Build.VERSION.SDK_INT));
        paramMap.put("token", activity.createOrder.token);
        paramMap.put("ts", Long.toString(System.currentTimeMillis()));
        // channel_type and bank_code are sent only when mpack holds non-empty values for them.
        if (mpack != null) {
            if (!TextUtils.isEmpty(mpack.channelType)) {
                paramMap.put("channel_type", mpack.channelType);
            }
            if (!TextUtils.isEmpty(mpack.bankCode)) {
                paramMap.put("bank_code", mpack.bankCode);
            }
        }
        // The password is added only when a view is given; it gets a fixed prefix and then goes
        // through PasswordEncryptor.
        if (paymentPwdEdt != null) {
            paramMap.put("yaphonepwd", PasswordEncryptor.encrypt("360pay360" + paymentPwdEdt
                    .getPassword()));
        }
        activity.showProgress();
        PayInfoProvider provider = new PayInfoProvider(activity);
        provider.request(ApiUrls.payOrderUrl, paramMap, new PasswordVerifyCallback(this, activity,
                paymentPwdEdt));
    }

    public void confirmSmsCode(String tradeCode, String smsCode) {
        submitSmsCode(tradeCode, smsCode, null);
    }

    // 发送或者验证短信
    public void submitSmsCode(String innerCode, String smsCode, PayResultListener listener) {
        RequestParams paramMap = new RequestParams();
        paramMap.put("inner_trade_code", innerCode);
        // smscode is left out when it is empty, which is how submitWithoutSms and a confirmSmsCode
        // call with an empty code confirm without a code.
        if (!TextUtils.isEmpty(smsCode)) {
            paramMap.put("smscode", smsCode);
        }
        paramMap.put("token", activity.createOrder.token);
        paramMap.put("ts", String.valueOf(System.currentTimeMillis()));
        activity.showProgress();
        PayInfoProvider provider = new PayInfoProvider(activity);
        provider.request(ApiUrls.confirmPayOrderUrl, paramMap, new PaymentResultCallback(this,
                activity, listener));
    }

    public void submitParams(List params) {
        RequestParams paramMap = new RequestParams();
        paramMap.put("token", activity.createOrder.token);
        paramMap.put("ts", String.valueOf(System.currentTimeMillis()));
        // Each element must be a ParcelableNameValuePair, or the cast throws.
        Iterator paramIterator = params.iterator();
        while (paramIterator.hasNext()) {
            ParcelableNameValuePair param = (ParcelableNameValuePair) paramIterator.next();
            paramMap.put(param.name, param.value);
        }
        activity.showProgress();
        PayInfoProvider provider = new PayInfoProvider(activity);
        provider.request(ApiUrls.prepayOrderUrl, paramMap, new PaymentCallback(this, activity));
    }

    // 提交支付
    public void submitParamsWithCallback(List params, CardInfo callback) {
        // The card info is kept for a later handleCaptchaResponse; unlike the other requests, this
        // one sends no token and goes through KeyedRequest.
        verifyCallback = callback;
        RequestParams paramMap = new RequestParams();
        paramMap.put("ts", String.valueOf(System.currentTimeMillis()));
        Iterator paramIterator = params.iterator();
        while (paramIterator.hasNext()) {
            ParcelableNameValuePair param = (ParcelableNameValuePair) paramIterator.next();
            paramMap.put(param.name, param.value);
        }
        activity.showProgress();
        KeyedRequest provider = new KeyedRequest(activity);
        provider.request(ApiUrls.preBindCardUrl, paramMap, new PaymentSubmitCallback(this));
    }
}
