package unnamed;

import android.view.View;

class BackClickListener2 extends ThrottledClickListener {
    final UnbindPromptClick host;

    BackClickListener2(UnbindPromptClick host) {
        this.host = host;
    }

    @Override
    public void onThrottledClick(View v) {
        host.mActivity.dismissAlertDialog();
    }
}
