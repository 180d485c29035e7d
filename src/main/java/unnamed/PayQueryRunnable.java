/*
 * Sends one payment status query for the controller's order token, with the current time in
 * milliseconds as ts. It shows progress first and hands its attempt count to PayQueryCallback, so
 * a pending reply can query again with one fewer attempt.
 */
package unnamed;

class PayQueryRunnable implements Runnable {
    final PaymentController controller;
    private final int attempt;

    PayQueryRunnable(PaymentController controller, int i) {
        this.controller = controller;
        this.attempt = i;
    }

    @Override
    public void run() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", this.controller.activity.createOrder.token);
        requestParams.put("ts", String.valueOf(System.currentTimeMillis()));
        this.controller.activity.showProgress();
        new PayInfoProvider(this.controller.activity).post("https://api.service.example/securePay/tranQry/platform/YOUR_PLATFORM_ID", requestParams, new PayQueryCallback(this, this.controller.activity, this.attempt));
    }
}
