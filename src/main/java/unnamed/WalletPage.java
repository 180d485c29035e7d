package unnamed;

/**
 * Marks a wallet page; the activity stack finishes pages by this type.
 */
public interface WalletPage {
}
