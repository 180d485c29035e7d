package unnamed;

/**
 * View id of the bill list container; the number is a WidgetIds number.
 */
public final class WalletViewIds {
    public static int wallet_bill_list_fragment_container = WidgetIds.widgetId41;
}
