/*
 * Moves the wrapped pager's inner ViewPager to a fixed page index, and does nothing while
 * CommonTabViewPager.getViewPager returns null.
 */
package unnamed;

import android.view.View;

import com.qihoo360.mobilesafe.ui.common.layout.CommonTabViewPager;

public class TabClickListener implements View.OnClickListener {

    final int index;
    final CommonTabViewPager pager;

    public TabClickListener(CommonTabViewPager pager, int index) {
        this.pager = pager;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (CommonTabViewPager.getViewPager(this.pager) != null)
            CommonTabViewPager.getViewPager(this.pager).setCurrentItem(this.index);
    }


}
