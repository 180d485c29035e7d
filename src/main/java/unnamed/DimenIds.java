/*
 * Int constants read by name elsewhere. The named entries below copy values from ColorIds and from
 * dimenIdB once, when this class initializes.
 */
package unnamed;

public final class DimenIds {

	public static int dimenIdA = 2131165231;
    
    public static int dimenIdB = 2131165230;
	

    /**
     * The dimens read from this class are ColorIds numbers; the two numbers above are styles.
     */
    public static int common_custom_checkbox_border_large = ColorIds.colorId16;
    public static int common_custom_checkbox_size_large = ColorIds.colorId15;
    public static int common_custom_radio_border_normal = ColorIds.colorId14;
    public static int common_custom_radio_size_large = ColorIds.colorId13;
    public static int qpay_wallet_form_checkbox_size = ColorIds.colorId24;
    public static int qpay_wallet_form_checkbox_stroke_width = ColorIds.colorId23;
    public static int qpwallet_button_radius = ColorIds.colorId5;
    public static int qpwallet_middle_text_view_height = ColorIds.colorId2;
    public static int qpwallet_xnormal_text_size = ColorIds.colorId1;
    /**
     * Takes dimenIdB's value at class initialization; a later write to either non-final field does
     * not reach the other.
     */
    public static int dialogTheme = dimenIdB;
}
