/*
 * Draws the scan overlay: everything outside a centred square is dimmed, the square's corners are
 * marked in green, and a green line moves down the square every 30 ms until released or hidden.
 * BarcodeScanView reads the same square through getFrameRect to choose which part of each preview
 * frame to decode.
 */
package com.qihoo.freewifi.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan frame drawn over the camera picture: the picture outside a centred square is dimmed,
 * the square gets corner marks and a line that sweeps down it while the view is shown.
 */
public class DefaultScanCursorView extends View {

    private static final long FRAME_DELAY = 30L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One Rect reused by every getFrameRect call, so a caller that keeps it must copy it, as
     * BarcodeScanView does.
     */
    private final Rect frame = new Rect();
    private int lineOffset;
    private boolean released;

    public DefaultScanCursorView(Context context) {
        super(context);
    }

    public DefaultScanCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The scan square, in this view's coordinates.
     */
    public Rect getFrameRect() {
        // Example: a 1080 by 1920 view gives side 720, left 180 and top 600, so the square runs
        // from 180,600 to 900,1320.
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        frame.set(left, top, left + side, top + side);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = getFrameRect();
        // Before layout the size is zero and the square empty, so nothing is drawn and no redraw
        // is scheduled.
        if (rect.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), rect.top, paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
        canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom, paint);
        canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), paint);

        // For a 720-pixel square the corner marks are 72 long and 9 thick; thickness never drops
        // below 2.
        int corner = rect.width() / 10;
        int thick = Math.max(2, rect.width() / 80);
        paint.setColor(Color.GREEN);
        canvas.drawRect(rect.left, rect.top, rect.left + corner, rect.top + thick, paint);
        canvas.drawRect(rect.left, rect.top, rect.left + thick, rect.top + corner, paint);
        canvas.drawRect(rect.right - corner, rect.top, rect.right, rect.top + thick, paint);
        canvas.drawRect(rect.right - thick, rect.top, rect.right, rect.top + corner, paint);
        canvas.drawRect(rect.left, rect.bottom - thick, rect.left + corner, rect.bottom, paint);
        canvas.drawRect(rect.left, rect.bottom - corner, rect.left + thick, rect.bottom, paint);
        canvas.drawRect(rect.right - corner, rect.bottom - thick, rect.right, rect.bottom, paint);
        canvas.drawRect(rect.right - thick, rect.bottom - corner, rect.right, rect.bottom, paint);

        int y = rect.top + lineOffset;
        canvas.drawRect(rect.left + corner, y, rect.right - corner, y + thick, paint);
        if (!released && getVisibility() == VISIBLE) {
            // Moves by a sixtieth of the height, at least 1, and wraps to the top, so a 720 square
            // advances 12 per frame; only the square is invalidated.
            lineOffset = (lineOffset + Math.max(1, rect.height() / 60)) % rect.height();
            postInvalidateDelayed(FRAME_DELAY, rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * Stops the sweeping line for good.
     */
    public void release() {
        released = true;
    }
}
