package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.valvifen.wallet.view.QPWalletAmountEditText;

/**
 * Keeps an amount field a valid yuan amount while typing: digits and at most one point, no more
 * than two decimals, no leading zeros, at most eight integer digits.
 */
public class AmountInputFilter implements InputFilter {
	final QPWalletAmountEditText editText;

	public AmountInputFilter(QPWalletAmountEditText editText) {
		this.editText = editText;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		if (start == end) {
			// Deleting is always allowed.
			return null;
		}
		StringBuilder result = new StringBuilder(dest);
		result.replace(dstart, dend, source.subSequence(start, end).toString());
		String text = result.toString();
		if (!text.matches("(0|[1-9][0-9]{0,7})(\\.[0-9]{0,2})?")) {
			return dend > dstart ? dest.subSequence(dstart, dend) : "";
		}
		return null;
	}
}
