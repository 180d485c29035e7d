/*
 * Draws small button graphics into new ARGB_8888 bitmaps with Canvas, Paint and Path, and wraps
 * each in a BitmapDrawable. The selector methods pair two such bitmaps in a StateListDrawable
 * keyed on the enabled or checked state. Shapes sit in a frame inset by a tenth of the width, or
 * two tenths for the radio icons, and use 8/10 (or 6/10) of width and height. Points are placed at
 * fractions of that frame using integer division. The same width-derived inset is also used for y
 * coordinates. Every call allocates fresh bitmaps, and nothing is shared between calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ButtonDrawables {

    /**
     * Strokes a left-pointing chevron; w and h become the bitmap size.
     */
    public static BitmapDrawable createBackArrow(int w, int h, int lineWidth, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        Path path = new Path();
        int startOffset = w * 1 / 10;
        int lineWidthScaled = w * 8 / 10;
        int lineHeightScaled = h * 8 / 10;
        int baseX = lineWidthScaled * 3 / 4 + startOffset;
        int pathStartX = startOffset + lineWidthScaled * 1 / 4;
        // For w = h = 40: inset 4 and frame 32 give baseX 28 and pathStartX 12, so the path runs
        // (28,4) to (12,20) to (28,36).
        path.moveTo(baseX, startOffset);
        path.lineTo(pathStartX, lineHeightScaled * 2 / 4 + startOffset);
        path.lineTo(baseX, startOffset + lineHeightScaled);
        canvas.drawPath(path, paint);
        return new BitmapDrawable(bitmap);
    }

    /**
     * The bitmap is height/20 wide, so a height under 20 gives width 0, which Bitmap.createBitmap
     * rejects. For height 200: width 10, and the colored strip at the bottom is 5 px tall when
     * fill is true or 10 px when false. The rest above it is filled white.
     */
    private static BitmapDrawable createProgressBar(boolean fill, int height, int fillColor) {
        int width = height / 20;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int borderHeight = fill ? width / 2 : width;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        RectF rectF = new RectF(0, 0, width, height - borderHeight);
        canvas.drawRect(rectF, paint);
        RectF rectF2 = new RectF(0, height - borderHeight, width, height);
        paint.setColor(fillColor);
        canvas.drawRect(rectF2, paint);
        return new BitmapDrawable(bitmap);
    }

    public static Drawable createSelectorDrawable(int height, int fillColor, int tintColor) {
        // The enabled state gets the thin strip in fillColor, and the disabled state gets the
        // thicker strip in tintColor.
        BitmapDrawable pressed = ButtonDrawables.createProgressBar(true, height, fillColor);
        BitmapDrawable normal = ButtonDrawables.createProgressBar(false, height, tintColor);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, pressed);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, normal);

        return stateListDrawable;
    }

    public static Drawable createCheckboxDrawable(int width, int height, int border, int borderRadius, int color) {
        BitmapDrawable unchecked = ButtonDrawables.createRoundBox(width, height, border, borderRadius, color);
        // The check mark uses the border color, so a checked box is drawn in one color.
        BitmapDrawable checked = ButtonDrawables.createCheckedRoundBox(width, height, border, borderRadius, color, color);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, unchecked);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checked);

        return stateListDrawable;
    }

    public static Drawable createCheckboxDrawableWithMark(int width, int height, int border, int borderRadius, int color, int mark) {
        BitmapDrawable unchecked = ButtonDrawables.createRoundBox(width, height, border, borderRadius, color);
        // The same pair as above, except the check mark takes its own color.
        BitmapDrawable checked = ButtonDrawables.createCheckedRoundBox(width, height, border, borderRadius, color, mark);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, unchecked);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checked);

        return stateListDrawable;
    }

    private static BitmapDrawable createRoundBox(int w, int h, int border, int borderRadius, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(border);
        paint.setStyle(Paint.Style.STROKE);

        // The stroke is centered on the bitmap edge, so only its inner half lands inside the
        // bitmap.
        RectF rectF = new RectF(0, 0, w, h);
        canvas.drawRoundRect(rectF, borderRadius, borderRadius, paint);
        return new BitmapDrawable(bitmap);
    }

    private static BitmapDrawable createCheckedRoundBox(int w, int h, int border, int borderRadius, int borderColor, int fillColor) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(border);
        paint.setStyle(Paint.Style.STROKE);

        RectF rectF = new RectF(0, 0, w, h);
        paint.setColor(borderColor);
        canvas.drawRoundRect(rectF, borderRadius, borderRadius, paint);

        // The paint keeps STROKE style and the border width, so the mark is drawn with the
        // border's thickness. For w = h = 40 (inset 4, frame 32) the points are (9,20), (17,28)
        // and (30,12).
        paint.setColor(fillColor);

        Path path = new Path();
        int startOffset = w / 10;
        int lineWidthScaled = w * 8 / 10;
        int lineHeightScaled = h * 8 / 10;
        path.moveTo(startOffset + lineWidthScaled * 2 / 12, startOffset + lineHeightScaled * 6 / 12);
        path.lineTo(startOffset + lineWidthScaled * 5 / 12, startOffset + lineHeightScaled * 9 / 12);
        path.lineTo(startOffset + lineWidthScaled * 10 / 12, startOffset + lineHeightScaled * 3 / 12);
        canvas.drawPath(path, paint);

        return new BitmapDrawable(bitmap);
    }

    public static Drawable createRadioCheckSelector(int w, int h, int lineWidth, int color) {
        // The unchecked bitmap is fully transparent but has the same size, so the view does not
        // change size when it toggles.
        BitmapDrawable normal = ButtonDrawables.createCheckMark(w, h, lineWidth, Color.TRANSPARENT);
        BitmapDrawable pressed = ButtonDrawables.createCheckMark(w, h, lineWidth, color);

        StateListDrawable radioCheckSelector = new StateListDrawable();
        radioCheckSelector.addState(new int[]{-android.R.attr.state_checked}, normal);
        radioCheckSelector.addState(new int[]{android.R.attr.state_checked}, pressed);

        return radioCheckSelector;
    }

    public static BitmapDrawable createCheckMark(int w, int h, int lineWidth, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        Path path = new Path();

        int startOffset = w * 1 / 10;
        int lineWidthScaled = w * 8 / 10;
        int lineHeightScaled = h * 8 / 10;

        int baseX = startOffset + lineWidthScaled * 2 / 12;
        int pathStartX = startOffset + lineWidthScaled * 5 / 12;

        // The same three-point geometry as the mark in createCheckedRoundBox, but on a bitmap with
        // no border.
        path.moveTo(baseX, startOffset + lineHeightScaled * 6 / 12);
        path.lineTo(pathStartX, startOffset + lineHeightScaled * 9 / 12);
        path.lineTo(startOffset + lineWidthScaled * 10 / 12, startOffset + lineHeightScaled * 3 / 12);
        canvas.drawPath(path, paint);
        return new BitmapDrawable(bitmap);
    }

    public static BitmapDrawable createRadioCheck(int w, int h, int lineWidth, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        int radius = w / 2;
        // inset the ring by the stroke width so it stays inside the bitmap
        paint.setStyle(Paint.Style.STROKE);
        // For w = h = 60 and lineWidth 4: the radius is 26 around (30,30), so the stroke spans
        // radii 24 to 28 and stays inside the bitmap.
        canvas.drawCircle(w / 2, h / 2, radius - lineWidth, paint);
        Path path = new Path();
        int startOffset = w * 2 / 10;
        int wp = w * 6 / 10;
        int hp = h * 6 / 10;
        int baseX = startOffset + wp * 2 / 12;
        int pathStartX = startOffset + wp * 5 / 12;
        // For w = h = 60: inset 12 and frame 36 give the points (18,30), (27,39) and (42,21).
        path.moveTo(baseX, startOffset + hp * 6 / 12);
        path.lineTo(pathStartX, startOffset + hp * 9 / 12);
        path.lineTo(startOffset + wp * 10 / 12, startOffset + hp * 3 / 12);
        canvas.drawPath(path, paint);

        return new BitmapDrawable(bitmap);
    }

    public static BitmapDrawable createRadioCross(int w, int h, int lineWidth, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        int radius = w / 2;
        // inset the ring by the stroke width so it stays inside the bitmap
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(w / 2, h / 2, radius - lineWidth, paint);

        Path path = new Path();
        int startOffset = w * 2 / 10;
        int wp = w * 6 / 10;
        int hp = h * 6 / 10;

        int baseX = startOffset + wp * 1 / 4;
        int baseY = startOffset + hp * 1 / 4;
        int pathEndX = startOffset + wp * 3 / 4;
        int pathEndY = startOffset + hp * 3 / 4;

        path.moveTo(baseX, baseY);
        path.lineTo(pathEndX, pathEndY);
        // The second moveTo starts a separate contour, so the two diagonals cross without being
        // joined. For w = h = 60 they run (21,21) to (39,39) and (21,39) to (39,21).
        path.moveTo(startOffset + wp * 1 / 4, startOffset + hp * 3 / 4);
        path.lineTo(startOffset + wp * 3 / 4, startOffset + hp * 1 / 4);
        canvas.drawPath(path, paint);

        return new BitmapDrawable(bitmap);
    }
}
