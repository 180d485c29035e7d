/*
 * Maps readable view-id names to numbers held in WidgetIds, so the pay pages and wallet views can
 * look up views by name. The later fields keep the WidgetIds names themselves.
 */
package unnamed;

/**
 * View ids under the names the pay pages and wallet views read; the numbers are WidgetIds numbers.
 */
public final class ViewIdRes {
    /**
     * The fields are static but not final. Each int is copied from WidgetIds when this class
     * initialises, so a later change to a WidgetIds field is not seen here, and any caller can
     * reassign these.
     */
    public static int amount_text = WidgetIds.widgetId94;
    public static int amount_title = WidgetIds.widgetId67;
    public static int assistant = WidgetIds.widgetId66;
    public static int bankno = WidgetIds.widgetId37;
    public static int card_detail_text = WidgetIds.widgetId99;
    public static int card_icon = WidgetIds.widgetId100;
    public static int card_title_text = WidgetIds.widgetId69;
    public static int checkbox = WidgetIds.widgetId71;
    public static int close_button = WidgetIds.widgetId5;
    public static int divider_line = WidgetIds.widgetId38;
    public static int next = WidgetIds.widgetId21;
    public static int real_name = WidgetIds.widgetId123;
    public static int resend = WidgetIds.widgetId49;
    public static int result_icon = WidgetIds.widgetId58;
    public static int result_text = WidgetIds.widgetId145;
    public static int submit = WidgetIds.widgetId119;
    public static int title_bar_layout = WidgetIds.widgetId126;
    public static int vcode = WidgetIds.widgetId93;
    public static int vcode_tip = WidgetIds.widgetId154;
    /**
     * These entries have no readable name, so they reuse the WidgetIds name. Each reads the number
     * of the WidgetIds field with that same name.
     */
    public static int widgetId106 = WidgetIds.widgetId106;
    public static int widgetId107 = WidgetIds.widgetId107;
    public static int widgetId129 = WidgetIds.widgetId129;
    public static int widgetId130 = WidgetIds.widgetId130;
    public static int widgetId131 = WidgetIds.widgetId131;
    public static int widgetId149 = WidgetIds.widgetId149;
    public static int widgetId15 = WidgetIds.widgetId15;
    public static int widgetId150 = WidgetIds.widgetId150;
    public static int widgetId151 = WidgetIds.widgetId151;
    public static int widgetId152 = WidgetIds.widgetId152;
    public static int widgetId16 = WidgetIds.widgetId16;
    public static int widgetId27 = WidgetIds.widgetId27;
    public static int widgetId29 = WidgetIds.widgetId29;
    public static int widgetId51 = WidgetIds.widgetId51;
    public static int widgetId52 = WidgetIds.widgetId52;
    public static int widgetId92 = WidgetIds.widgetId92;
}
