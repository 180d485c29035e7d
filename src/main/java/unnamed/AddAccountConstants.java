package unnamed;

/**
 * Flags handed to the add-account page: which e-mail and mobile sign-up forms it offers. The values
 * of add_email and add_mobile_type are those FwAddAccountsActivity.buildIntent passes; the
 * lower-case names are the same values under the names AccountManager reads.
 */
public class AddAccountConstants {

    /** E-mail sign-up activated through a link sent to the address. */
    public static final int ADD_EMAIL_TYPE = 1;

    /** Every e-mail login and sign-up form. */
    public static final int ADD_EMAIL = 255;

    /** Mobile sign-up by SMS code (the high byte of the add type). */
    public static final int ADD_MOBILE_TYPE = 65280;

    public static final int addEmailType = ADD_EMAIL_TYPE;

    public static final int addEmail = ADD_EMAIL;

    public static final int addMobileType = ADD_MOBILE_TYPE;
}
