/*
 * Runnable that refreshes the picture viewer's caption area for one page. It sets the header
 * counter, resets the title switcher to wrap its content, and shows the item's title and subtitle.
 * It then queues a follow-up height adjustment on the activity's handler. All state lives in the
 * owning listener's activity, reached through ShowPicActivity's static accessors.
 */
package unnamed;

import android.widget.LinearLayout;

import com.qihoo.freewifi.activity.ShowPicActivity;

class PicPageUpdateRunnable implements Runnable {
    final PicPageChangeListener owner;
    final int pageNumber;
    final int position;

    PicPageUpdateRunnable(PicPageChangeListener owner,  int pageNumber, int position) {
        this.owner = owner;
        this.pageNumber = pageNumber;
        this.position = position;
    }

    @Override
    public void run() {
        // Builds "pageNumber / total". For example, pageNumber 3 with 10 page items gives "3 /
        // 10"; the total is re-read from the list on each run.
        ShowPicActivity.getHeaderTitle(this.owner.activity).setText(new StringBuilder(String.valueOf(this.pageNumber)).append(" / ").append(ShowPicActivity.getPageItems(this.owner.activity).size()).toString());
        // position, not pageNumber, indexes the list, and an out-of-range position throws here.
        PicItem item = (PicItem) ShowPicActivity.getPageItems(this.owner.activity).get(this.position);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ShowPicActivity.getTitleSwitcher(this.owner.activity).getLayoutParams();
        // If an earlier pass fixed the switcher's height, it is reset to WRAP_CONTENT. The view is
        // then removed and re-added at the same index with those params, keeping its place among
        // its siblings.
        if (lp.height != LinearLayout.LayoutParams.WRAP_CONTENT) {
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            int index = ShowPicActivity.getDescLayout(this.owner.activity).indexOfChild(ShowPicActivity.getTitleSwitcher(this.owner.activity));
            ShowPicActivity.getDescLayout(this.owner.activity).removeView(ShowPicActivity.getTitleSwitcher(this.owner.activity));
            ShowPicActivity.getDescLayout(this.owner.activity).addView(ShowPicActivity.getTitleSwitcher(this.owner.activity), index, lp);
        }
        ShowPicActivity.getTitleSwitcher(this.owner.activity).setText(item.title);
        // Posted rather than run directly, so the height runnable executes after this run()
        // returns and the new title is in place.
        ShowPicActivity.getHandler(this.owner.activity).post(new TextSwitcherHeightRunnable(this));
        ShowPicActivity.getSubtitleView(this.owner.activity).setText(item.subtitle);
    }
}
