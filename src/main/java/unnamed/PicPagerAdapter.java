package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.qihoo.freewifi.activity.ShowPicActivity;
import com.qihoo.freewifi.fragment.PicFragment;

public class PicPagerAdapter extends FragmentStatePagerAdapter {
    final ShowPicActivity activity;

    public PicPagerAdapter(ShowPicActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return ShowPicActivity.getPageItems(activity).size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on each call, because FragmentStatePagerAdapter can destroy and
        // recreate pages. Each one gets its item's image URL and the shared description click
        // listener.
        PicFragment fragment = new PicFragment();
        fragment.setContext(activity);
        fragment.setImage(((PicItem) ShowPicActivity.getPageItems(activity).get(position)).imageUrl, ShowPicActivity.getDescClickListener(activity));
        return fragment;
    }
}
