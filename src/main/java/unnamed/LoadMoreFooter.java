/*
 * Footer row for a list's load-more area, with a spinning icon beside a gray label. setState
 * switches the text, the icon and label visibility, and the label background by LoadState. The
 * spin is a 600 ms linear rotation that repeats without end. It is started when the footer is
 * attached to a window and cleared when it is detached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class LoadMoreFooter extends LinearLayout {

    /**
     * setState uses indexes 0, 1 and 2 for the loading text, the load-failed/tap-to-retry text and
     * the no-more text.
     */
    private final String[] labels = {"加载中...", "加载失败，请点击重试", "没有更多了"};
    final LoadMoreLayout owner;
    private ImageView icon;
    private TextView label;
    private RotateAnimation spinAnimation;

    public LoadMoreFooter(LoadMoreLayout owner, Context context) {
        super(context);

        this.owner = owner;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // The icon is 16 by 17 dp, and these pixel sizes also place the rotation pivot below.
        int w = DisplayUtils.dpToPx(getContext(), 16);
        int h = DisplayUtils.dpToPx(getContext(), 17);

        icon = new ImageView(context);
        icon.setImageResource(DrawableIds.drawableId51);
        LayoutParams argv = new LayoutParams(w, h);
        argv.rightMargin = DisplayUtils.dpToPx(getContext(), 10);
        addView(icon, argv);

        label = new TextView(context);
        label.setTextColor(Color.rgb(179, 179, 179));
        label.setGravity(Gravity.CENTER);
        label.setText(labels[0]);
        addView(label);

        // The pivot is given in pixels at half the icon's size, so the icon turns about its own
        // center.
        spinAnimation = new RotateAnimation(0, 360, w / 2, h / 2);
        // -1 is Animation.INFINITE, so the spin runs until clearAnimation is called.
        spinAnimation.setRepeatCount(-1);
        spinAnimation.setRepeatMode(Animation.RESTART);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setDuration(600L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        icon.startAnimation(spinAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        icon.clearAnimation();
    }

    /**
     * visible shows the icon and restarts the spin, otherwise it stops the spin and removes the
     * icon from layout. The label text is set in both cases.
     */
    private void showLoading(boolean visible, String s) {
        if (visible) {
            icon.setVisibility(View.VISIBLE);
            icon.startAnimation(spinAnimation);
            label.setText(s);
        } else {
            icon.clearAnimation();
            icon.setVisibility(View.GONE);
            label.setText(s);
        }
    }

    public void setState(LoadState state) {
        // States other than the four checked here leave the icon and text as they were. The
        // visibility and background steps below still run for them.
        if (state == LoadState.FAIL)
            showLoading(false, labels[1]);
        else if (state == LoadState.NOMORE)
            showLoading(false, labels[2]);
        else if (state == LoadState.REFRESHING || state == LoadState.DONE)
            showLoading(true, labels[0]);


        // With NOMORE the icon is already gone, so hiding the label leaves the footer blank.
        if (state == LoadState.NOMORE)
            label.setVisibility(View.GONE);
        else {
            label.setVisibility(View.VISIBLE);
        }

        // FAIL gives the label a drawable background with 15 dp by 5 dp padding. Every other state
        // resets it to a transparent color with no padding, so a previous FAIL look is undone.
        if (state == LoadState.FAIL) {
            int dx = DisplayUtils.dpToPx(getContext(), 15);
            int dy = DisplayUtils.dpToPx(getContext(), 5);
            label.setBackgroundResource(DrawableIds.drawableId26);
            label.setPadding(dx, dy, dx, dy);
        } else {
            label.setBackgroundColor(0);
            label.setPadding(0, 0, 0, 0);
        }
    }
}
