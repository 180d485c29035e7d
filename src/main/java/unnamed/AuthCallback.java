package unnamed;

class AuthCallback implements ResultCallback5
{
    final LoginTask2 owner;

    AuthCallback(final LoginTask2 loginTask2) {
        super();
        this.owner = loginTask2;
    }
    
    @Override
    public void onSuccess(final Object... array) {
        this.owner.owner.cancelLoginTask();
        if (this.owner.owner.loginTask == null || !this.owner.owner.loginTask.isCancelled()) {
            if (array != null && array.length != 0) {
                final int intValue = (int)array[1];
                if (1 == intValue) {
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
                    return;
                }
                this.owner.owner.cardInfo = (CardInfo3)array[0];
                if (this.owner.owner.cardInfo == null) {
                    this.owner.owner.postResult(1, 3002, "", false);
                }
                else {
                    this.owner.owner.timingSession = new TimingSession(this.owner.owner.cardInfo, this.owner.owner.context, this.owner.owner.mAccessPoint);
                    this.owner.owner.cardInfo.setCallback(new LoginRetryRunnable(this));
                    this.owner.owner.cardInfo.setAccessPoint(this.owner.owner.mAccessPoint);
                    LogHelper.log(CardLoginStrategy.TAG, "CardInfo : " + ((this.owner.owner.cardInfo != null) ? this.owner.owner.cardInfo.toString() : "null"));
                    if (this.owner.owner.cardInfo.linkMode == 1) {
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
        this.owner.owner.cancelLoginTask();
        if (this.owner.owner.loginTask == null || !this.owner.owner.loginTask.isCancelled()) {
            LogHelper.log(CardLoginStrategy.TAG, "errcode : " + n + " msg : " + s);
            if (n == 1000003 || n == 1000004 || n == 1000002 || n == 1000001) {
                this.owner.owner.postResult(1, -1, "", false);
            }
            else {
                this.owner.owner.postResult(1, -1, null, false);
            }
        }
    }
}
