/*
 * On the router task's timeout, cancels routing, reports login failure 3006 in section 3, then
 * calls reportRouting.
 */
package unnamed;

class StateTimeoutCallback extends FinishFlagRunnable {
    final RouterTask owner;

    StateTimeoutCallback(RouterTask routertask) {
        super();
        owner = routertask;
    }

    @Override
    public void onFinished() {
        owner.cancelRouting();
        owner.owner.postResult(3, 3006, "", false);
        owner.reportRouting("", "");
    }
}
