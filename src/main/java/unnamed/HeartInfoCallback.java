/*
 * Takes the heartbeat info returned by a token request, starts the heartbeat and copies the token
 * and rate into the owner's card info.
 */
package unnamed;

class HeartInfoCallback implements CardApiCallback {
    final HeartInfoTask task;

    HeartInfoCallback(HeartInfoTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object[] objList) {
        // Only the first element of the result array is read; a null info is logged and nothing
        // else changes.
        HeartbeatInfo info = (HeartbeatInfo) objList[0];
        LogHelper.log(ChinaNetConnectStrategy.TAG, new StringBuilder().append("Take heartInfo : ").append(info == null ? "null" : info).toString());
        if (info != null) {
            HeartbeatManager.setRunning(true);
            HeartbeatManager.startHeartbeat(info);
            // The owner's cardInfo must already exist here, since its fields are written without a
            // check.
            this.task.owner.cardInfo.tid = info.token;
            this.task.owner.cardInfo.lastUpdateTime = System.currentTimeMillis();
            this.task.owner.cardInfo.sessionPeriod = info.rate;
            LogHelper.log(ChinaNetConnectStrategy.TAG, "createdTime:" + this.task.owner.cardInfo.lastUpdateTime + " rate:" + this.task.owner.cardInfo.sessionPeriod);
        }
    }

    @Override
    public void onError(int code, String msg) {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "Notice fail, code : " + code + " msg : " + msg);
    }
}
