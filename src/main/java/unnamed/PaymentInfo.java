/*
 * Groups the product info with the MPACK and BANKCARD sections. isComplete must hold before
 * isAmountValid is called, because that method reads both fields.
 */
package unnamed;

import java.io.Serializable;

public class PaymentInfo implements Serializable {
	public ProductInfo productInfo;
	public MpackModel mpack;
	public BankcardPaymentModel bankcard;
	
	public boolean isComplete() {
		return productInfo != null && mpack != null;
	}
	
	public boolean isAmountValid() {
	    // Example: balance 1500 becomes 15.0, so a recAmount of "12.50" is valid. A zero balance
	    // is never valid.
	    float balance = mpack.balance / 100f;
	    float reqAmount = Float.parseFloat(productInfo.recAmount);
	    if (balance != 0 && reqAmount <= balance) {
	        return true;
	    }
	    return false;
	}
}
