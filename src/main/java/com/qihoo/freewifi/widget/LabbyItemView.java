/*
 * Builds one compound list row by inflating labby_item_layout into this RelativeLayout when
 * constructed. The setters forward icon, arrow, title and subtitle to the matching child views,
 * and the right subtitle view is handed out directly for callers to fill.
 */
package com.qihoo.freewifi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wifi.wn.R;

public class LabbyItemView extends RelativeLayout {

	private ImageView iconView;
	private TextView titleView;
	private TextView subtitleView;
    private TextView subtitleRightView;
	private ImageView markView;
	private ImageView goIconView;
	
	public LabbyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View item = inflateItem();
		addView(item);
	}
	
	/**
	 * Inflated with attachToRoot false so the constructor can add it itself. The ids must exist in
	 * the layout, otherwise the fields stay null and the setters fail.
	 */
	private ViewGroup inflateItem() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.labby_item_layout, this, false);
		
		iconView = (ImageView) itemView.findViewById(R.id.labby_item_icon);
		titleView = (TextView) itemView.findViewById(R.id.labby_item_title);
		subtitleView = (TextView) itemView.findViewById(R.id.labby_item_subtitle);
		goIconView = (ImageView) itemView.findViewById(R.id.labby_item_go);
		markView = (ImageView) itemView.findViewById(R.id.labby_item_mark);
        subtitleRightView = (TextView) itemView.findViewById(R.id.labby_item_subtitleright);
		return itemView;
	}
	
	public void setIcon(int resId) {
		iconView.setImageResource(resId);
	}
	
	public void setIcon(Drawable icon) {
		iconView.setImageDrawable(icon);
	}
	
	public void setGoIcon(int resId) {
		goIconView.setImageResource(resId);
	}
	
	public void setGoIcon(Drawable icon) {
		goIconView.setImageDrawable(icon);
	}
	
	/**
	 * Resolves the string resource and delegates to the CharSequence overload.
	 */
	public void setTitle(int resno) {
		setTitle(getResources().getString(resno));
	}
	
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}
	
	public void setSubtitle(int resno) {
		setSubtitle(getResources().getString(resno));
	}
	
	public void setSubtitle(CharSequence subtitle) {
		subtitleView.setText(subtitle);
	}

    /**
     * Has no setter, so callers set its text or visibility through the returned view.
     */
    public TextView getSubtitleRightView() {
        return subtitleRightView;
    }
}
