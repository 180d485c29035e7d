/*
 * Feeds a CommonScrollPicker's list view with centered TextViews whose text comes from the
 * picker's item list. getCount reports Integer.MAX_VALUE and every position maps onto the list by
 * modulo, so the items repeat as the user scrolls. Row height and font size are taken from the
 * picker and a dimension resource when a row is first created.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo360.mobilesafe.ui.common.other.CommonScrollPicker;

import java.util.Random;

/**
 * Adapter to load picker content.
 */
public class PickerAdapter extends BaseAdapter {
    Random mRandom = new Random();

    final CommonScrollPicker mPicker;

    public PickerAdapter(CommonScrollPicker picker) {
        mPicker = picker;
    }

    @Override
    public int getCount() {
        // Effectively endless, the items repeat.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Position wraps by modulo: with 3 items, position 7 gives index 1. A null list gives
        // null, and an empty list makes the modulo throw ArithmeticException.
        return CommonScrollPicker.getItems(mPicker) == null ? null : (String) CommonScrollPicker.getItems(mPicker).get(position % CommonScrollPicker.getItems(mPicker).size());
    }

    @Override
    public long getItemId(int position) {
        // Uses the wrapped index as the id, so repeated rows share ids. With no list the raw
        // position is returned.
        return CommonScrollPicker.getItems(mPicker) == null ? position : position % CommonScrollPicker.getItems(mPicker).size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        // Size, height and gravity are set only on new rows. Recycled rows keep them and only get
        // new text.
        if (convertView == null) {
            view = new TextView(mPicker.getContext());
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mPicker.getContext().getResources().getDimension(CommonDimens.common_font_size_c));
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonScrollPicker.getItemHeight(mPicker)));
            view.setGravity(Gravity.CENTER);
        } else {
            view = (TextView) convertView;
        }

        // With no item list, a recycled row keeps whatever text it showed before.
        if (CommonScrollPicker.getItems(mPicker) != null) {
            view.setText(CommonScrollPicker.getItems(mPicker).get(position % CommonScrollPicker.getItems(mPicker).size()));
        }

        return view;
    }

}
