/*
 * On a throttled click, swaps the system input method for an in-app keyboard on a password view.
 * It inflates the keyboard layout and attaches a keyboard built from the default configuration.
 * Key presses go to the view's text watcher, and the keyboard is shown as a bottom dialog over the
 * current activity.
 */
package unnamed;

import android.text.InputType;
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
        // TYPE_NULL keeps the view from requesting a text input method.
        inputView.setInputType(InputType.TYPE_NULL);
        // Inflating with a null parent leaves sizing to the full-width, wrap-content layout params
        // passed to showBottomDialog below.
        View parentInflated = QPWalletPasswordInputView.inflate(inputView.getContext(), ResourceIdsA.passwordKeyboardLayout, null);
        KeyboardView keyboard = (KeyboardView) parentInflated.findViewById(WidgetIds.widgetId33);
        KeyboardConfig config = KeyboardConfig.createDefault(inputView.getContext(), false);
        KeyboardLayout currentKeyboard = new KeyboardLayout(inputView.getContext(), config);
        keyboard.setPadding(0, 1, 0, 0);
        keyboard.setKeyboard(currentKeyboard);
        keyboard.setEnabled(true);
        // Without this listener, taps on the keyboard would not reach the password view's text.
        keyboard.setKeyboardListener(QPWalletPasswordInputView.getTextWatcher(inputView));
        QPWalletBaseActivity.getCurrentActivity().showBottomDialog(parentInflated,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT), false);
    }
}
