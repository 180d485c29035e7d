package unnamed;

/**
 * The welcome page settings read from the welcome config: the address of the start picture.
 */
public class WelcomeInfo {
    /** Address of the picture shown on the welcome page; "" when the config names none. */
    public String pictureUrl;
}
