/*
 * Gives the withdraw, bank card and bill pages named view ids, each copied from a WidgetIds
 * number. The numbers do not follow the name order, and no two fields here share one, so each name
 * finds a distinct view.
 */
package unnamed;

/**
 * View ids under the names the withdraw, bank card and bill pages read; the numbers are WidgetIds numbers.
 */
public final class ViewIds {
    /**
     * As static non-final ints, these values are copied once at class initialisation. Reassigning
     * one changes what every later lookup by that name finds.
     */
    public static int amount_layout = WidgetIds.widgetId1;
    public static int bind_card_layout = WidgetIds.widgetId148;
    public static int brand_card_arrow = WidgetIds.widgetId104;
    public static int btn_withdraw_result = WidgetIds.widgetId105;
    public static int btn_withdraw_submit = WidgetIds.widgetId35;
    public static int card_layout = WidgetIds.widgetId108;
    public static int chk_agree = WidgetIds.widgetId72;
    public static int idno_layout = WidgetIds.widgetId25;
    public static int img_withdraw_result = WidgetIds.widgetId113;
    public static int layout_withdraw_status = WidgetIds.widgetId11;
    public static int name_layout = WidgetIds.widgetId122;
    public static int phone_layout = WidgetIds.widgetId82;
    public static int qpwallet_all_contents = WidgetIds.widgetId42;
    public static int qpwallet_back_btn = WidgetIds.widgetId39;
    public static int qpwallet_bankcard_bar = WidgetIds.widgetId8;
    /**
     * The all, expense and income bill ids are three separate numbers, so each bill filter view
     * must carry its own id in the layout.
     */
    public static int qpwallet_bill_all = WidgetIds.widgetId7;
    public static int qpwallet_bill_expense = WidgetIds.widgetId40;
    public static int qpwallet_bill_income = WidgetIds.widgetId6;
    public static int qpwallet_cardbar = WidgetIds.widgetId132;
    public static int qpwallet_container = WidgetIds.widgetId133;
    public static int qpwallet_day_panel = WidgetIds.widgetId88;
    public static int qpwallet_detail_list = WidgetIds.widgetId135;
    public static int qpwallet_divider = WidgetIds.widgetId87;
    public static int qpwallet_linearA = WidgetIds.widgetId17;
    public static int qpwallet_linearB = WidgetIds.widgetId136;
    public static int qpwallet_list_state_view = WidgetIds.widgetId59;
    public static int qpwallet_notbandbank = WidgetIds.widgetId60;
    public static int qpwallet_panel_addcard = WidgetIds.widgetId78;
    public static int qpwallet_refresh_layout = WidgetIds.widgetId138;
    /**
     * The single, single-day and single-month amount ids are distinct. A layout that puts the
     * wrong one on a view leaves the lookup for the other name returning nothing.
     */
    public static int qpwallet_single_amount = WidgetIds.widgetId19;
    public static int qpwallet_single_day_amount = WidgetIds.widgetId147;
    public static int qpwallet_single_month_amount = WidgetIds.widgetId143;
    public static int qpwallet_single_month_amount_tips_text = WidgetIds.widgetId53;
    public static int qpwallet_state_view = WidgetIds.widgetId140;
    public static int qpwallet_status_view = WidgetIds.widgetId54;
    /**
     * This, titlebar below and title_bar_layout in ViewIdRes are three different numbers. A page
     * must look up the one its layout uses, or it gets no title bar view.
     */
    public static int qpwallet_titlebar_layout = WidgetIds.widgetId142;
    public static int qpwallet_trade_money = WidgetIds.widgetId20;
    public static int qpwallet_trade_money_title = WidgetIds.widgetId144;
    public static int qpwallet_trade_status = WidgetIds.widgetId77;
    public static int qpwallet_trade_title = WidgetIds.widgetId76;
    public static int qpwallet_week_panel = WidgetIds.widgetId75;
    /**
     * This is distinct from qpwallet_titlebar_layout above, though both names point at a title
     * bar.
     */
    public static int titlebar = WidgetIds.widgetId125;
    public static int txt_bank_name = WidgetIds.widgetId22;
    public static int txt_tips = WidgetIds.widgetId153;
    public static int txt_withdraw_amount = WidgetIds.widgetId83;
    public static int txt_withdraw_help = WidgetIds.widgetId84;
    public static int txt_withdraw_status = WidgetIds.widgetId26;
    public static int txt_withdraw_time = WidgetIds.widgetId50;
    public static int txt_withdraw_title = WidgetIds.widgetId14;
    public static int withdraw_empty_layout = WidgetIds.widgetId109;
}
