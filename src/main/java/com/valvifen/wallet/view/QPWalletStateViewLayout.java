/*
 * Puts a loading, error or empty overlay over its own content, or no overlay in the normal state.
 * initViews inflates the three overlays once. setState removes all of them and adds back at most
 * one, filling in the message on the error and empty views. While not normal, both the overlays
 * and this layout consume touches, so content underneath does not receive them.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ResourceIdsA;
import unnamed.StringRes;
import unnamed.ViewIdRes;
import unnamed.ViewState;

/**
 * Handles normal, error, loading, empty view states.
 */
public class QPWalletStateViewLayout extends RelativeLayout implements View.OnTouchListener {
    private ViewState state = ViewState.NORMAL;
    private View loadingView;
    private View errorView;
    private View emptyView;

    public QPWalletStateViewLayout(Context context) {
        super(context);
        // Code-created instances are not inflated from XML, so the overlays are built here.
        // Inflated ones build them in onFinishInflate.
        initViews();
    }

    public QPWalletStateViewLayout(Context context, AttributeSet attrs) {
        // The overlays stay null until onFinishInflate, so the show methods must not be called
        // before inflation completes.
        super(context, attrs);
    }

    private void setState(ViewState state, String errorMessage) {
        this.state = state;
        // Removing a view that is not a child does nothing, so clearing all three before adding
        // one leaves at most a single overlay attached.
        removeView(loadingView);
        removeView(errorView);
        removeView(emptyView);
        
        switch (state) {
            case NORMAL:
                break;
                
            case LOADING:
                addView(loadingView);
                break;
                
            case ERROR:
                addView(errorView);
                // A null message leaves this text empty.
                TextView msgView = (TextView) errorView.findViewById(ViewIdRes.widgetId130);
                msgView.setText(errorMessage);
                break;
                
            case EMPTY:
                addView(emptyView);
                TextView noteView = (TextView) emptyView.findViewById(ViewIdRes.widgetId129);
                noteView.setText(errorMessage);
                break;
        }
    }

    private void initViews() {
        // Each overlay is inflated without a parent, so it gets explicit match-parent params to
        // cover the layout once added.
        loadingView = inflate(getContext(), ResourceIdsA.resIdUpperA, null);
        loadingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView.setOnTouchListener(this);

        errorView = inflate(getContext(), ResourceIdsA.resIdZ, null);
        errorView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorView.setOnTouchListener(this);

        emptyView = inflate(getContext(), ResourceIdsA.resIdY, null);
        emptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView.setOnTouchListener(this);
    }

    public void showLoading() {
        setState(ViewState.LOADING, null);
    }

    public void showError(OnClickListener listener) {
        showError(listener, getContext().getString(StringRes.stringIdAp));
    }

    public void showError(OnClickListener listener, String text) {
        // The retry target gets the listener before the overlay is shown, and each call replaces
        // the previous listener.
        errorView.findViewById(ViewIdRes.widgetId15).setOnClickListener(listener);
        setState(ViewState.ERROR, text);
    }

    public void showEmpty(String text) {
        setState(ViewState.EMPTY, text);
    }

    public void showEmptyDefault() {
        showEmpty(getContext().getString(StringRes.stringIdAo));
    }

    public void showNormal() {
        setState(ViewState.NORMAL, null);
    }
    
    public ViewState getState() {
        return state;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Overlay touch listener. Consuming events while an overlay is up keeps them from reaching
        // views beneath it.
        return state != ViewState.NORMAL;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In the normal state, touches go through the usual RelativeLayout handling.
        return state != ViewState.NORMAL || super.onTouchEvent(event);
    }

}
