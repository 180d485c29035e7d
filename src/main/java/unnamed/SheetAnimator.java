/*
 * Value persists across state changes, so a dismiss started mid-show fades out from the current
 * alpha. Each setState cancels any pending frame before posting the first one, so only one chain
 * ever runs. From 0, showing reaches 150 in 10 frames, about 160 ms.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.valvifen.wallet.view.QPWalletActionSheetView;

/**
 * Steps an action sheet's dim alpha (0..150) up when showing and down when dismissing, one
 * frame every 16 ms; at 0 after dismissing it tells the sheet's dismiss listener.
 */
public class SheetAnimator implements Runnable {
	private static final int MAX = 150;
	private static final int STEP = 15;
	private final QPWalletActionSheetView view;
	private final Handler handler;
	private SheetState state = SheetState.IDLE;
	private int value;

	public SheetAnimator(QPWalletActionSheetView view, Handler handler) {
		this.view = view;
		// With no handler given, frames run on the main thread's looper.
		this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
	}

	public SheetState getState() {
		return state;
	}

	public void setState(SheetState newState) {
		state = newState == null ? SheetState.IDLE : newState;
		// Removes any pending frame so two chains never step the value at once.
		handler.removeCallbacks(this);
		if (state != SheetState.IDLE) {
			handler.post(this);
		}
	}

	public void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (state == SheetState.SHOWING) {
			value = Math.min(MAX, value + STEP);
		} else if (state == SheetState.DISMISSING) {
			value = Math.max(0, value - STEP);
		}
		QPWalletActionSheetView.setDimAlpha(view, value);
		view.invalidate();
		// Keeps stepping until the limit for the current direction is reached; IDLE stops after
		// one frame.
		if (state == SheetState.SHOWING && value < MAX || state == SheetState.DISMISSING && value > 0) {
			handler.postDelayed(this, 16);
			return;
		}
		// The finished state is saved before the reset, because only the end of a dismiss tells
		// the listener.
		SheetState finished = state;
		state = SheetState.IDLE;
		if (finished == SheetState.DISMISSING) {
			SheetDismissListener listener = QPWalletActionSheetView.getDismissListener(view);
			if (listener != null) {
				listener.onSheetDismissed();
			}
		}
	}
}
