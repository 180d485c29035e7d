/*
 * Click handler, entered through the superclass's onThrottledClick hook, that opens a custom
 * keyboard for the password input. Each click inflates a new keyboard layout, gives it a default
 * KeyboardLayout and routes its keys to the listener the input view supplies. It then shows the
 * keyboard in the current activity's bottom dialog.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.QPWalletPasswordInputView;
import com.valvifen.wallet.view.keyboard.KeyboardView;

public class PasswordKeyboardOpener
        extends ThrottledClickListener {

    public PasswordKeyboardOpener(QPWalletPasswordInputView qPWalletPasswordInputView) {
        inputView = qPWalletPasswordInputView;
    }

    final QPWalletPasswordInputView inputView;

    @Override
    public void onThrottledClick(View v) {
        // Input type 0 is InputType.TYPE_NULL, so the system soft keyboard does not edit the field
        // and text arrives only through the custom keyboard.
        inputView.setInputType(0);
        View parentInflated = QPWalletPasswordInputView.inflate(inputView.getContext(), ResourceIdsA.passwordKeyboardLayout, null);
        KeyboardView keyboard = (KeyboardView) parentInflated.findViewById(WidgetIds.widgetId33);
        KeyboardConfig config = KeyboardConfig.createDefault(inputView.getContext(), false);
        KeyboardLayout currentKeyboard = new KeyboardLayout(inputView.getContext(), config);
        keyboard.setPadding(0, 1, 0, 0);
        keyboard.setKeyboard(currentKeyboard);
        keyboard.setEnabled(true);
        // Key presses go to the listener obtained from the input view, so that view's listener
        // decides how each key changes the text.
        keyboard.setKeyboardListener(QPWalletPasswordInputView.getTextWatcher(inputView));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the keyboard spans the full width at its
        // own height.
        QPWalletBaseActivity.getCurrentActivity().showBottomDialog(parentInflated,
                new RelativeLayout.LayoutParams(-1, -2), false);
    }
}
