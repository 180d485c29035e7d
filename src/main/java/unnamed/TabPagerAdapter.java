/*
 * Pages through a fixed list of prebuilt views. Each page object is the view itself, added to the
 * container when shown and removed when destroyed. The list keeps the views, so they are reused
 * rather than recreated.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.mobilesafe.ui.common.layout.CommonTabViewPager;

import java.util.List;

public class TabPagerAdapter extends PagerAdapter {

    final CommonTabViewPager pager;
    private final List<View> views;

    /**
     * The list is stored as given, not copied. Changing it without notifying the adapter leaves
     * getCount out of step with what the pager expects.
     */
    public TabPagerAdapter(CommonTabViewPager pager, List views) {
        this.pager = pager;
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Index 0 puts the page first among the container's children. The returned view is the key
        // that isViewFromObject matches by identity.
        container.addView(this.views.get(position), 0);
        return this.views.get(position);
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
