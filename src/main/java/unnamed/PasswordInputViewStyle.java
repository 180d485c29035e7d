/*
 * Exposes the styleable attribute array for the password input view, together with five int fields
 * valued 0 through 4.
 */
package unnamed;

public final class PasswordInputViewStyle {

	public static final int[] passwordInputViewAttrs = WalletStyleable.QPWalletPasswordInputView;

	public static int passwordAttrOne = 1;

	public static int passwordAttrTwo = 2;

	public static int passwordAttrZero = 0;
	
	public static int passwordAttrFour = 4;
	
	public static int passwordAttrThree = 3;

}
