package unnamed;

/**
 * Layout ids under the names the wallet reads; the numbers are ResourceIdsA numbers.
 */
public final class LayoutIds {
    public static int qp_activity_withdraw_result = ResourceIdsA.resIdB;
    public static int qp_fragment_withdraw_card = ResourceIdsA.resIdC;
    public static int qp_fragment_withdraw_new = ResourceIdsA.resIdD;
    public static int keyboard = ResourceIdsA.resIdG;
    public static int smsCodeDialog = ResourceIdsA.resIdO;
    public static int qpwallet_activity_manager_bankcard = ResourceIdsA.resIdU;
    public static int qpwallet_activity_modify_phone_pwd = ResourceIdsA.resIdW;
    public static int qpwallet_activity_retrieve_phone_pwd = ResourceIdsA.resIdX;
    public static int qpwallet_bill_activity = ResourceIdsA.resIdUpperB;
    public static int qpwallet_bill_list_fragment = ResourceIdsA.resIdUpperD;
    public static int qpwallet_detail_record_activity = ResourceIdsA.resIdUpperE;
    public static int qpwallet_fragment_new_pwd = ResourceIdsA.resIdUpperH;
    public static int qpwallet_fragment_verify_pwd = ResourceIdsA.resIdUpperI;
    public static int qpwallet_unbind_card_activity = ResourceIdsA.resIdUpperJ;
}
