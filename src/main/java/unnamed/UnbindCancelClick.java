/*
 * Cancel button of the unbind prompt dialog; it only dismisses the dialog.
 */
package unnamed;

import android.view.View;

class UnbindCancelClick extends ThrottledClickListener {
    final UnbindPromptClick host;

    UnbindCancelClick(UnbindPromptClick host) {
        this.host = host;
    }

    @Override
    public void onThrottledClick(View v) {
        host.mActivity.dismissAlertDialog();
    }
}
