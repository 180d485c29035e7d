/*
 * Listener with one method for download events and one for install events.
 */
package unnamed;

public interface ApullEventListener {
    public void onDownloadEvent(PayResult dPayResults);

    public void onInstallEvent(DrawResult dInstallResults);
}
