package unnamed;

import android.widget.LinearLayout;

import com.qihoo.freewifi.activity.ShowPicActivity;
import com.qihoo.freewifi.utils.Logger;

class TextSwitcherHeightRunnable implements Runnable {
    final PicPageUpdateRunnable picPageUpdateRunnable;
	
    TextSwitcherHeightRunnable(PicPageUpdateRunnable picPageUpdateRunnable) {
    	this.picPageUpdateRunnable = picPageUpdateRunnable;
    }

    @Override
    public void run() {
        // Compares the measured heights; when they match, the layout params are left untouched and
        // no relayout is requested.
        if (ShowPicActivity.getTitleSwitcher(picPageUpdateRunnable.owner.activity).getHeight() != ShowPicActivity.getTitleSwitcher(picPageUpdateRunnable.owner.activity).getCurrentView().getHeight()) {
            Logger.i(ShowPicActivity.getTag(), "TextSwitcher Height not equals !");
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ShowPicActivity.getTitleSwitcher(picPageUpdateRunnable.owner.activity).getLayoutParams();
            lp.height = ShowPicActivity.getTitleSwitcher(picPageUpdateRunnable.owner.activity).getCurrentView().getHeight();
            ShowPicActivity.getTitleSwitcher(picPageUpdateRunnable.owner.activity).setLayoutParams(lp);
        }
    }
}
