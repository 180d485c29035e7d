/*
 * Share styles stored in WXEntryActivity.shareStyle by ShareHelper before each send.
 */
package unnamed;

public enum ShareStyle {
    NORMAL,
    SCORE
}
