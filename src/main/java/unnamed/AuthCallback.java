/*
 * Handles the reply to a card-taking request for a TimedTakeCardTask and turns it into section 1
 * results on the task's owning strategy. A successful reply carries the card at index 0 and an int
 * status at index 1. Status 1 may post a one-time warning (message 4). Status 2 may post a
 * one-time popup (message 5) and stop there. Otherwise the card becomes the session and gets a
 * TimingSession; link mode 1 reports failure 3002 and other modes report success 3014.
 */
package unnamed;

class AuthCallback implements CardApiCallback
{
    final TimedTakeCardTask owner;

    AuthCallback(final TimedTakeCardTask loginTask2) {
        super();
        this.owner = loginTask2;
    }
    
    @Override
    public void onSuccess(final Object... array) {
        // The logout timeout is cleared before the cancel check, so it is dropped even when a
        // cancelled task gets a late reply.
        this.owner.owner.cancelLogoutTimeout();
        if (!this.owner.isCancelled()) {
            if (array != null && array.length != 0) {
                // A non-empty array needs at least two elements, with an Integer at index 1.
                final int intValue = (int)array[1];
                if (1 == intValue) {
                    // The prefs flag limits the warning to one showing; it is set even when there
                    // is no handler to send it.
                    if (!PrefsUtil.isTimeWarningShown()) {
                        if (this.owner.owner.handler != null) {
                            this.owner.owner.handler.obtainMessage(4, "\u4eb2\uff0c\u60a8\u7684\u65f6\u957f\u5df2\u4e0d\u8db330\u5206\u949f\uff0c\u5efa\u8bae\u60a8\u5c3d\u5feb\u53bb\u5151\u6362\u66f4\u591a\u65f6\u957f\u3002").sendToTarget();
                        }
                        PrefsUtil.setTimeWarningShown();
                    }
                }
                else if (2 == intValue && !PrefsUtil.isPopupShown()) {
                    if (this.owner.owner.handler != null) {
                        this.owner.owner.handler.sendEmptyMessage(5);
                    }
                    PrefsUtil.setPopupShown();
                    // Returns without setting the session or posting a result. With status 2 and
                    // the popup already shown, control falls through to the session steps instead.
                    return;
                }
                this.owner.owner.session = (WlanCardInfo)array[0];
                if (this.owner.owner.session == null) {
                    this.owner.owner.postResult(1, 3002, "", false);
                }
                else {
                    this.owner.owner.timer = new TimingSession(this.owner.owner.session, this.owner.owner.context, this.owner.owner.mAccessPoint);
                    // The session's callback ends up calling disconnect on the strategy.
                    this.owner.owner.session.setCallback(new LoginRetryRunnable(this));
                    this.owner.owner.session.setAccessPoint(this.owner.owner.mAccessPoint);
                    LogHelper.log(ChinaMobileStrategy.TAG, "CardInfo : " + ((this.owner.owner.session != null) ? this.owner.owner.session.toString() : "null"));
                    if (this.owner.owner.session.linkMode == 1) {
                        this.owner.owner.collectOperator("", "");
                        this.owner.owner.postResult(1, 3002, "", false);
                    }
                    else {
                        this.owner.owner.postResult(1, 3014, "", true);
                    }
                }
            }
            else {
                this.owner.owner.postResult(1, 3002, "", false);
            }
        }
    }
    
    @Override
    public void onError(final int n, final String s) {
        this.owner.owner.cancelLogoutTimeout();
        if (!this.owner.isCancelled()) {
            LogHelper.log(ChinaMobileStrategy.TAG, "errcode : " + n + " msg : " + s);
            // Both branches report failure -1; the four listed codes get an empty message and all
            // others a null one.
            if (n == 1000003 || n == 1000004 || n == 1000002 || n == 1000001) {
                this.owner.owner.postResult(1, -1, "", false);
            }
            else {
                this.owner.owner.postResult(1, -1, null, false);
            }
        }
    }
}
