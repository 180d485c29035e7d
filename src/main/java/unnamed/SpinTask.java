/*
 * One step of the spin loop: adds 20 degrees wrapped below 360, redraws, and reposts itself 20 ms
 * later until its callbacks are removed.
 */
package unnamed;

class SpinTask
        implements Runnable {
    final RefreshSpinnerView view;

    SpinTask(RefreshSpinnerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.rotation += 20.0F;
        view.rotation %= 360.0F;
        view.invalidate();
        view.postDelayed(view.spinRunnable, 20L);
    }
}
