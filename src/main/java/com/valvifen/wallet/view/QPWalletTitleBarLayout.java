/*
 * Title bar whose children come from inflated XML: onFinishInflate finds the back button, title,
 * and left and right containers, and wires click listeners on the title and back button. setTitle
 * waits on a shared lock until inflation has marked the bar ready, then sets the text and clears
 * the left container. setBackListener replaces the back handler, and setRightIcon puts a single
 * 12x21dp icon in the right container.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.TitleBackClickListener;
import unnamed.CardNoFormatter;
import unnamed.ThrottledClickListener;
import unnamed.TitleClickListener;
import unnamed.ViewIdRes;

/**
 * The title bar component.
 */
public class QPWalletTitleBarLayout extends RelativeLayout {
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private TextView titleView;
    private View backButton;

    /**
     * Set once, under lock, when inflation has finished; setTitle waits on it.
     */
    private boolean ready;
    private Object lock = new Object();

    public QPWalletTitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        backButton = findViewById(ViewIdRes.widgetId16);
        titleView = (TextView) findViewById(ViewIdRes.widgetId131);
        
        leftContainer = (LinearLayout) findViewById(ViewIdRes.widgetId51);
        rightContainer = (LinearLayout) findViewById(ViewIdRes.widgetId52);
        
        titleView.setOnClickListener(new TitleClickListener(this));
        backButton.setOnClickListener(new TitleBackClickListener(this));

        // notifyAll wakes any setTitle call waiting for the views.
        synchronized (lock) {
            ready = true;
            lock.notifyAll();
        }
    }

    /**
     * Blocks until ready is true; an interrupt ends the wait early, whether or not the views have
     * been found.
     */
    public void setTitle(String title) {
        synchronized (lock) {
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // ignored
                    break;
                }
            }
        }
        titleView.setText(title);
        // Setting a title always clears the left container.
        leftContainer.removeAllViews();
    }

    /**
     * Replaces the TitleBackClickListener installed during inflation.
     */
    public void setBackListener(ThrottledClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /**
     * The right container holds at most this one icon, since it is cleared first; the listener
     * goes on the container, so the whole container is clickable.
     */
    public void setRightIcon(int resid, OnClickListener listener) {
        rightContainer.removeAllViews();
        View iconView = new View(getContext());
        iconView.setBackgroundResource(resid);
        rightContainer.addView(iconView, new RelativeLayout.LayoutParams(CardNoFormatter.dpToPx(getContext(), 12),
            CardNoFormatter.dpToPx(getContext(), 21)));
        rightContainer.setOnClickListener(listener);
    }
    
    public static View getBackButton(com.valvifen.wallet.view.QPWalletTitleBarLayout titleBar) {
        return titleBar.backButton;
    }
    
}
