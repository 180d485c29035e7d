/*
 * Stand-in for the outside accounts SDK's callback of the e-mail registration result (no public package).
 */
package unnamed;

public interface EmailView {

    void onSuccess(ResponseData data);
    void onError(int errorNo, int errorQ, String errorMsg);
    void onNeedCaptcha();
    void onCaptchaError(int errorNo, int errorQ, String errorMsg);
    void onNeedEmailActive(String emailUrl);
}
