/*
 * Stand-in for the outside pay SDK's refreshable scroll view
 * (com.qihoopay.framework.ui.view.RefreshScrollView), which has no public package. A ScrollView
 * with the refreshing flag that unnamed.RefreshScrollTask turns off.
 */
package com.qihoopay.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class RefreshScrollView extends ScrollView {
    private boolean refreshing;

    public RefreshScrollView(Context context) {
        super(context);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setRefreshing(RefreshScrollView view, boolean refreshing) {
        view.refreshing = refreshing;
    }
}
