/*
 * Stand-in for the common UI library's title bar (com.qihoo360.mobilesafe.ui.common, outside code
 * with no served package): a back button that finishes the activity, and a title.
 */
package com.qihoo360.mobilesafe.ui.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BackClickListener;
import unnamed.CommonIds;
import unnamed.CommonLayouts;

public class CommonTitleBar extends LinearLayout {

    private TextView titleView;

    public CommonTitleBar(Context context) {
        super(context);
        init(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(CommonLayouts.common_title_bar, this, true);
        titleView = (TextView) findViewById(CommonIds.common_tv_title);
        findViewById(CommonIds.common_img_back).setOnClickListener(new BackClickListener(this, context));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
