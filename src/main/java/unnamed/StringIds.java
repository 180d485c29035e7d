/*
 * Int constants read by name elsewhere, in two groups. The letter-named fields hold plain numbers.
 * The named entries at the end each copy one letter field, so a name's value is whatever that
 * letter field held when the class initialized. All fields are public, static and non-final, so
 * any class can reassign them, but a reassignment after initialization never reaches the named
 * entries, which copied their values earlier.
 */
package unnamed;

public final class StringIds {

	/**
	 * Checked one by one, the letter fields hold each number from 2131100016 through 2131100096
	 * exactly once, and letter order is not numeric order. stringIdA, 2131100017, comes after
	 * stringIdB's 2131100016, and stringIdD holds the highest value of the set.
	 */
	public static int stringIdA = 2131100017;
    
    public static int stringIdB = 2131100016;
    
    public static int stringIdC = 2131100018;
    
    public static int stringIdD = 2131100096;
    
    public static int stringIdE = 2131100074;
    
    public static int stringIdF = 2131100093;
    
    public static int stringIdG = 2131100094;
    
    public static int stringIdH = 2131100095;
    
    public static int stringIdI = 2131100034;
    
    public static int stringIdJ = 2131100035;
    
    public static int stringIdK = 2131100023;
    
    public static int stringIdL = 2131100019;
    
    public static int stringIdM = 2131100021;
    
    public static int stringIdN = 2131100020;
    
    public static int stringIdO = 2131100031;
    
    public static int stringIdP = 2131100030;
    
    public static int stringIdQ = 2131100032;
    
    public static int stringIdR = 2131100025;
    
    public static int stringIdS = 2131100075;
    
    public static int stringIdT = 2131100076;
    
    public static int stringIdU = 2131100077;
    
    public static int stringIdV = 2131100078;
    
    public static int stringIdW = 2131100022;
    
    public static int stringIdX = 2131100080;
    
    public static int stringIdY = 2131100082;
    
    public static int stringIdZ = 2131100089;
    
    /**
     * stringIdUpperA through stringIdUpperI, together with stringIdX, stringIdY and stringIdZ,
     * fill 2131100079 through 2131100090 in mixed order.
     */
    public static int stringIdUpperA = 2131100083;
    
    
    public static int stringIdUpperB = 2131100085;
    
    public static int stringIdUpperC = 2131100084;
    
    public static int stringIdUpperD = 2131100090;
    
    public static int stringIdUpperE = 2131100086;
    
    public static int stringIdUpperF = 2131100088;
    
    public static int stringIdUpperG = 2131100087;
    
    public static int stringIdUpperH = 2131100081;
    
    public static int stringIdUpperI = 2131100079;
    
    /**
     * stringIdUpperJ through stringIdUpperZ and stringIdAa through stringIdAj cover 2131100047
     * through 2131100073, unsorted; stringIdUpperM holds the lowest of that span.
     */
    public static int stringIdUpperJ = 2131100053;
    
    public static int stringIdUpperK = 2131100055;
    
    public static int stringIdUpperL = 2131100054;
    
    public static int stringIdUpperM = 2131100047;
    
    public static int stringIdUpperN = 2131100063;
    
    public static int stringIdUpperO= 2131100052;
    
    public static int stringIdUpperP = 2131100051;
    
    public static int stringIdUpperQ = 2131100068;
    
    public static int stringIdUpperR = 2131100067;
    
    public static int stringIdUpperS = 2131100069;
    
    public static int stringIdUpperT = 2131100056;
    
    public static int stringIdUpperU = 2131100065;
    
    public static int stringIdUpperV = 2131100048;
    
    public static int stringIdUpperW = 2131100050;
    
    public static int stringIdUpperX = 2131100064;
    
    public static int stringIdUpperY = 2131100049;
    
    public static int stringIdUpperZ = 2131100066;
    
    public static int stringIdAa = 2131100057;
    
    public static int stringIdAb = 2131100071;
    
    public static int stringIdAc = 2131100072;
    
    public static int stringIdAd = 2131100073;
    
    public static int stringIdAe = 2131100058;
    
    public static int stringIdAf = 2131100070;
    
    public static int stringIdAg = 2131100060;
    
    public static int stringIdAh = 2131100059;
    
    public static int stringIdAi = 2131100061;
    
    public static int stringIdAj = 2131100062;
    
    /**
     * stringIdAk holds 2131100024 and stringIdAm and stringIdAn hold 2131100091 and 2131100092.
     * The rest of this block falls between 2131100026 and 2131100046, interleaved with numbers
     * held by earlier letters.
     */
    public static int stringIdAk = 2131100024;
    
    public static int stringIdAl = 2131100033;
    
    public static int stringIdAm = 2131100091;
    
    public static int stringIdAn = 2131100092;
    
    public static int stringIdAo = 2131100029;
    
    public static int stringIdAp = 2131100027;
    
    public static int stringIdAq = 2131100028;
    
    public static int stringIdAr = 2131100026;
    
    public static int stringIdAs = 2131100036;
    
    public static int stringIdAt = 2131100044;
    
    public static int stringIdAu = 2131100039;
    
    public static int stringIdAv = 2131100043;
    
    public static int stringIdAw = 2131100037;
    
    public static int stringIdAx = 2131100042;
    
    public static int stringIdAy = 2131100041;
    
    public static int stringIdAz = 2131100045;
    
    public static int stringIdAUpperA = 2131100046;
    
    public static int stringIdAUpperB = 2131100040;
    
    public static int stringIdAUpperC = 2131100038;
	

    /**
     * Names the wallet reads, each joined to one of the numbers above (res/values/public.xml pins them).
     */
    public static int qp_wallet_phone = stringIdA;
    /**
     * Like qp_wallet_phone above, each name copies one letter field; for example,
     * qp_wallet_withdraw_amount takes stringIdL and so reads 2131100019. Checked case by case, no
     * two named entries copy the same letter field.
     */
    public static int qp_wallet_withdraw_amount = stringIdL;
    public static int qp_wallet_withdraw_card = stringIdN;
    public static int qp_wallet_withdraw_idno = stringIdM;
    public static int qp_wallet_withdraw_name = stringIdW;
    public static int qp_wallet_withdraw_notice = stringIdK;
    public static int qp_wallet_withdraw_status = stringIdAk;
    public static int qp_wallet_withdraw_submit = stringIdR;
    /**
     * These entries must stay below the letter fields they read, because naming a field declared
     * further down is an illegal forward reference.
     */
    public static int amountErrorText = stringIdAr;
    public static int birthdayErrorText = stringIdAq;
    /**
     * cancel, qpwallet_common_cancel, qpwallet_dialog_cancel and
     * qpay_wallet_confirm_dialog_cancelbutton copy different fields (stringIdP, stringIdUpperB,
     * stringIdUpperG and stringIdUpperI), so their values differ and one cannot stand in for
     * another.
     */
    public static int cancel = stringIdP;
    public static int captchaInvalid = stringIdO;
    public static int captchaSent = stringIdQ;
    public static int cvvErrorText = stringIdAUpperB;
    public static int emptyErrorText = stringIdAy;
    public static int qpay_forgetpwd_success = stringIdAx;
    public static int helpTitle = stringIdAv;
    public static int identityErrorText = stringIdAt;
    public static int qpay_order_cardbind_text = stringIdAUpperA;
    public static int passwordEmpty = stringIdUpperM;
    public static int payDialogTitle = stringIdUpperV;
    public static int payFailedText = stringIdUpperY;
    public static int payResultMessage = stringIdUpperW;
    public static int paySuccessText = stringIdUpperP;
    public static int payTimeoutText = stringIdUpperO;
    public static int phoneErrorText = stringIdUpperK;
    public static int protocolTitle = stringIdUpperT;
    public static int registerProtocolTitle = stringIdAa;
    public static int requestFailed = stringIdAe;
    public static int selectCardTitle = stringIdAh;
    public static int smsCodeHint = stringIdAi;
    public static int smsDialogTitle = stringIdAj;
    public static int smsSendSuccessText = stringIdUpperN;
    public static int unbindCardPrompt = stringIdUpperX;
    public static int unbindConfirm = stringIdUpperU;
    public static int validDateErrorText = stringIdUpperZ;
    public static int qpay_wallet_auth_input_idno_hint = stringIdUpperR;
    public static int qpay_wallet_auth_input_title = stringIdUpperQ;
    public static int qpay_wallet_auth_input_username_hint = stringIdUpperS;
    public static int qpay_wallet_bankcard_input_accname_hint = stringIdAf;
    public static int qpay_wallet_bankcard_input_cardexpire_hint = stringIdAb;
    public static int qpay_wallet_bankcard_input_cardno_hint = stringIdAc;
    public static int qpay_wallet_bankcard_input_cardphone_hint = stringIdAd;
    public static int qpay_wallet_bankcard_input_cvv2_hint = stringIdE;
    public static int qpay_wallet_bankcard_input_idno_hint = stringIdS;
    public static int qpay_wallet_bankcard_pay_title = stringIdT;
    public static int qpay_wallet_captcha_input_hint = stringIdU;
    public static int qpay_wallet_captcha_title = stringIdV;
    public static int qpay_wallet_confirm_dialog_cancelbutton = stringIdUpperI;
    public static int qpay_wallet_confirm_dialog_okbutton = stringIdX;
    public static int qpay_wallet_confirm_dialog_title = stringIdUpperH;
    public static int qpay_wallet_pay_success = stringIdY;
    public static int qpwallet_bankcard_manager_nocard_tip = stringIdUpperA;
    public static int qpwallet_billtitle = stringIdUpperC;
    public static int qpwallet_common_cancel = stringIdUpperB;
    public static int qpwallet_confirm_new_pwd = stringIdUpperE;
    public static int qpwallet_dialog_cancel = stringIdUpperG;
    public static int qpwallet_dialog_confirm = stringIdUpperF;
    public static int qpwallet_dialog_title = stringIdZ;
    public static int qpwallet_input_new_pwd = stringIdUpperD;
    public static int qpwallet_modify_phone_pwd_title = stringIdAm;
    public static int qpwallet_mybankcard_title = stringIdAn;
    public static int qpwallet_remove_card_content = stringIdF;
    public static int qpwallet_remove_card_title = stringIdG;
    public static int qpwallet_retrieve_phone_pwd_title = stringIdH;
    public static int qpwallet_verify_phone_pwd_hint = stringIdD;
}
