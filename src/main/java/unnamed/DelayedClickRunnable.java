package unnamed;

/**
 * Trigger item click event delayed when animation finished.
 */
class DelayedClickRunnable implements Runnable {
    final RippleEffect mTouch;

    DelayedClickRunnable(RippleEffect touch) {
        mTouch = touch;
    }

    @Override
    public void run() {
        mTouch.performItemClick();
        mTouch.mView.performClick();
    }
}
