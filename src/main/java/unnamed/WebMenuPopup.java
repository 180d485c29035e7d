/*
 * Builds a focusable drop-down web menu whose three buttons share one click handler, and shows or
 * hides it beside an anchor view. The constructor inflates the layout, wires the buttons, sizes
 * the window to its content and sets a transparent background; toggle then flips visibility. The
 * handler reads the listener at click time, so it can be set or replaced after construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

public class WebMenuPopup extends PopupWindow {
	
	protected Context context;
	private View contentView;
	WebMenuListener listener;

	public WebMenuPopup(Context ctx) {

		super(ctx);
		this.context = ctx;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = inflater.inflate(R.layout.menu_web, null);
		contentView.findViewById(R.id.btnOpen_Browser).setOnClickListener(clickListener);
		contentView.findViewById(R.id.btnShare).setOnClickListener(clickListener);
		contentView.findViewById(R.id.btnRefresh).setOnClickListener(clickListener);
		setContentView(contentView);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setFocusable(true);
		setOutsideTouchable(true);
		update();

		setBackgroundDrawable(new ColorDrawable(0));

		setAnimationStyle(R.style.NavMenuAnimation);
		
	}
	
	public void toggle(View parent) {
		if (!isShowing()) {
			// The x offset is navbar height minus menu width minus 13 dp, truncated to whole
			// pixels; y stays zero.
			showAsDropDown(parent, 
				  (int)(-context.getResources().getDimension(R.dimen.navbar_menu_width) + context.getResources().getDimension(R.dimen.navbar_height) - Util.dpToPx(13, context)), 
				0);
		} 
		else {
			dismiss();
		}
	}
	
	/**
	 * Initialized right after the super call and before the constructor body, so it is ready when
	 * the buttons are wired above.
	 */
	private final View.OnClickListener clickListener = new WebMenuClickListener(this);

	public void setListener(WebMenuListener in) {
		listener = in;
	}

}
