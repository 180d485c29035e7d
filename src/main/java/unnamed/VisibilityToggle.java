package unnamed;

/**
 * Shows or hides a "new messages" mark; NewMessageManager calls it when the count of unread
 * messages changes.
 */
public interface VisibilityToggle {

    void show();

    void hide();
}
