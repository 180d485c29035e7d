package com.qihoo360.mobilesafe.paysafe.hongbao;

import android.content.Context;

import com.qihoo360.mobilesafe.ui.common.checkbox.CommonSwitchCheckBox;

/**
 * The switch used by the red-packet settings rows ({@link MyCommonListRowSwitcher}).
 */
public class MyCommonSwitchCheckBox extends CommonSwitchCheckBox {

    public MyCommonSwitchCheckBox(Context context) {
        super(context);
    }
}
