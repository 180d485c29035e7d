/*
 * Opens WelcomeActivity from the About screen when clicked, passing the boolean extra only_guide
 * set to true.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.activity.AboutActivity;
import com.qihoo.freewifi.activity.WelcomeActivity;

public class OpenGuideClickListener implements View.OnClickListener {
    final AboutActivity activity;

    public OpenGuideClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, WelcomeActivity.class).putExtra("only_guide", true));
    }
}
