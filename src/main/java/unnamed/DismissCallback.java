/*
 * Adapts DismissListener to AnimatedDialog, closing the window through dismissNow once the content
 * view reports its dismissal.
 */
package unnamed;

class DismissCallback implements DismissListener {

    final AnimatedDialog dialog;

    DismissCallback(AnimatedDialog dlog) {
        this.dialog = dlog;
    }

    @Override
    public void onDismiss() {
        dialog.dismissNow();
    }

}
