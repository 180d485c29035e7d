/*
 * Reformats a bank card field so that a space follows each group of four characters. The
 * before-change hook records the digit count and empties the buffer. The change hook copies the
 * new text into the buffer and decides whether to format. The after-change hook rewrites the
 * buffer, writes it back and restores the cursor.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.valvifen.wallet.view.QPWalletBankCardEditText;

public class BankCardTextWatcher implements TextWatcher {

    boolean pendingFormat;
    int lastDigitCount;
    private StringBuilder buffer;
    final QPWalletBankCardEditText editText;

    public BankCardTextWatcher(QPWalletBankCardEditText bankCardEditText) {
        editText = bankCardEditText;
        buffer = new StringBuilder();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (pendingFormat) {
            int selectionStart = QPWalletBankCardEditText.getEditText(editText).getSelectionEnd();

            // Keep a space after every group of four characters and nowhere else
            int i = 0;
            do {
                if (i >= buffer.length()) {
                    // Writing the text re-enters this watcher; because pendingFormat is still true
                    // there, the change hook clears it and that nested pass does nothing.
                    QPWalletBankCardEditText.getEditText(editText).setText(buffer.toString());
                    Selection.setSelection(QPWalletBankCardEditText.getEditText(editText).getText(), selectionStart);
                    pendingFormat = false;
                    return;
                }
                
                // Spaces belong at indexes 4, 9, 14 and so on; for example "12345" becomes "1234
                // 5", and a cursor at 5 moves to 6.
                final boolean isBlank = (((i - 4) % 5) == 0);
                final boolean isBlankChar = ((buffer.charAt(i)) == ' ');
                if (!isBlank && isBlankChar) {
                    buffer.deleteCharAt(i);
                    // A space removed before the cursor moves the cursor one place left.
                    if (selectionStart > i) {
                        selectionStart--;
                    }
                }
                else if (isBlank && !isBlankChar) {
                    buffer.insert(i, ' ');
                    if (selectionStart >= i) {
                        selectionStart++;
                    }
                }
                else {
                    ++i;
                }
                
            } while (true);
            
        }
        
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        lastDigitCount = CardNoFormatter.countDigits(charsequence);
        buffer.delete(0, buffer.length());
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        int countDigits = CardNoFormatter.countDigits(charsequence);
        buffer.append(charsequence.toString());
        // Formats only when a change alters the digit count to more than three, such as typing a
        // fourth or fifth digit, and never for the re-entrant call made by setText.
        pendingFormat = countDigits != lastDigitCount && countDigits > 3 && !pendingFormat;
    }
}
