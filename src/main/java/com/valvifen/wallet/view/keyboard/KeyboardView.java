package com.valvifen.wallet.view.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

import unnamed.KeyboardGestureListener;
import unnamed.KeyboardKey;
import unnamed.KeyboardLayout;
import unnamed.KeyboardListener;
import unnamed.TouchVelocityTracker;

/**
 * Draws a KeyboardLayout (white keys on a grey grid, the pressed key darker) and reports the key
 * that was tapped to its KeyboardListener through onKey and onKeyCodes. A quick fling down closes
 * the keyboard (-4); a fling that slowed down counts as a tap on the key where it started.
 */
public class KeyboardView extends View {
    private static final int NOT_A_KEY = -1;
    private static final int CODE_CLOSE = -4;
    private static final int CODE_DELETE = -5;
    private static final int CODE_EMPTY = -7;

    private KeyboardLayout keyboard;
    private KeyboardListener listener;
    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final TouchVelocityTracker velocityTracker = new TouchVelocityTracker(null);
    private final int minFlingVelocity;
    private boolean locked;
    private boolean strictVelocity = true;
    private KeyboardKey pressedKey;
    private int swipeCode = NOT_A_KEY;
    private int swipeFlags;
    private int swipeState;
    private boolean swipeDispatched;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xd8, 0xd8, 0xd8));
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                context.getResources().getDisplayMetrics()));
        gestureDetector = new GestureDetector(context, new KeyboardGestureListener(this));
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 2;
    }

    public void setKeyboard(KeyboardLayout keyboard) {
        this.keyboard = keyboard;
        pressedKey = null;
        if (getWidth() > 0) {
            keyboard.fitWidth(getWidth() - getPaddingLeft() - getPaddingRight(), 0);
        }
        requestLayout();
        invalidate();
    }

    public KeyboardLayout getKeyboard() {
        return keyboard;
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && keyboard != null) {
            width = keyboard.getTotalWidth() + getPaddingLeft() + getPaddingRight();
        }
        int height = getPaddingTop() + getPaddingBottom() + (keyboard == null ? 0 : keyboard.getTotalHeight());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyboard != null && w > 0) {
            keyboard.fitWidth(w - getPaddingLeft() - getPaddingRight(), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (keyboard == null) {
            return;
        }
        List keys = keyboard.getKeys();
        for (int i = 0; i < keys.size(); i++) {
            KeyboardKey key = (KeyboardKey) keys.get(i);
            float left = getPaddingLeft() + key.x;
            float top = getPaddingTop() + key.y;
            boolean empty = key.codes != null && key.codes[0] == CODE_EMPTY;
            boolean dark = key == pressedKey || key.codes != null && key.codes[0] == CODE_DELETE;
            keyPaint.setColor(empty ? Color.rgb(0xd8, 0xd8, 0xd8)
                    : dark ? Color.rgb(0xe6, 0xe6, 0xe6) : Color.WHITE);
            canvas.drawRect(left, top, left + key.width, top + key.height, keyPaint);
            if (key.icon != null) {
                int dx = (int) left + (key.width - key.icon.getIntrinsicWidth()) / 2;
                int dy = (int) top + (key.height - key.icon.getIntrinsicHeight()) / 2;
                canvas.save();
                canvas.translate(dx, dy);
                (key == pressedKey && key.iconPressed != null ? key.iconPressed : key.icon).draw(canvas);
                canvas.restore();
            } else if (key.codes != null && key.codes[0] == CODE_DELETE) {
                drawDeleteMark(canvas, left + key.width / 2f, top + key.height / 2f, key.height / 5f);
            } else if (key.text != null && key.text.length() > 0) {
                float baseline = top + key.height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
                canvas.drawText(key.text.toString(), left + key.width / 2f, baseline, textPaint);
            }
        }
    }

    /**
     * A delete key mark: an arrow-shaped outline pointing left with a cross inside.
     */
    private void drawDeleteMark(Canvas canvas, float cx, float cy, float size) {
        Paint paint = new Paint(textPaint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 6f);
        Path path = new Path();
        path.moveTo(cx - size * 1.5f, cy);
        path.lineTo(cx - size * 0.6f, cy - size);
        path.lineTo(cx + size * 1.5f, cy - size);
        path.lineTo(cx + size * 1.5f, cy + size);
        path.lineTo(cx - size * 0.6f, cy + size);
        path.close();
        canvas.drawPath(path, paint);
        canvas.drawLine(cx - size * 0.2f, cy - size * 0.45f, cx + size * 0.7f, cy + size * 0.45f, paint);
        canvas.drawLine(cx - size * 0.2f, cy + size * 0.45f, cx + size * 0.7f, cy - size * 0.45f, paint);
    }

    private KeyboardKey findKey(float x, float y) {
        if (keyboard == null) {
            return null;
        }
        int kx = (int) x - getPaddingLeft();
        int ky = (int) y - getPaddingTop();
        int[] near = keyboard.getKeysNear(kx, ky);
        List keys = keyboard.getKeys();
        for (int i = 0; i < near.length; i++) {
            KeyboardKey key = (KeyboardKey) keys.get(near[i]);
            if (key.contains(kx, ky)) {
                return key;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || keyboard == null) {
            return false;
        }
        velocityTracker.addMovement(event);
        boolean swiped = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker.clear();
                velocityTracker.addMovement(event);
                locked = false;
                swipeDispatched = false;
                pressedKey = findKey(event.getX(), event.getY());
                swipeCode = pressedKey != null && pressedKey.codes != null ? pressedKey.codes[0] : NOT_A_KEY;
                swipeFlags = pressedKey != null ? pressedKey.flags : 0;
                swipeState = pressedKey != null ? pressedKey.state : 0;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedKey != null && findKey(event.getX(), event.getY()) != pressedKey) {
                    pressedKey = null;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                KeyboardKey key = pressedKey;
                pressedKey = null;
                invalidate();
                if (!swiped && !swipeDispatched && key != null && key == findKey(event.getX(), event.getY())) {
                    sendKey(key.codes[0], key.codes);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedKey = null;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void sendKey(int code, int[] codes) {
        if (listener == null || code == NOT_A_KEY) {
            return;
        }
        listener.onKey(code);
        listener.onKeyCodes(code, codes);
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeUp() {
    }

    /**
     * A fling down closes the keyboard.
     */
    public void onSwipeDown() {
        locked = true;
        pressedKey = null;
        invalidate();
        sendKey(CODE_CLOSE, new int[] { CODE_CLOSE });
    }

    public static boolean isLocked(KeyboardView view) {
        return view.locked;
    }

    public static TouchVelocityTracker getVelocityTracker(KeyboardView view) {
        return view.velocityTracker;
    }

    public static int getMinFlingVelocity(KeyboardView view) {
        return view.minFlingVelocity;
    }

    public static boolean isStrictVelocity(KeyboardView view) {
        return view.strictVelocity;
    }

    public static int getSwipeCode(KeyboardView view) {
        return view.swipeCode;
    }

    public static int getSwipeFlags(KeyboardView view) {
        return view.swipeFlags;
    }

    public static int getSwipeState(KeyboardView view) {
        return view.swipeState;
    }

    /**
     * A fling that does not count as a swipe: the key pressed where it started is sent.
     */
    public static void dispatchSwipe(KeyboardView view, int code, int flags, int state, long eventTime) {
        view.swipeDispatched = true;
        view.pressedKey = null;
        view.invalidate();
        view.sendKey(code, new int[] { code });
    }
}
