/*
 * Click listener that forwards at most one click per 500 ms to onThrottledClick; e.g. clicks at
 * 1000, 1300 and 1600 ms pass the first and the third.
 */
package unnamed;

import android.view.View;

/**
 * 
 * 点击限流的点击监听器
 * 
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    // 上次点击的时间
    private long lastClickTime;

    public abstract void onThrottledClick(View v);

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // 点击时间间隔大于500ms则视为第二次点击
        if (Math.abs(currentTime - lastClickTime) > 500) {
            lastClickTime = currentTime;
            onThrottledClick(v);
        }
    }
}
