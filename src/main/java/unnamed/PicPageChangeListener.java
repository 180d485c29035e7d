package unnamed;

import android.support.v4.view.ViewPager;

import com.qihoo.freewifi.activity.ShowPicActivity;

/**
 * Page changes of the picture viewer: the counter, title and subtitle are updated for the new
 * page (counted from 1).
 */
public class PicPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ShowPicActivity activity;

    public PicPageChangeListener(ShowPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ShowPicActivity.getHandler(activity).post(new PicPageUpdateRunnable(this, position + 1, position));
    }
}
