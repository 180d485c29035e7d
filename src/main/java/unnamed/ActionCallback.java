package unnamed;

/**
 * Told when the user taps the body of a {@link TipPopup} notice or closes it.
 */
public interface ActionCallback {
    void onNoticeClick();

    void onNoticeClose();
}
