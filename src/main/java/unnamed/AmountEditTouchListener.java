/*
 * Replaces the system keyboard of an amount field with a custom KeyboardView that is shown in a
 * bottom dialog when the field is pressed. On each press it builds a KeyboardLayout from the
 * default KeyboardConfig and sends key events to the field's amount watcher. It then shows the
 * view through the current activity and registers a dismiss listener that wraps this listener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.QPWalletAmountEditText;
import com.valvifen.wallet.view.keyboard.KeyboardView;

public class AmountEditTouchListener implements View.OnTouchListener {
    final QPWalletAmountEditText amountEditText;
    
    public AmountEditTouchListener(QPWalletAmountEditText amountEditText) {
        this.amountEditText = amountEditText;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Input type 0 keeps the system keyboard from opening for this press; the field's
            // original type is put back once the dialog is shown.
            amountEditText.getInputView().setInputType(0);
            View keyboardRoot = QPWalletAmountEditText.inflate(amountEditText.getContext(),
                    LayoutIds.keyboard, null);
            KeyboardView keyboardView = (KeyboardView) keyboardRoot.findViewById(WidgetIds.keyboardView);
            
            KeyboardConfig keyboardConfig = KeyboardConfig.createDefault(amountEditText.getContext(), true);
            KeyboardLayout keyboardLayout = new KeyboardLayout(amountEditText.getContext(), keyboardConfig);
            
            keyboardView.setPadding(0, 1, 0, 0);
            
            keyboardView.setKeyboard(keyboardLayout);
            keyboardView.setEnabled(true);
            
            keyboardView.setKeyboardListener(QPWalletAmountEditText.getAmountWatcher(amountEditText));
            
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            
            QPWalletBaseActivity currentActivity = QPWalletBaseActivity.getCurrentActivity();
            
            currentActivity.showBottomDialog(keyboardRoot, layoutParams, false);
            
            QPWalletBaseActivity.getCurrentActivity().setDialogDismissListener(new KeyboardDismissListener(this));
            amountEditText.getInputView().setInputType(
                    QPWalletAmountEditText.getOriginalInputType(amountEditText));
        }
        // Returning false leaves the touch unconsumed, so the field still handles it as usual.
        return false;
    }
}
