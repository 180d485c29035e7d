/*
 * Titled dialog with a text body, a replaceable content area and a three-button bottom bar, built
 * from a shared layout. The base constructor inflates the layout, disables dismissal by outside
 * touch and looks up the views, and the title and content constructors then fill in the text.
 * Until a caller installs its own listener, the title close button and every bottom button share
 * one listener that only dismisses the dialog. The setter methods return the dialog so calls can
 * be chained.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.mobilesafe.ui.common.layout.CommonBottomBar2;
import com.wifi.wn.R;

public class CommonDialog extends SafeDialog {

	public static final int commonBtnMiddle = CommonIds.common_btn_middle;
	public static final int commonBtnLeft = CommonIds.common_btn_left;
	public static final int commonBtnRight = CommonIds.common_btn_right;

	private TextView titleText;
	protected TextView contentText;
	private ImageButton titleLeftButton;
	private ImageButton titleRightButton;
	private RelativeLayout titleBar;
	protected LinearLayout contentLayout;
	protected LinearLayout bottomLayout;
	protected CommonBottomBar2 bottomBar;

	/**
	 * Created once per dialog and shared by all four close buttons.
	 */
	private final View.OnClickListener closeListener = new CommonDialogCloseListener(this);

	public CommonDialog(Context context) {
		super(context, R.style.common_dialog);
		setContentView(CommonLayouts.common_dialog);
		setCanceledOnTouchOutside(false);
		initViews();
	}

	public CommonDialog(Context context, CharSequence title, CharSequence content) {
		this(context);
		titleText.setText(title);
		contentText.setText(content);
	}

	public CommonDialog(Context context, int title, int content) {
		this(context);
		// A resource id of 0 leaves that text view unchanged instead of failing the string lookup.
		if (title != 0)
			titleText.setText(context.getString(title));
		if (content != 0)
			contentText.setText(context.getString(content));
	}

	/**
	 * 设置左侧按钮的显示文本
	 *
	 * @param strId
	 *            文本的资源id
	 * @return 方法调用者本身
	 */
	public CommonDialog setLeftButtonText(int strId) {
		return setLeftButtonMessage(getContext().getString(strId));
	}

	/**
	 * 设置左侧按钮的显示文本
	 *
	 * @param strId
	 *            文本
	 * @return 方法调用者本身
	 */
	public CommonDialog setLeftButtonMessage(CharSequence strId) {
		bottomBar.getLeftButton().setText(strId);
		return this;
	}

	/**
	 * 设置左侧按钮的点击监听
	 *
	 * @param listener
	 *            事件监听
	 * @return 方法调用者本身
	 */
	public CommonDialog setLeftButtonListener(final View.OnClickListener listener) {
		// Replaces the dismissing listener, so the dialog stays open on click unless the new
		// listener dismisses it.
		bottomBar.getLeftButton().setOnClickListener(listener);
		return this;
	}

	/**
	 * 设置左侧按钮的显示文本 监听
	 *
	 * @param strId
	 *            文本
	 * @param listener
	 *            事件监听
	 * @return 方法调用者本身
	 */
	public CommonDialog setLeftButton(String strId, final View.OnClickListener listener) {
		// As with setLeftButtonListener, the new listener replaces the default dismiss.
		bottomBar.getLeftButton().setText(strId);
		bottomBar.getLeftButton().setOnClickListener(listener);
		return this;
	}

	/**
	 * 设置右侧按钮的显示文本 监听
	 *
	 * @param strId
	 *            文本
	 * @param listener
	 *            事件监听
	 * @return 方法调用者本身
	 */
	public CommonDialog setRightButton(String strId, final View.OnClickListener listener) {
		bottomBar.getRightButton().setText(strId);
		bottomBar.getRightButton().setOnClickListener(listener);
		return this;
	}

	public CommonBottomBar2 getBottomBar() {
		return bottomBar;
	}

	@Override
	public void setTitle(CharSequence title) {
		// Updates the window title and the layout's own title view together.
		super.setTitle(title);
		titleText.setText(title);
	}

	@Override
	public void setTitle(int title) {
		// Routes through the CharSequence overload so both titles stay in sync.
		setTitle(getContext().getText(title));
	}

	private void initViews() {
		titleText = (TextView) findViewById(CommonIds.common_txt_title);
		contentText = (TextView) findViewById(CommonIds.common_txt_content);

		titleLeftButton = (ImageButton) findViewById(CommonIds.common_img_title_left);
		titleRightButton = (ImageButton) findViewById(CommonIds.common_img_title_right);
		titleBar = (RelativeLayout) findViewById(CommonIds.common_ll_title_bar);
		contentLayout = (LinearLayout) findViewById(CommonIds.common_ll_content);
		bottomLayout = (LinearLayout) findViewById(CommonIds.common_ll_bottom);
		bottomBar = (CommonBottomBar2) findViewById(CommonIds.common_btn_bar);

		// Default wiring: each of these clicks only dismisses the dialog.
		titleRightButton.setOnClickListener(closeListener);
		bottomBar.getLeftButton().setOnClickListener(closeListener);
		bottomBar.getRightButton().setOnClickListener(closeListener);
		bottomBar.getMiddleButton().setOnClickListener(closeListener);
	}
	
	private void replaceView(ViewGroup group, View content) {
		// Clears the group first, so setContent replaces the content rather than adding beside it.
		group.removeAllViews();
		group.addView(content);
	}
	
	public void setContent(View content) {
		replaceView(contentLayout, content);
	}

}
