/*
 * Small replacement for the outside zoomable image view library (ImageViewTouch). The served
 * library's types (its DisplayType enum and listener interfaces) do not match the names the app
 * uses, so this keeps only what the picture viewer calls: fit-to-screen display, pinch and
 * double-tap zoom with dragging, and single-tap, double-tap and picture-changed listeners.
 */
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.ImageDisplayType;
import unnamed.OnDrawableChangedListener;
import unnamed.OnSingleTapListener;
import unnamed.PicEventListener;

/**
 * Shows the picture in matrix mode as a base matrix that fits it to the view, followed by a zoom
 * matrix kept between 1x and 4x. Unlike the library's view, zoom changes apply at once without
 * animation, and a drag ends without any fling.
 */
public class ImageViewTouch extends ImageView {

    /**
     * A fixed ceiling, whereas the library's view works out its largest zoom from the picture size
     * against the view size.
     */
    private static final float MAX_SCALE = 4f;

    private ImageDisplayType displayType = ImageDisplayType.FIT_TO_SCREEN;
    private OnSingleTapListener singleTapListener;
    private PicEventListener doubleTapListener;
    private OnDrawableChangedListener drawableChangedListener;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTapConfirmed();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Jumps straight to 2x, or back to 1x when already zoomed, where the library's
                // view animates the change of zoom.
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                if (doubleTapListener != null) {
                    doubleTapListener.onEvent();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    zoomMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    public void setDisplayType(ImageDisplayType type) {
        displayType = type;
        resetMatrix();
    }

    public void setSingleTapListener(OnSingleTapListener listener) {
        singleTapListener = listener;
    }

    public void setDoubleTapListener(PicEventListener listener) {
        doubleTapListener = listener;
    }

    public void setOnDrawableChangedListener(OnDrawableChangedListener listener) {
        drawableChangedListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set a picture before this class's fields exist.
        if (baseMatrix != null) {
            resetMatrix();
        }
        if (drawableChangedListener != null) {
            drawableChangedListener.onDrawableChanged(drawable);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Zoom 1 shows the picture by the display type: fitted and centred, or at its own size.
     */
    private void resetMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        baseMatrix.reset();
        zoomMatrix.reset();
        scale = 1f;
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            float fit = Math.min(vw / dw, vh / dh);
            float s = displayType == ImageDisplayType.FIT_TO_SCREEN ? fit
                    : displayType == ImageDisplayType.FIT_IF_BIGGER ? Math.min(1f, fit) : 1f;
            baseMatrix.postScale(s, s);
            baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
        }
        apply();
    }

    private void zoomBy(float factor, float x, float y) {
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        zoomMatrix.postScale(factor, factor, x, y);
        if (scale == 1f) {
            zoomMatrix.reset();
        }
        apply();
    }

    private void apply() {
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(zoomMatrix);
        Drawable d = getDrawable();
        if (d != null && scale > 1f) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(r);
            float dx = 0;
            float dy = 0;
            if (r.width() > getWidth()) {
                if (r.left > 0) {
                    dx = -r.left;
                } else if (r.right < getWidth()) {
                    dx = getWidth() - r.right;
                }
            }
            if (r.height() > getHeight()) {
                if (r.top > 0) {
                    dy = -r.top;
                } else if (r.bottom < getHeight()) {
                    dy = getHeight() - r.bottom;
                }
            }
            zoomMatrix.postTranslate(dx, dy);
            m.postTranslate(dx, dy);
        }
        setImageMatrix(m);
    }
}
