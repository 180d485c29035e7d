/*
 * Closes the SMS dialog once confirmation finishes, whether it succeeded or failed.
 */
package unnamed;

// 确认付款
class SmsCodeConfirmListener implements PayResultListener {
    final SmsCodeDialog owner;

    SmsCodeConfirmListener(SmsCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSuccess) {
        owner.close();
    }
}
