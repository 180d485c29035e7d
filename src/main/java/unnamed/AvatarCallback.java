package unnamed;

/**
 * Told when AccountManager.refreshAvatar has stored the account's current avatar.
 */
public interface AvatarCallback {

    void onComplete();
}
