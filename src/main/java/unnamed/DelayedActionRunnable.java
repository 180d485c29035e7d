/*
 * Stored result of the owning strategy, replayed through handleResult with the same type, code,
 * message and flag when run.
 */
package unnamed;

class DelayedActionRunnable implements Runnable {
    final ChinaNetConnectStrategy owner;
    final int type;
    final int code;
    final String msg;
    final boolean flag;

    DelayedActionRunnable(ChinaNetConnectStrategy owner, int type, int code, String msg, boolean flag) {
        this.owner = owner;
        this.type = type;
        this.code = code;
        this.msg = msg;
        this.flag = flag;
    }

    @Override
    public void run() {
        this.owner.handleResult(this.type, this.code, this.msg, this.flag);
    }
}
