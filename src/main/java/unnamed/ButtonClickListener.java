/*
 * Dismisses the outer owner's progress dialog and posts the same failed result (1, 3007) as the
 * cancel path.
 */
package unnamed;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final ShowDialogRunnable owner;

    ButtonClickListener(ShowDialogRunnable owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        this.owner.owner.progressDialog.dismiss();
        this.owner.owner.postResult(1, 3007, "", false);
    }
}
