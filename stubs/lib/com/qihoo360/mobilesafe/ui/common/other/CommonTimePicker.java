/*
 * Stand-in for the common UI library's time picker (com.qihoo360.mobilesafe.ui.common, outside
 * code with no served package): hour and minute wheels (the second wheel stays hidden, reading 0).
 */
package com.qihoo360.mobilesafe.ui.common.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonIds;
import unnamed.CommonLayouts;

public class CommonTimePicker extends LinearLayout {

    private CommonScrollPicker hourPicker;
    private CommonScrollPicker minutePicker;
    private CommonScrollPicker secondPicker;

    public CommonTimePicker(Context context) {
        super(context);
        init(context);
    }

    public CommonTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(CommonLayouts.common_time_picker, this, true);
        hourPicker = (CommonScrollPicker) findViewById(CommonIds.common_pick_hour);
        minutePicker = (CommonScrollPicker) findViewById(CommonIds.common_pick_minute);
        secondPicker = (CommonScrollPicker) findViewById(CommonIds.common_pick_second);
        hourPicker.setItems(numbers(24));
        minutePicker.setItems(numbers(60));
        secondPicker.setItems(numbers(60));
        findViewById(CommonIds.common_picker_dv).setVisibility(GONE);
        findViewById(CommonIds.common_picker_split_ms).setVisibility(GONE);
        secondPicker.setVisibility(GONE);
    }

    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    public void setHour(int hour) {
        hourPicker.setSelection(hour);
    }

    public void setMinute(int minute) {
        minutePicker.setSelection(minute);
    }

    public int getHour() {
        return hourPicker.getSelection();
    }

    public int getMinute() {
        return minutePicker.getSelection();
    }

    public int getSecond() {
        return secondPicker.getVisibility() == VISIBLE ? secondPicker.getSelection() : 0;
    }
}
