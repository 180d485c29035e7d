package unnamed;

import android.os.AsyncTask;

class TimedTakeCardTask extends AsyncTask<Void, Void, Long> {
    final ChinaMobileStrategy owner;

    TimedTakeCardTask(ChinaMobileStrategy cardloginstrategy) {
        super();
        owner = cardloginstrategy;
    }

    protected Long doLogin(Void avoid[]) {
        owner.scheduleLogoutTimeout();
        CardApi.getCard(owner.mAccessPoint, owner.country, owner.province, owner.city, true, new AuthCallback(this));
        return null;
    }

    @Override
    protected Long doInBackground(Void params[]) {
        return doLogin(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        owner.cancelLogoutTimeout();
    }
}
