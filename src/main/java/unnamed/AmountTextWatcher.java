/*
 * Keeps an amount field in money form: the cursor stays at the end, no leading zero, one decimal
 * point and at most two decimals.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valvifen.wallet.view.QPWalletAmountEditText;

/**
 * 
 * 金额输入框的输入监听
 * 
 */
public class AmountTextWatcher implements TextWatcher {

    final QPWalletAmountEditText editText;

    public AmountTextWatcher(QPWalletAmountEditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.getInputView().setSelection(editText.getInputView().getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean replace = false;
        String before1 = s.toString();
        // count > 0 means characters were inserted; only then are a leading point or zero fixed,
        // e.g. "05" becomes "5" and "." becomes "0.".
        if (count > 0) {
            replace = true;
        }
        if (replace) {
            if (before1.startsWith(".") || TextUtils.equals("0", s.toString())) {
                editText.getInputView().setText("0.");
            } else if (before1.startsWith("0")) {
                if (!before1.startsWith("0.")) {
                    editText.getInputView().setText(before1.substring(1));
                }
            }

        }
        // A second point is dropped: "1.2.3" keeps "1." and joins "23" to give "1.23"; this and
        // the next check read the text as it was before any setText above.
        if (before1.indexOf(".") != before1.lastIndexOf(".")) {
            String t1 = before1.substring(0, before1.indexOf(".") + 1);
            String t2 = before1.substring(before1.indexOf(".") + 1).replace(".", "");
            editText.getInputView().setText(t1 + t2);
        }
        // More than two digits after the point are cut: "1.234" becomes "1.23".
        if (before1.indexOf(".") != -1 && before1.length() > before1.indexOf(".") + 3) {
            editText.getInputView().setText(before1.substring(0, before1.indexOf(".") + 3));
        }
    }
}
