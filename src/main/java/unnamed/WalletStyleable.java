package unnamed;

import com.wifi.wn.R;

/**
 * Attribute arrays of the wallet's custom views. Indexes are those of PasswordInputViewStyle.
 */
public final class WalletStyleable {
    public static final int[] QPWalletPasswordInputView = R.styleable.QPWalletPasswordInputView;
}
