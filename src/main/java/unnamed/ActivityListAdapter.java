/*
 * Base list adapter that wraps each row from the subclass's createItemView in its own FrameLayout,
 * tagged with the row's view type. getView decides whether a recycled wrapper may be reused. It
 * passes the wrapper's old child back to createItemView, then re-adds the result at full width and
 * at the height from getItemHeight.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * 
 * 列表适配器基类
 * 
 */
public abstract class ActivityListAdapter extends BaseAdapter {

    /**
     * Set by the constructor and returned by getActivity; it may be null, since DefaultListAdapter
     * passes null.
     */
    private Activity activity;

    public ActivityListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Height given to each row's content; the default WRAP_CONTENT lets the content size itself.
     */
    protected int getItemHeight(int position) {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    protected final Activity getActivity() {
        return activity;
    }

    /**
     * 
     * @param position
     *            指定项在列表中的位置
     * @param convertView
     *            先前重用的列表项，可能为null
     * @return 列表项视图
     */
    protected abstract View createItemView(int position, View convertView);

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 利用简化的createItemView(int, View)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        View contentView = null;
        if (itemView != null) {
            Integer itemType = (Integer) itemView.getTag();
            // The tag holds the view type this wrapper was built for; a mismatch discards the
            // wrapper so a row never reuses another type's layout.
            if (itemType != getItemViewType(position)) {
                itemView = null;
            }
        }
        if (itemView == null) {
            itemView = new FrameLayout(parent.getContext());
            contentView = createItemView(position, null);
        } else {
            // The wrapper's only child is the old content; it is handed back for reuse and
            // detached before the result is added again.
            contentView = createItemView(position, ((ViewGroup) itemView).getChildAt(0));
            ((ViewGroup) itemView).removeAllViews();
        }
        itemView.setBackgroundColor(0);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getItemHeight(position)));
        ((ViewGroup) itemView).addView(contentView);
        itemView.setTag(getItemViewType(position));
        return itemView;
    }
}
