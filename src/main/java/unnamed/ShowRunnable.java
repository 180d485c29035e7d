/*
 * Posted by AnimatedDialog.show to start the content view's show animation after a delay.
 */
package unnamed;

class ShowRunnable implements Runnable {
    final AnimatedDialog dialog;

    ShowRunnable(AnimatedDialog dlog) {
        this.dialog = dlog;
    }

    @Override
    public void run() {
        dialog.contentView.show();
    }

}
