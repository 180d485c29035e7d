/*
 * Key handler for the password input in which only onKeyCodes acts, while the other callbacks are
 * empty. It appends typed characters until the input's cell count is reached, removes the last
 * character on one code and closes the bottom dialog on another. When the last cell is filled, it
 * closes the dialog and calls the input's completion listener.
 */
package unnamed;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.QPWalletPasswordInputView;

public class PasswordKeyListener
        implements KeyboardListener {
    final QPWalletPasswordInputView inputView;

    public PasswordKeyListener(QPWalletPasswordInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void onKey(int keyCode) {
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onCursorMove(int arg) {
    }

    @Override
    public void onKeyCodes(int keyCode, int[] keyCodes) {
        String inputString = inputView.getText().toString();
        // Code -7 is ignored, -4 dismisses the bottom dialog and -5 deletes. Any other code is
        // appended as a character.
        if (keyCode != -7) {
            if (keyCode == -4) {
                QPWalletBaseActivity.getCurrentActivity().dismissBottomDialog();
            } else if (keyCode == -5) {
                if (inputString != null && !"".equals(inputString)) {
                    // With one character left the view is cleared with null, otherwise only the
                    // last character is cut off.
                    if (inputString.length() == 1)
                        inputView.setText(null);
                    else
                        inputView.setText(inputString.substring(0, inputString.length() - 1));
                }
            }
            else if (inputString.length() < QPWalletPasswordInputView.getCellCount(inputView)) {
                // The key code is used as a character code, so 49 becomes "1".
                String inputKey = Character.toString((char) keyCode);
                inputString = inputString + inputKey;
                inputView.setText(inputString);
                // With a cell count of 6, the sixth key fills the last cell, closes the dialog and
                // calls onFinish once. Later keys fail the length check above and are dropped.
                if (inputString.length() == QPWalletPasswordInputView.getCellCount(inputView)) {
                    QPWalletBaseActivity.getCurrentActivity().dismissBottomDialog();
                    if (QPWalletPasswordInputView.getCompleteListener(inputView) != null)
                        QPWalletPasswordInputView.getCompleteListener(inputView).onFinish();
                }
            }
        }
    }
}
