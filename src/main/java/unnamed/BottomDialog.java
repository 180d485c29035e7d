package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.valvifen.wallet.view.QPWalletActionSheetView;

/**
 * A dialog whose content slides up from the bottom of the screen over a dimmed page (the
 * keyboard and pickers use it). dismiss slides it out first; dismissImmediately closes at once.
 */
public class BottomDialog extends Dialog {
	private final Activity activity;
	private final QPWalletActionSheetView sheetView;
	private boolean dismissing;

	public BottomDialog(Activity activity) {
		super(activity, DimenIds.dialogTheme);
		this.activity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		sheetView = new QPWalletActionSheetView(activity);
		super.setContentView(sheetView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			window.setGravity(Gravity.BOTTOM);
		}
	}

	/**
	 * Puts content at the bottom of the sheet. With outsideCancel a touch on the dimmed part
	 * closes the dialog.
	 */
	public void setContent(View content, RelativeLayout.LayoutParams layoutParams, boolean outsideCancel) {
		sheetView.removeAllViews();
		if (layoutParams == null) {
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		if (content.getParent() != null) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		sheetView.addView(content, layoutParams);
		content.setClickable(true);
		if (outsideCancel) {
			sheetView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	@Override
	public void show() {
		if (activity.isFinishing()) {
			return;
		}
		dismissing = false;
		super.show();
		sheetView.show();
	}

	@Override
	public void dismiss() {
		if (!isShowing() || dismissing) {
			return;
		}
		dismissing = true;
		sheetView.dismiss(new SheetDismissListener() {
			@Override
			public void onSheetDismissed() {
				dismissImmediately();
			}
		});
	}

	public void dismissImmediately() {
		dismissing = false;
		if (isShowing()) {
			super.dismiss();
		}
	}

	@Override
	public void cancel() {
		dismiss();
	}
}
