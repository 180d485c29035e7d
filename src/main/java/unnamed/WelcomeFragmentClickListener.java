/*
 * Click handler that opens WebActivity on the local asset page mianze.html using the welcome
 * fragment's context, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.fragment.WelcomeFragment;

public class WelcomeFragmentClickListener implements View.OnClickListener {
    final WelcomeFragment fragment;

    public WelcomeFragmentClickListener(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }

    public void onClick(View view) {
        WebActivity.show(WelcomeFragment.getContext(this.fragment), "file:///android_asset/mianze.html", "");
    }
}
