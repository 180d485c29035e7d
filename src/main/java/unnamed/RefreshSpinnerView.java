/*
 * Draws the refresh spinner as two stacked bitmaps, scaled to the view height and centered
 * horizontally, with the second one rotated while spinning. SpinTask drives the spin by advancing
 * rotation and reposting itself every 20 ms. finishSpin replaces it with FinishSpinTask, which
 * winds down to near a full turn, switches to the dim frames and then reaches the owner's
 * onSpinFinished through RestartTask. Those tasks change the package-visible rotation and
 * current-frame fields directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

class RefreshSpinnerView extends View {

    Runnable spinRunnable = new SpinTask(this);
    Runnable finishRunnable = new FinishSpinTask(this);
    final RefreshLayout owner;
    Bitmap dimFrameOne;
    Bitmap dimFrameTwo;
    Bitmap frameOne;
    Bitmap frameTwo;
    private Paint paint;
    private Matrix matrixOne;
    private Matrix matrixTwo;
    Bitmap currentFrameOne;
    Bitmap currentFrameTwo;
    private boolean spinning = false;
    float rotation;
    private float size;

    public RefreshSpinnerView(RefreshLayout l, Context c) {
        super(c);
        dimFrameOne = BitmapFactory.decodeResource(getContext().getResources(),
                DrawableIds.drawableId53);
        dimFrameTwo = BitmapFactory.decodeResource(getResources(),
                DrawableIds.drawableId52);
        frameOne = BitmapFactory.decodeResource(getContext().getResources(),
                DrawableIds.drawableId53);
        frameTwo = BitmapFactory.decodeResource(getResources(),
                DrawableIds.drawableId52);
        // 48 dp in pixels, so density 2 gives 96. Both the scale and the vertical position in
        // onDraw are measured against it.
        size = 48.0F * DisplayUtils.getDensity(getContext());
        paint = new Paint();
        paint.setAntiAlias(true);
        matrixOne = new Matrix();
        matrixTwo = new Matrix();
        owner = l;
        currentFrameOne = frameOne;
        currentFrameTwo = frameTwo;
    }

    /**
     * Acts only while spinning. spinning stays true during the wind-down, so onDraw keeps applying
     * the rotation until setSpinning(false).
     */
    void finishSpin() {
        if (spinning) {
            removeCallbacks(spinRunnable);
            post(finishRunnable);
        }
    }

    /**
     * Does nothing when the value is unchanged. Turning on resets rotation to 0 and starts the
     * loop. Turning off cancels both the spin loop and any wind-down in progress.
     */
    void setSpinning(boolean newSpinningValue) {
        if (newSpinningValue != spinning) {
            if (newSpinningValue) {
                currentFrameOne = frameOne;
                currentFrameTwo = frameTwo;
            } else {
                currentFrameOne = dimFrameOne;
                currentFrameTwo = dimFrameTwo;
            }
            spinning = newSpinningValue;
            if (spinning) {
                rotation = 0.0F;
                post(spinRunnable);
            } else {
                removeCallbacks(spinRunnable);
                removeCallbacks(finishRunnable);
            }
        }
    }

    /**
     * The height at which the spinner fills 62.5% at full scale, for example (int)(96 / 0.625) =
     * 153.
     */
    public int getSpinnerSize() {
        return (int) (size / 0.625F);
    }

    @Override
    protected void onAttachedToWindow() {
        // onDetachedFromWindow removes the loop, so it is reposted here. Removing it first keeps
        // two copies from running at once.
        if (spinning) {
            removeCallbacks(spinRunnable);
            post(spinRunnable);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spinRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The scale is height times 0.625 over size, clamped to between 1/3 and 0.7. With size 96,
        // heights of 100, 200 and 30 give about 0.651, 0.7 and 0.333.
        float scale = Math.max(0.33333334F, Math.min(0.7F, getHeight() * 0.625F / size));
        float xPos = getWidth() / 2;
        float yPos;
        // The y position is half the scaled spinner, plus half the lower 37.5% of the height, plus
        // 5 dp. With size 96, height 100 and density 2 that is 31.25 + 18.75 + 10 = 60.
        if (getHeight() * 0.625F < size * 0.33333334F) {
            yPos = size * 0.33333334F / 2.0F + getHeight() * 0.375F / 2.0F + DisplayUtils.dpToPx(getContext(), 5.0F);
        } else {
            yPos = size * scale / 2.0F + getHeight() * 0.375F / 2.0F + DisplayUtils.dpToPx(getContext(), 5.0F);
        }
        matrixTwo.reset();
        matrixOne.reset();
        // The post calls apply in order: scale about the bitmap center, then rotate about it, then
        // translate that center to (xPos, yPos).
        matrixOne.postScale(scale, scale, frameOne.getWidth() / 2, frameOne.getHeight() / 2);
        matrixTwo.postScale(scale, scale, frameTwo.getWidth() / 2, frameTwo.getHeight() / 2);
        if (spinning) {
            matrixTwo.postRotate(rotation, frameTwo.getWidth() / 2, frameTwo.getHeight() / 2);
        }
        matrixOne.postTranslate(xPos - frameOne.getWidth() / 2, yPos - frameOne.getHeight() / 2);
        matrixTwo.postTranslate(xPos - frameTwo.getWidth() / 2, yPos - frameTwo.getHeight() / 2);
        canvas.drawBitmap(currentFrameOne, matrixOne, paint);
        canvas.drawBitmap(currentFrameTwo, matrixTwo, paint);
    }
}
