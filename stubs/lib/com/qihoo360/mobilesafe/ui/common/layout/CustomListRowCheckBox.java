/*
 * Stand-in for the common UI library's list row with a checkable item on its right side
 * (com.qihoo360.mobilesafe.ui.common, outside code with no served package). Subclasses choose the
 * item through createCheckableItem; a click on the row toggles it.
 */
package com.qihoo360.mobilesafe.ui.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.mobilesafe.ui.common.checkbox.CommonSwitchCheckBox;

import unnamed.CheckableItem;
import unnamed.CommonIds;
import unnamed.CommonLayouts;
import unnamed.OnCheckedChangedListener;

public class CustomListRowCheckBox extends LinearLayout implements View.OnClickListener {

    private CheckableItem checkableItem;
    private TextView titleView;
    private TextView summaryView;

    public CustomListRowCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public CustomListRowCheckBox(Context context, String title) {
        super(context);
        initLayout(context);
        setTitle(title);
    }

    /**
     * The item shown on the right of the row. The library's default is a switch.
     */
    protected CheckableItem createCheckableItem(Context context) {
        return new CommonSwitchCheckBox(context);
    }

    public CheckableItem getCheckableItem() {
        return checkableItem;
    }

    protected void initLayout(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(CommonLayouts.common_list_row1, this, true);
        titleView = (TextView) findViewById(CommonIds.common_tv_title);
        summaryView = (TextView) findViewById(CommonIds.common_tv_summary);
        summaryView.setVisibility(GONE);
        findViewById(CommonIds.common_ll_left).setVisibility(GONE);
        findViewById(CommonIds.common_tv_status).setVisibility(GONE);
        findViewById(CommonIds.common_red_point).setVisibility(GONE);
        findViewById(CommonIds.common_img_right).setVisibility(GONE);
        checkableItem = createCheckableItem(context);
        if (checkableItem instanceof View) {
            ((ViewGroup) findViewById(CommonIds.common_ll_right)).addView((View) checkableItem);
        }
        setOnClickListener(this);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSummary(CharSequence summary) {
        summaryView.setText(summary);
        summaryView.setVisibility(summary == null || summary.length() == 0 ? GONE : VISIBLE);
    }

    public void setChecked(boolean checked) {
        checkableItem.setChecked(checked);
    }

    public boolean isChecked() {
        return checkableItem.isChecked();
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        checkableItem.setOnCheckedChangedListener(listener);
    }

    @Override
    public void onClick(View v) {
        checkableItem.toggle();
    }
}
