/*
 * Lets the user drag and tap the floating window. A down event records the start point and the
 * window origin. Move events shift the window by the finger's offset. The up event treats the
 * gesture as a tap, which expands the window or opens the main activity, or as a drag, which snaps
 * the window to a screen edge when it is released near one. The final position is then saved to
 * preferences.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class FloatWindowTouchListener implements View.OnTouchListener {
    final FloatWindow owner;

    FloatWindowTouchListener(FloatWindow window) {
        owner = window;
    }

    int downX;
    int downY;
    int originX;
    int originY;
    long downTime;


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                originX = owner.layoutParams.x;
                originY = owner.layoutParams.y;
                downTime = System.currentTimeMillis();
                // Drops any pending message 400 so one queued by an earlier tap does not fire
                // during this gesture.
                owner.handler.removeMessages(400);
                owner.widthSum = owner.iconView.getWidth() + owner.textView.getWidth();
                break;

            case MotionEvent.ACTION_MOVE:
                int curX = (int) event.getRawX();
                int curY = (int) event.getRawY();
                int xOffset = curX - downX;
                int yOffset = curY - downY;
                owner.layoutParams.x = xOffset + originX;
                owner.layoutParams.y = yOffset + originY;
                // Inside the band 64 < x < screenWidth - 64 - widthSum the window expands. For
                // example, screenWidth 1080 and widthSum 300 give 64 < x < 716.
                if (owner.layoutParams.x > 64 && owner.layoutParams.x < (owner.screenWidth - 64 - owner.widthSum)) {
                    owner.expand();
                }

                try {
                    if (owner.windowManager != null) {
                        owner.windowManager.updateViewLayout(owner.floatLayout, owner.layoutParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case MotionEvent.ACTION_UP:
                long duration = System.currentTimeMillis() - downTime;
                // Anything under 150 ms counts as a tap, however far the finger moved. A first tap
                // expands the window and queues message 400 for 3000 ms later; a tap while
                // expanded opens the main activity.
                if (duration < 150L) {
                    if (!owner.expanded) {
                        owner.expand();
                        owner.handler.sendEmptyMessageDelayed(400, 3000L);
                    } else {
                        owner.openMainActivity();
                    }
                } else {
                    if (owner.layoutParams.x > 64 && owner.layoutParams.x < (owner.screenWidth - 64 - owner.widthSum)) {
                    } else {//自动滑动
                        // A release at x 40 snaps to 0. A release at x 900 on a 1080 screen snaps
                        // to 1080 minus the icon width, putting the icon flush with the right
                        // edge.
                        if (owner.layoutParams.x <= 64) {
                            owner.layoutParams.x = 0;
                        } else {
                            owner.layoutParams.x = owner.screenWidth - owner.iconView.getWidth();
                        }
                        owner.collapse();
                        if (owner.windowManager != null && owner.floatLayout != null) {
                            owner.windowManager.updateViewLayout(owner.floatLayout, owner.layoutParams);
                        }
                    }

                }
                PrefsUtil.putInt(owner.context, "pref_floater_x", owner.layoutParams.x);
                PrefsUtil.putInt(owner.context, "pref_floater_y", owner.layoutParams.y);
                break;
        }
        // Returning true consumes every event, so the view's own touch and click handling never
        // runs.
        return true;
    }
}
