package unnamed;

/**
 * Listener of one red-packet claim: the try step answers through
 * {@link #onInstallEvent(DrawResult)}, the commit step through {@link #onDownloadEvent(PayResult)}.
 * It is the same listener ResolveManager takes.
 */
public interface RewardListener extends ApullEventListener {
}
