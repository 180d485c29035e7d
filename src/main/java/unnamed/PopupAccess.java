package unnamed;

/**
 * Marker type of the constructors ListPopupWindow uses to build its helpers
 * ({@link PopupTouchListener}, {@link PopupRunnable}, {@link PopupDataSetObserver}). It is never
 * created; callers pass null.
 */
public final class PopupAccess {
    private PopupAccess() {
    }
}
