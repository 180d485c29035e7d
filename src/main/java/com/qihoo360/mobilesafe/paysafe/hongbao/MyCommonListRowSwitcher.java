/*
 * List row whose checkable part is a switch-style checkbox. createCheckableItem makes the base row
 * build a MyCommonSwitchCheckBox, and setOnOffText changes its on and off labels by casting that
 * item to CommonSwitchCheckBox.
 */
package com.qihoo360.mobilesafe.paysafe.hongbao;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo360.mobilesafe.ui.common.checkbox.CommonSwitchCheckBox;
import com.qihoo360.mobilesafe.ui.common.layout.CustomListRowCheckBox;

import unnamed.CheckableItem;

public class MyCommonListRowSwitcher extends CustomListRowCheckBox {

    public MyCommonListRowSwitcher(Context ctx, AttributeSet attr) {
        super(ctx, attr);
    }

    public MyCommonListRowSwitcher(Context ctx, String text1) {
        super(ctx, text1);
    }

    @Override
    protected CheckableItem createCheckableItem(Context ctx) {
        // The base row calls this to build its checkable item. Because setOnOffText casts the item
        // to CommonSwitchCheckBox, any replacement returned here must be of that type.
        return new MyCommonSwitchCheckBox(ctx);
    }

    /**
     * 设置on off文字
     */
    public void setOnOffText(int on, int off) {
        ((CommonSwitchCheckBox) getCheckableItem()).setTextOn(on);
        ((CommonSwitchCheckBox) getCheckableItem()).setTextOff(off);
    }

    @Override
    protected void initLayout(Context ctx) {
        // Adds nothing beyond the base row's layout.
        super.initLayout(ctx);
    }
}
