/*
 * Common dialog whose content area holds a centered time picker, with the left button labeled for
 * confirming and handed a confirm listener that receives this dialog. The parent constructor runs
 * first with an empty body, then this class's initViews swaps the body for the picker. The
 * parent's initViews is private, so both run rather than one overriding the other. setTime and
 * setOnTimeSetListener then act on the picker and the stored callback.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qihoo360.mobilesafe.ui.common.other.CommonTimePicker;

/**
 * 时间选择器的提示框
 */
public class TimePickerDialog extends CommonDialog {

	IntTripleCallback timeSetCallback;
	CommonTimePicker timePicker;

	/**
	 * @param context
	 *            上下文环境
	 * @param title
	 *            标题
	 */
	public TimePickerDialog(Context context, String title) {
		super(context, title, "");

		initViews();

		setLeftButton(getContext().getString(CommonStrings.common_setting_up), new TimePickerConfirmListener(this));
	}

	/**
	 * @param context
	 *            上下文环境
	 * @param title
	 *            标题资源id
	 */
	public TimePickerDialog(Context context, int title) {
		this(context, context.getString(title));
	}

	protected void initViews() {
		timePicker = new CommonTimePicker(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.setMargins(0, ViewAttrUtils.dipToPx(getContext(), 24.0F),0, ViewAttrUtils.dipToPx(getContext(), 24.0F));

		timePicker.setLayoutParams(params);

		setContent(timePicker);
	}

	public void setOnTimeSetListener(IntTripleCallback callback) {
		timeSetCallback = callback;
	}

	public void setTime(int hour, int minute) {
		timePicker.setHour(hour);
		timePicker.setMinute(minute);
	}

}
