/*
 * Serializable product details, kept as raw strings and filled one key at a time by putField. Each
 * wire key such as "rec_amount" maps to exactly one field. Unknown keys are ignored, and a
 * repeated key overwrites the earlier value.
 */
package unnamed;

import java.io.Serializable;

public class ProductInfo implements Serializable {
    public String logged;
    public String logName;
    public String productName;
    /**
     * PaymentInfo.isAmountValid reads this with Float.parseFloat, so it must hold decimal number
     * text such as "12.50".
     */
    public String recAmount;
    public String bindPhone;
    public String supportBank;
    public String cardAmount;
    public String productDesc;
    public String successButtonValue;
    public String helpUrl;
    public String hasGetTrans;
    public String hasCardList;
    
    /**
     * The literal is on the left of each equals, so a null key matches nothing and changes no
     * field.
     */
    public void putField(String key, String val) {
        if ("logged".equals(key)) {
            logged = val;
        } else if ("logName".equals(key)) {
            logName = val;
        } else if ("product_name".equals(key)) {
            productName = val;
        } else if ("rec_amount".equals(key)) {
            recAmount = val;
        } else if ("bindphone".equals(key)) {
            bindPhone = val;
        } else if ("support_bank".equals(key)) {
            supportBank = val;
        } else if ("card_amount".equals(key)) {
            cardAmount = val;
        } else if ("product_desc".equals(key)) {
            productDesc = val;
        } else if ("succ_button_value".equals(key)) {
            successButtonValue = val;
        } else if ("help_url".equals(key)) {
            helpUrl = val;
        } else if ("has_get_trans".equals(key)) {
            hasGetTrans = val;
        } else if ("has_card_list".equals(key)) {
            hasCardList = val;
        }
    }
}
