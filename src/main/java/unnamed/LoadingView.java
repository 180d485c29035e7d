/*
 * Full-screen loading overlay for AnimatedDialog. It draws a dimmed backdrop, a background card, a
 * rotating spinner and the text "加载中". A ProgressIndicatorAnimator is given this view and holds
 * its state. show and dismiss request state transitions, and dismiss stores the listener first.
 * onDraw reads the package-visible rotation and alpha fields on every frame. Attach and detach
 * reset the animator, so the animation restarts cleanly when the view is re-attached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.View;
import com.wifi.wn.R;

class LoadingView extends View {
	private Bitmap backgroundBitmap, spinnerBitmap;
	private Matrix backgroundMatrix, spinnerMatrix;
	private Paint textPaint, bitmapPaint;
	private ProgressIndicatorAnimator stateMachine;
	/**
	 * Fraction of a full turn; onDraw rotates by 360 times this, so 0.25 gives 90 degrees.
	 */
	float rotation;
	/**
	 * Alpha, from 0 to 255, of the black fill drawn over the whole view.
	 */
	int alpha = 0;
	DismissListener listener;
	private PaintFlagsDrawFilter drawFilter;
	final AnimatedDialog owner;

	public LoadingView(AnimatedDialog owner, Context context) {
		super(context);
		this.owner = owner;
		initResources();
	}

	private void initResources() {
		stateMachine = new ProgressIndicatorAnimator(this);
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.spinner_bg_with_shadow);
		spinnerBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.spinner);

		// Both bitmaps are shrunk to 70 percent, for example 200 by 120 pixels becomes 140 by 84.
		int newWidth = (int) (backgroundBitmap.getWidth() * 0.7);
		int newHeight = (int) (backgroundBitmap.getHeight() * 0.7);
		backgroundBitmap = CardNoFormatter.scaleBitmap(backgroundBitmap,
				newWidth, newHeight);

		newWidth = (int) (spinnerBitmap.getWidth() * 0.7);
		newHeight = (int) (spinnerBitmap.getHeight() * 0.7);
		spinnerBitmap = CardNoFormatter.scaleBitmap(spinnerBitmap, newWidth,
				newHeight);

		backgroundMatrix = new Matrix();
		spinnerMatrix = new Matrix();
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(CardNoFormatter.dipToPx(getContext(), 16.0F));

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);
	}

	public void show() {
		stateMachine.transitionTo(DialogState.SHOWING);
	}

	public void dismiss(DismissListener listener) {
		this.listener = listener;
		stateMachine.transitionTo(DialogState.DISMISSING);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Consuming every touch blocks interaction with anything beneath the overlay.
		return true;
	}

	@Override
	protected void onAttachedToWindow() {// 重新attach时恢复当前状态并继续动画
		// The state is saved before reset() and then re-entered, so a view that is detached while
		// showing resumes that state's animation.
		DialogState currentState = stateMachine.getState();
		stateMachine.reset();
		stateMachine.transitionTo(currentState);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		stateMachine.reset();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(drawFilter);
		// In NONE nothing is drawn, so the view stays transparent.
		if (stateMachine.getState() != DialogState.NONE) {
			canvas.drawARGB(alpha, 0, 0, 0);
			backgroundMatrix.setTranslate(
					getWidth() / 2 - backgroundBitmap.getWidth() / 2,
					getHeight() / 2 - backgroundBitmap.getHeight() / 2);
			// The spinner is shifted left by two thirds of the text width and the text starts one
			// third left of centre. For a width of 300, a spinner of 40 and text 60 wide, the
			// spinner is at x=90 and the text at x=130.
			spinnerMatrix.setTranslate(getWidth() / 2
					- spinnerBitmap.getWidth() / 2 - textPaint.measureText("加载中") / 3 * 2, getHeight()
					/ 2 - spinnerBitmap.getHeight() / 2);
			// preRotate applies the rotation around the spinner's own centre before the
			// translation, so it spins in place.
			spinnerMatrix.preRotate(360 * rotation,
					spinnerBitmap.getWidth() / 2, spinnerBitmap.getHeight() / 2);
			canvas.drawBitmap(backgroundBitmap, backgroundMatrix, bitmapPaint);
			canvas.drawBitmap(spinnerBitmap, spinnerMatrix, bitmapPaint);
			canvas.drawText("加载中", getWidth() / 2 - textPaint.measureText("加载中") / 3,
					getHeight() / 2 + spinnerBitmap.getHeight() / 3,
					textPaint);
		}
	}

}
