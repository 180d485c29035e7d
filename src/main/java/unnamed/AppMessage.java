package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet's own toast: a rounded text box in one of two styles (confirm: dark, info: light).
 */
public class AppMessage {
	public static final int STYLE_CONFIRM = 0;
	public static final int STYLE_INFO = 1;

	private static final List shown = new ArrayList();

	private final Context context;
	private final Toast toast;
	private final TextView textView;

	private AppMessage(Context context, String text, int style) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		textView = new TextView(this.context);
		int pad = CardNoFormatter.dipToPx(this.context, 12);
		textView.setPadding(pad, pad / 2, pad, pad / 2);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(CardNoFormatter.dipToPx(this.context, 4));
		if (style == STYLE_INFO) {
			background.setColor(Color.argb(230, 255, 255, 255));
			textView.setTextColor(Color.rgb(51, 51, 51));
		} else {
			background.setColor(Color.argb(204, 0, 0, 0));
			textView.setTextColor(Color.WHITE);
		}
		textView.setBackgroundDrawable(background);
		textView.setText(text);
		toast = new Toast(this.context);
		toast.setView(textView);
		toast.setDuration(Toast.LENGTH_SHORT);
	}

	public static AppMessage makeText(Context context, String text, int style) {
		return new AppMessage(context, text, style);
	}

	/**
	 * Hides every wallet message that is on screen.
	 */
	public static void dismissAll() {
		synchronized (shown) {
			for (int i = 0; i < shown.size(); i++) {
				((AppMessage) shown.get(i)).toast.cancel();
			}
			shown.clear();
		}
	}

	public void setGravity(int gravity) {
		int offset = gravity == Gravity.BOTTOM ? CardNoFormatter.dipToPx(context, 64) : 0;
		toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, offset);
	}

	public void setText2(String text) {
		textView.setText(text);
	}

	public void setTextResource(int resId) {
		textView.setText(resId);
	}

	public void show() {
		synchronized (shown) {
			if (!shown.contains(this)) {
				shown.add(this);
			}
		}
		toast.show();
	}
}
