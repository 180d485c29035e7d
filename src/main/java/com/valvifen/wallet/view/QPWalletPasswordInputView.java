/*
 * Password box drawn as a row of cells with a dot for each entered character. The constructor
 * reads stroke color, stroke width, corner radius, cell count and dot color from styled
 * attributes, and a click opens the keyboard through PasswordKeyboardOpener. onTextChanged stores
 * the text length in filledCount and redraws, and onDraw paints the frame, dividers and that many
 * dots. Static accessors expose the completion listener, the key listener and the cell count.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.KeyboardListener;
import unnamed.OnFinishListener;
import unnamed.PasswordInputViewStyle;
import unnamed.PasswordKeyListener;
import unnamed.PasswordKeyboardOpener;

public class QPWalletPasswordInputView extends TextView {
    /**
     * Used both as the gap between the outer and inner rectangles and as the divider stroke width.
     */
    private final int insetX = 2;
    private final int insetY = 2;

    private int cellCount;
    private int strokeColor;
    private int fillColor;

    /**
     * Equals the current text length; onDraw draws this many dots.
     */
    private int filledCount;

    private float strokeWidth;
    private float cornerRadius;

    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnFinishListener completeListener;
    private KeyboardListener textWatcher = new PasswordKeyListener(this);

    public QPWalletPasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Defaults apply when an attribute is absent: this color, a 1px stroke, a 3dp radius, 6
        // cells and black dots.
        int defaultColor = Color.parseColor("#e8e8e8");
        float defaultWidth = 1;
        float defaultRadius = dpToPx(context, 3);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, PasswordInputViewStyle.passwordInputViewAttrs, 0, 0);
        try {
            strokeColor = ta.getColor(PasswordInputViewStyle.passwordAttrOne, defaultColor);
            strokeWidth = ta.getDimension(PasswordInputViewStyle.passwordAttrZero, defaultWidth);
            cornerRadius = ta.getDimension(PasswordInputViewStyle.passwordAttrTwo, defaultRadius);
            cellCount = ta.getInt(PasswordInputViewStyle.passwordAttrThree, 6);
            fillColor = ta.getColor(PasswordInputViewStyle.passwordAttrFour, Color.BLACK);
        } finally {
            // The TypedArray is recycled in finally, so it is released even if reading an
            // attribute throws.
            ta.recycle();
        }

        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        initClick();
    }

    private int dpToPx(Context context, float value) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 3dp at density 1.5 gives 5px.
        return (int) (value * scale + 0.5f);
    }

    private void initClick() {
        setOnClickListener(new PasswordKeyboardOpener(this));
    }

    public String getPassword() {
        return getText().toString();
    }

    public void setCompleteListener(OnFinishListener listener) {
        completeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        RectF out = new RectF(0, 0, w, h);

        strokePaint.setColor(strokeColor);
        // strokePaint keeps Paint's default fill style, so this fills the whole box with the
        // stroke color; the light inner rectangle drawn next covers all but a 2px border.
        canvas.drawRoundRect(out, cornerRadius, cornerRadius, strokePaint);
        RectF in = new RectF(out.left + insetX, out.top + insetY, out.right - insetX, out.bottom - insetY);

        strokePaint.setColor(Color.parseColor("#f7f7f7"));
        canvas.drawRoundRect(in, cornerRadius, cornerRadius, strokePaint);

        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(insetX);
        for (int ii = 1; ii < cellCount; ii++) {
            // Integer division places the dividers: width 300 with 6 cells draws lines at 50, 100,
            // 150, 200 and 250.
            float ll = w * ii / cellCount;
            canvas.drawLine(ll, 0, ll, h, strokePaint);
        }

        // Integer math: height 45 gives radius 4 and center 22, and width 300 over 6 cells gives a
        // bias of 25, so the first dot is centred at x 25.
        float radius = h / 10;
        float center = h / 2;
        float bias = w / cellCount / 2;

        for (int ii = 0; ii < filledCount; ii++) {
            canvas.drawCircle(w * ii / cellCount + bias, center, radius, fillPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);

        String value = text.toString();
        // Every text change, typed or set in code, updates the dot count and redraws.
        filledCount = value.length();
        invalidate();
    }

    public static OnFinishListener getCompleteListener(QPWalletPasswordInputView view) {
        return view.completeListener;
    }

    public static KeyboardListener getTextWatcher(QPWalletPasswordInputView view) {
        return view.textWatcher;
    }

    public static int getCellCount(QPWalletPasswordInputView view) {
        return view.cellCount;
    }
    
}
