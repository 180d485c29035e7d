package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.qihoo.freewifi.activity.WelcomeActivity;
import com.qihoo.freewifi.fragment.WelcomeFragment;

public class WelcomePagerAdapter extends FragmentStatePagerAdapter {
    final WelcomeActivity activity;

    public WelcomePagerAdapter(WelcomeActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return WelcomeActivity.guideLayouts.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment gets its page index, the activity as its context, and the activity's
        // shared click listener for its next action. Its agreed flag is set to the activity's
        // only-guide state.
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setPageIndex(position);
        fragment.setAgreed(WelcomeActivity.isOnlyGuide(this.activity));
        fragment.setContext(this.activity);
        fragment.setNextListener(this.activity.clickListener);
        return fragment;
    }
}
