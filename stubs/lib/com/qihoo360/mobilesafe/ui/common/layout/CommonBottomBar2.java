/*
 * Stand-in for the common UI library's bottom button bar (com.qihoo360.mobilesafe.ui.common,
 * outside code with no served package): three buttons, left, middle and right.
 */
package com.qihoo360.mobilesafe.ui.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.CommonIds;
import unnamed.CommonLayouts;

public class CommonBottomBar2 extends LinearLayout {

    private Button leftButton;
    private Button middleButton;
    private Button rightButton;

    public CommonBottomBar2(Context context) {
        super(context);
        init(context);
    }

    public CommonBottomBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(CommonLayouts.common_bottom_btns_bar2, this, true);
        leftButton = (Button) findViewById(CommonIds.common_btn_left);
        middleButton = (Button) findViewById(CommonIds.common_btn_middle);
        rightButton = (Button) findViewById(CommonIds.common_btn_right);
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getMiddleButton() {
        return middleButton;
    }

    public Button getRightButton() {
        return rightButton;
    }
}
