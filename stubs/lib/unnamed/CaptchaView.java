/*
 * Stand-in for the outside accounts SDK's callback of the SMS-code request result (no public package).
 */
package unnamed;

public interface CaptchaView {

    void onSuccess(ResponseData data);
    void onError(int errorNo, int errorQ, String errorMsg);
    void onNeedCaptcha();
    void onCaptchaError(int errorNo, int errorQ, String errorMsg);
    void onSmsCodeFailed();
    void onSmsCodeResult(boolean widgetOn);
}
