/*
 * Holds a table of integer identifiers as public static, non-final int fields. The numbered
 * colorId fields carry literal values, and the named fields after them are aliases that take their
 * values from that group or from WalletColorIds when this class is initialized. Because nothing is
 * final, any caller can reassign a field at runtime.
 */
package unnamed;

public final class ColorIds {
    /**
     * The literals do not rise with the field suffix. For example, colorId1 holds the largest
     * value in the group and colorId12 the smallest, so look each value up by field name and never
     * compute it from the index.
     */
    public static int colorId1 = 2131230843;
    public static int colorId2 = 2131230842;
    public static int colorId3 = 2131230838;
    public static int colorId4 = 2131230837;
    public static int colorId5 = 2131230841;
    public static int colorId6 = 2131230840;
    public static int colorId7 = 2131230839;
    public static int colorId8 = 2131230817;
    public static int colorId9 = 2131230818;
    public static int colorId10 = 2131230819;
    public static int colorId11 = 2131230816;
    public static int colorId12 = 2131230815;
    public static int colorId13 = 2131230823;
    public static int colorId14 = 2131230822;
    public static int colorId15 = 2131230821;
    public static int colorId16 = 2131230820;
    public static int colorId17 = 2131230829;
    public static int colorId18 = 2131230826;
    public static int colorId19 = 2131230827;
    public static int colorId20 = 2131230828;
    public static int colorId21 = 2131230824;
    public static int colorId22 = 2131230825;
    public static int colorId23 = 2131230836;
    public static int colorId24 = 2131230835;
    public static int colorId25 = 2131230834;
    public static int colorId26 = 2131230833;
    public static int colorId27 = 2131230832;
    public static int colorId28 = 2131230831;
    public static int colorId29 = 2131230830;

    /**
     * Colours read from this class are WalletColorIds numbers; the dimens are joined to the numbers above.
     */
    public static int MYBK1 = WalletColorIds.viewId23;
    public static int MYBK2 = WalletColorIds.viewId20;
    public static int MYQH0 = WalletColorIds.viewId21;
    public static int common_color_1 = WalletColorIds.viewId5;
    public static int common_color_11 = WalletColorIds.viewId8;
    public static int common_color_3 = WalletColorIds.viewId6;
    public static int qpay_wallet_form_button_bg = WalletColorIds.viewId4;
    public static int qpay_wallet_form_text_blue = WalletColorIds.viewId1;
    /**
     * Each alias copies an int value once, during class initialization. Reassigning colorId11
     * later therefore leaves checkBoxMarkSize holding the old value.
     */
    public static int checkBoxMarkSize = colorId11;
    public static int checkBoxSize = colorId8;
    public static int checkbox_inner_size = colorId9;
    public static int checkbox_size = colorId10;
    public static int result_icon_inner_size = colorId20;
    public static int result_icon_size = colorId17;
}
