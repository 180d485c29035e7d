/*
 * Builds a PaymentInfo from the pay screen's order-data reply and chooses the next screen. The
 * orderdata value is decoded, decrypted with the order token and parsed as JSON, and each key is
 * copied into productInfo, while "support" entries are also parsed per pay mode. A verified real
 * name is cached statically on the base activity. Any failure in that parsing is logged and handed
 * to onRetry(5). Transport errors go to handlePayResult with "2".
 */
package unnamed;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;
import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;
import com.valvifen.wallet.pay.QPWalletPayActivity;
import com.valvifen.wallet.util.QPWalletUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayActivityCallback extends WalletResponseHandler {
    final QPWalletPayActivity activity;

    public PayActivityCallback(QPWalletPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        activity.dismissProgress();
        activity.handlePayResult("", "2", errorMsg, "");
    }

    @Override
    public void onRecord(JSONObject record) {
        activity.dismissProgress();
        try {
            PaymentInfo mPaymentInfo = new PaymentInfo();
            mPaymentInfo.productInfo = new ProductInfo();
            String orderData = record.getString("orderdata");
            String token = activity.createOrder.value;
            // Decryption uses the token held in createOrder.value; a null result is rejected
            // below.
            byte[] result = QPWalletUtil.getDeAesSign(activity, ByteUtil.decode(orderData), token);
            String deSignStr = new String(ByteConverter.convert(result));
            LeveledLogger.debug("QPWalletPayActivity", deSignStr.toString());

            if (result == null) {
                throw new RuntimeException();
            }
            JSONObject res = new JSONObject(deSignStr);
            RealNameModel helperRealNameModel = new RealNameModel(res);
            // Only a verified model with a non-empty real name replaces sRealNameInfo; otherwise
            // the earlier cached value stays.
            if (helperRealNameModel != null 
                    && helperRealNameModel.verified
                    && helperRealNameModel.realName != null
                    && !helperRealNameModel.realName.equals("")) {
                QPWalletBaseActivity.sRealNameInfo = helperRealNameModel;
            }
            Iterator keys = res.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if ("support".equals(key)) {
                    JSONArray array = res.getJSONArray(key);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject supportObj = array.getJSONObject(i);
                        // A missing pay_mode throws outside the inner try, so it aborts the loop
                        // and leads to a retry; errors from parseSection only skip that one entry.
                        String payMode = supportObj.getString("pay_mode");
                        try {
                            PaymentInfoParser.parseSection(mPaymentInfo, payMode, supportObj);
                        } catch (Exception e) {
                            LeveledLogger.warnThrowable("QPWalletPayActivity", e);
                        }
                    }
                }
                // This runs for every key, so "support" is also stored, as its array text.
                String value = res.getString(key);
                mPaymentInfo.productInfo.putField(key, value);
            }
            // An incomplete PaymentInfo is treated as bad data and retried.
            if (!mPaymentInfo.isComplete()) {
                throw new RuntimeException();
            }
            activity.payOrder = mPaymentInfo;
            // The go-back flag takes canUseBalanceMix and is read back by both type-1 branches
            // below.
            QPWalletPayActivity.setCanGoBackFlag(activity, activity.payOrder.mpack.canUseBalanceMix);
            // Type 1 orders with an unbind_card extra open bank-card pay for that card, and other
            // type 1 orders open the card-number check in auth mode; every other type polls the
            // pay state on this screen.
            if (activity.createOrder.type == 1
                    && activity.getIntent().getParcelableExtra("unbind_card") != null) {
                activity.startActivity(QPWalletBankCardPayActivity.unbindCardIntent(activity, 
                        (VerifyBankcardModel) activity.getIntent().getParcelableExtra("unbind_card"),
                        false, true, QPWalletPayActivity.getCanGoBackFlag(activity)));
                activity.finish();
            } else {
                if (activity.createOrder.type == 1) {
                    activity.startActivity(QPWalletCheckCardNoActivity
                            .createAuthIntent(activity, false, true, 
                                    QPWalletPayActivity.getCanGoBackFlag(activity)));
                    activity.finish();
                } else {
                    QPWalletPayActivity.startCheckPayState(activity);
                }
            }
        } catch (Exception e) {
            LeveledLogger.warnThrowable("QPWalletPayActivity", e);
            onRetry(5);
        }
    }
}
