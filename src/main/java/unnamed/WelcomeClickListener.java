package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.activity.WelcomeActivity;
import com.wifi.wn.R;

public class WelcomeClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    public WelcomeClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url;
        switch (view.getId()) {
            case R.id.btn_close:
                WelcomeActivity.callGoToMain(this.activity);
                WelcomeUtils.reportJump();
                break;
            case R.id.iv_welcome:
                StatReporter.report("305", "1", "");
                // The key welcome_url_328 takes priority; welcome_url is the fallback when it is
                // empty or missing.
                String urlWf = PrefsUtil.getString(this.activity, "welcome_url_328", "");
                if (TextUtils.isEmpty(urlWf)) {
                    urlWf = PrefsUtil.getString(this.activity, "welcome_url", "");
                }
                url = WelcomeUtils.buildClickUrl(urlWf);
                // If no URL can be built, only the stat report happens. Otherwise MainActivity is
                // started first, then the web page, and the welcome screen finishes.
                if (!TextUtils.isEmpty(url)) {
                    MainActivity.launch(this.activity);
                    WebActivity.show(this.activity, url, "");
                    this.activity.finish();
                }
                break;
            case R.id.button:
                // Stores 9 under welcome_guide before leaving, on both paths below.
                PrefsUtil.putInt(this.activity, "welcome_guide", 9);
                // When the activity is only showing the guide it just finishes. Otherwise
                // MainActivity is started with the com.action.dowloadapp action and a fade-out
                // exit animation.
                if (!WelcomeActivity.isOnlyGuide(this.activity)) {
                    Intent intent = new Intent();
                    intent.setClass(this.activity, MainActivity.class);
                    intent.setAction("com.action.dowloadapp");
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(0, R.anim.activity_fade_out);
                }
                this.activity.finish();
                break;
        }
    }
}
