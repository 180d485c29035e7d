/*
 * Stand-in for the common UI library's switch (com.qihoo360.mobilesafe.ui.common, outside code
 * with no served package): a text switch drawn on the library's green (on) or grey (off) track.
 */
package com.qihoo360.mobilesafe.ui.common.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import unnamed.CheckableItem;
import unnamed.CommonDrawables;
import unnamed.OnCheckedChangedListener;

public class CommonSwitchCheckBox extends TextView implements CheckableItem, View.OnClickListener {

    private boolean checked;
    private CharSequence textOn = "";
    private CharSequence textOff = "";
    private OnCheckedChangedListener listener;

    public CommonSwitchCheckBox(Context context) {
        super(context);
        init();
    }

    public CommonSwitchCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        refresh();
    }

    public void setTextOn(int resId) {
        textOn = getContext().getText(resId);
        refresh();
    }

    public void setTextOff(int resId) {
        textOff = getContext().getText(resId);
        refresh();
    }

    @Override
    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refresh();
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refresh();
    }

    private void refresh() {
        setText(checked ? textOn : textOff);
        if (checked) {
            setBackgroundResource(isEnabled() ? CommonDrawables.common_switch_green_enable : CommonDrawables.common_switch_green_disable);
        } else {
            setBackgroundResource(isEnabled() ? CommonDrawables.common_switch_grey_enable : CommonDrawables.common_switch_grey_disable);
        }
    }
}
