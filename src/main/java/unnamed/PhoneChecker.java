package unnamed;

/**
 * Checks a login name: 0 when it is an 11-digit mobile number starting with 1, else 1.
 */
public class PhoneChecker {

    public static int check(String login) {
        return login != null && login.matches("1\\d{10}") ? 0 : 1;
    }
}
