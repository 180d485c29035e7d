package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qihoo.freewifi.widget.ListPopupWindow;
import com.wifi.wn.R;

/**
 * <p>Wrapper class for a ListView. This wrapper can hijack the focus to
 * make sure the list uses the appropriate drawables and states when
 * displayed on screen within a drop down. The focus is never actually
 * passed to the drop down in this mode; the list only looks focused.</p>
 * 
 */
public class DropDownListView extends ListView {
	private boolean touchFlag;
    
    private boolean alwaysFocused;

    private static final String TAG = ListPopupWindow.getPackagePrefix() + ".DropDownListView";

    /**
     * Sets the flag that, together with the hijacked focus, reports touch mode.
     */
    public static boolean setTouchFlag(DropDownListView view, boolean touchFlag) {
        view.touchFlag = touchFlag;
        return touchFlag;
    }

    /**
     * <p>Creates a new list view wrapper.</p>
     *
     * @param context this view's context
     * @param hijackFocus true to force focus on this view
     */
    public DropDownListView(Context context, boolean hijackFocus) {
        super(context, null, android.R.attr.dropDownListViewStyle);
        alwaysFocused = hijackFocus;
        setCacheColorHint(0);
    }

    @Override
    public boolean isInTouchMode() {
    	
        return (alwaysFocused && touchFlag) || super.isInTouchMode();
    }
    
    
    @Override
    public boolean hasWindowFocus() {
    	
        return alwaysFocused || super.hasWindowFocus();
    }

    @Override
    public boolean isFocused() {
    	
        return alwaysFocused || super.isFocused();
    }

    @Override
    public boolean hasFocus() {
    	
        return alwaysFocused || super.hasFocus();
    }
    
    /**
     * <p>Measures the children one by one and returns the height of the list,
     * at most maxHeight.</p>
     *
     * @param widthMeasureSpec the width spec each child is measured with
     * @param maxHeight the maximum height available to this view
     * @param noPartialFromPosition position from which a partly visible last
     *        child is left out, or a negative value
     * @return the height of this view
     */
    public final int measureHeight(int widthMeasureSpec, int window_width, int height_measure_spec, int maxHeight, int noPartialFromPosition) {
        int paddingTop = getListPaddingTop();
        int paddingBottom = getListPaddingBottom();
        getListPaddingLeft();
        getListPaddingRight();
        int dividerHeight = getDividerHeight();
        final Drawable divider = getDivider();
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return paddingTop + paddingBottom;
        }
        // Include the padding of the list
        int height = paddingBottom + paddingTop;
        if (dividerHeight <= 0 || divider == null) {
            dividerHeight = 0;
        }
        int lastFullHeight = 0;
        View child = null;
        int oldViewType = 0;
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            int newType = adapter.getItemViewType(i);
            if (newType != oldViewType) {
                child = null;
                oldViewType = newType;
            }

            child = adapter.getView(i, child, this);

            int childHeight = child.getLayoutParams() != null ? child.getLayoutParams().height : 0;
            child.measure(widthMeasureSpec,
                    childHeight > 0 ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (i > 0) {
                height += dividerHeight;
            }
            height += child.getMeasuredHeight();

            if (height >= maxHeight) {
                // Leave out a partly visible child once past the given position
                if (noPartialFromPosition >= 0 && i > noPartialFromPosition && lastFullHeight > 0 && height != maxHeight) {
                    return lastFullHeight;
                }
                return maxHeight;
            }

            if (noPartialFromPosition >= 0 && i >= noPartialFromPosition) {
                lastFullHeight = height;
            }
        }
        return height;
    }
}
