package unnamed;

/**
 * Method names of the card server (CardApi); the same strings serve as the DES keys of the
 * answers.
 */
public final class SignKeys {
    private SignKeys() {
    }

    public static String cardGetKey() {
        return "Card.get";
    }

    public static String cardNoticeKey() {
        return "Card.notice";
    }

    public static String disconnectKey() {
        return "Card.disconnect";
    }

    public static String tidKey() {
        return "Card.tid";
    }

    public static String offlineKey() {
        return "Card.offline";
    }
}
