/*
 * Loading dialog with a progress wheel and an optional message, not dismissed by touches outside
 * it. Every constructor chains to the base one, which inflates the layout and looks up both views
 * before the text constructors set the message.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.qihoo360.mobilesafe.ui.common.loading.CommonProgressWheel;
import com.wifi.wn.R;

public class CircleLoadingDialog extends SafeDialog {

	private TextView loadingText;
	private CommonProgressWheel loadingWheel;

	public CircleLoadingDialog(Context context) {
		super(context, R.style.common_dialog);
		setContentView(R.layout.common_loading_circle_dialog);
		setCanceledOnTouchOutside(false);
		initViews();
	}

	public CircleLoadingDialog(Context context, CharSequence text) {
		this(context);
		loadingText.setText(text);
	}

	public CircleLoadingDialog(Context context, int text) {
		this(context, context.getString(text));
	}

	/**
	 * Must run after setContentView, since findViewById searches the inflated layout.
	 */
	private void initViews() {
		loadingText = (TextView) findViewById(R.id.common_loading_text);

		loadingWheel = (CommonProgressWheel) findViewById(R.id.common_loading_icon);
		loadingWheel.setWheelColor(getContext().getResources().getColor(R.color.common_bg_white));
	}

}
