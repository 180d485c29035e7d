/*
 * Int constants read by name elsewhere. resIdA stands apart, resIdB through resIdUpperJ hold
 * consecutive numbers in declaration order, and the named layout entries each copy one of them.
 */
package unnamed;

public final class ResourceIdsA {

	public static int resIdA = 2130903074;
	
	/**
	 * From here each field is one more than the previous: resIdB 2130903216, resIdC 2130903217, on
	 * to resIdZ 2130903240, then resIdUpperA 2130903241 through resIdUpperJ 2130903250.
	 */
	public static int resIdB = 2130903216;
    
    public static int resIdC = 2130903217;
    
    public static int resIdD = 2130903218;
    
    public static int resIdE = 2130903219;
    
    public static int resIdF = 2130903220;
    
    public static int resIdG = 2130903221;
    
    public static int resIdH = 2130903222;
    
    public static int resIdI = 2130903223;
    
    public static int resIdJ = 2130903224;
    
    public static int resIdK = 2130903225;
    
    public static int resIdL = 2130903226;
    
    public static int resIdM = 2130903227;
    
    public static int resIdN = 2130903228;
    
    public static int resIdO = 2130903229;
    
    public static int resIdP = 2130903230;
    
    public static int resIdQ = 2130903231;
    
    public static int resIdR = 2130903232;
    
    public static int resIdS = 2130903233;
    
    public static int resIdT = 2130903234;
    
    public static int resIdU = 2130903235;
    
    public static int resIdV = 2130903236;
    
    public static int resIdW = 2130903237;
    
    public static int resIdX = 2130903238;
    
    public static int resIdY = 2130903239;
    
    public static int resIdZ = 2130903240;
    
    public static int resIdUpperA = 2130903241;
    
    public static int resIdUpperB = 2130903242;
    
    public static int resIdUpperC = 2130903243;
    
    public static int resIdUpperD = 2130903244;
    
    public static int resIdUpperE = 2130903245;
    
    public static int resIdUpperF = 2130903246;
    
    public static int resIdUpperG = 2130903247;
    
    public static int resIdUpperH = 2130903248;
    
    public static int resIdUpperI = 2130903249;
    
    public static int resIdUpperJ = 2130903250;
	

    /**
     * Layout names the wallet reads, each joined to one of the numbers above (res/values/public.xml pins them).
     */
    public static int card_item_layout = resIdE;
    /**
     * Each named entry copies its source when the class initializes; for example, checkcardnoview
     * takes resIdF, 2130903220. Reassigning a resId field later does not update the copy, and
     * moving an entry above its source is an illegal forward reference.
     */
    public static int checkcardnoview = resIdF;
    public static int passwordKeyboardLayout = resIdI;
    public static int payDialogLayout = resIdK;
    public static int pay_result_view = resIdM;
    public static int paysmscodeview = resIdN;
    public static int qpay_wallet_auth_activity = resIdP;
    public static int qpay_wallet_bankcard_pay_activity = resIdQ;
    public static int qpay_wallet_base_captcha_activity = resIdR;
}
