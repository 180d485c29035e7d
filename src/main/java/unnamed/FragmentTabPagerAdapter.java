package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.qihoo.freewifi.activity.BaseTabActivity;

public class FragmentTabPagerAdapter extends FragmentPagerAdapter {
    final BaseTabActivity activity;

    public FragmentTabPagerAdapter(BaseTabActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        this.activity.onPageFragmentReady(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return this.activity.getPageFragment(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getCount() {
        return this.activity.getPageCount();
    }
}
