/*
 * Stand-in for the zoomable image view library's listener of a new picture in the view (see
 * it.sephiroth.android.library.imagezoom.ImageViewTouch in stubs/lib).
 */
package unnamed;

public interface OnDrawableChangedListener {

    void onDrawableChanged(android.graphics.drawable.Drawable drawable);
}
