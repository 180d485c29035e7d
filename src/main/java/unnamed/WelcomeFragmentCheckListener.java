/*
 * Saves a checkbox's state as a boolean preference under the key given at construction, each time
 * it changes, using the welcome fragment's context.
 */
package unnamed;

import android.widget.CompoundButton;

import com.qihoo.freewifi.fragment.WelcomeFragment;

public class WelcomeFragmentCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WelcomeFragment fragment;
    /**
     * Preference key that the checked state is written to.
     */
    final String key;

    public WelcomeFragmentCheckListener(WelcomeFragment welcomeFragment, String str) {
        this.fragment = welcomeFragment;
        this.key = str;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PrefsUtil.putBoolean(WelcomeFragment.getContext(this.fragment), this.key, z);
    }
}
