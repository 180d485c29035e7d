package unnamed;

import android.os.AsyncTask;

class LoginTask2 extends AsyncTask<Void, Void, Long> {
    final CardLoginStrategy owner;

    LoginTask2(CardLoginStrategy cardloginstrategy) {
        super();
        owner = cardloginstrategy;
    }

    protected Long doLogin(Void avoid[]) {
        owner.startLogin();
        CardApi.getCard(owner.mAccessPoint, owner.passwd, owner.token, owner.account, true, new AuthCallback(this));
        return null;
    }

    @Override
    protected Long doInBackground(Void params[]) {
        return doLogin(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        owner.cancelLoginTask();
    }
}
