package unnamed;

/**
 * String ids under the names some wallet pages read; the numbers are StringIds numbers.
 */
public final class StringRes {
    public static int captcha_hint = StringIds.stringIdAl;
    public static int captcha_title = StringIds.stringIdAw;
    public static int card_no_hint = StringIds.stringIdAUpperC;
    public static int check_card_no_title = StringIds.stringIdAu;
    public static int login_failed = StringIds.stringIdAz;
    public static int pay_result_text = StringIds.stringIdUpperJ;
    public static int pay_result_title = StringIds.stringIdUpperL;
    public static int stringIdTitle = StringIds.stringIdAg;
    public static int stringIdAo = StringIds.stringIdAo;
    public static int stringIdAp = StringIds.stringIdAp;
}
