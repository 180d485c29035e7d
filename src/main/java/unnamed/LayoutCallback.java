/*
 * Callback for a view that hands measuring and child placement to outside code: a size from the
 * measure specs, and placement of a view by offsets and height.
 */
package unnamed;

import android.view.View;

public interface LayoutCallback {
    public int measureSize(int widthMeasureSpec, int heightMeasureSpec);

    public void layoutView(View view, int dx, int dy, int viewHeight);
}
