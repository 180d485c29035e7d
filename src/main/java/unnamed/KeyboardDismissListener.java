/*
 * When the keyboard dialog closes, sets the amount field's input type to 0. It reaches the field
 * through the AmountEditTouchListener that registered it.
 */
package unnamed;

import android.content.DialogInterface;

class KeyboardDismissListener implements DialogInterface.OnDismissListener {
    final AmountEditTouchListener owner;
    
    KeyboardDismissListener(AmountEditTouchListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.amountEditText.getInputView().setInputType(0);
    }
}
