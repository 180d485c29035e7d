package unnamed;

import android.text.Editable;
import android.widget.EditText;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.QPWalletAmountEditText;

/**
 * The wallet keyboard typing into an amount field: digits and the point are inserted at the
 * cursor (the field's filter keeps the amount valid), -5 deletes before the cursor, -4 closes the
 * keyboard, -7 is ignored.
 */
public class AmountKeyListener implements KeyboardListener {
	final QPWalletAmountEditText editText;

	public AmountKeyListener(QPWalletAmountEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onKeyCodes(int keyCode, int[] keyCodes) {
		EditText input = editText.getInputView();
		Editable text = input.getText();
		int start = Math.max(0, Math.min(input.getSelectionStart(), input.getSelectionEnd()));
		int end = Math.max(0, Math.max(input.getSelectionStart(), input.getSelectionEnd()));
		if (keyCode == -7) {
			return;
		}
		if (keyCode == -4) {
			QPWalletBaseActivity.getCurrentActivity().dismissBottomDialog();
		} else if (keyCode == -5) {
			if (start != end) {
				text.delete(start, end);
			} else if (start > 0) {
				text.delete(start - 1, start);
			}
		} else if ((keyCode >= '0' && keyCode <= '9') || keyCode == '.') {
			text.replace(start, end, String.valueOf((char) keyCode));
		}
	}

	@Override
	public void onKey(int primaryCode) {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onDelete() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onCursorMove(int dir) {
	}
}
