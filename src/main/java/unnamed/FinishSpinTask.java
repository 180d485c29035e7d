/*
 * Winds down a RefreshSpinnerView's spin. Each run adds 20 degrees and reposts itself every 20 ms
 * until the angle nears a full turn, then swaps in the dim frames and posts RestartTask after 300
 * ms.
 */
package unnamed;

class FinishSpinTask
        implements Runnable {
    final RefreshSpinnerView task;

    FinishSpinTask(RefreshSpinnerView task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.rotation += 20.0f;
        task.rotation %= 360.0f;
        // The rotation is wrapped into [0,360), so this keeps going while it is below 330. For
        // example, 320 continues and 340 stops.
        if (Math.abs(task.rotation - 360.0f) > 30.0d) {
            task.postDelayed(task.finishRunnable, 20);
        } else {
            task.removeCallbacks(task.finishRunnable);
            task.rotation = 0.0f;
            task.currentFrameOne = task.dimFrameOne;
            task.currentFrameTwo = task.dimFrameTwo;
            task.postDelayed(new RestartTask(this), 300);
        }
        task.invalidate();
    }
}
