/*
 * Handles the blacklist confirmation dialog for an AccessPointDetailFragment. Positive starts
 * AddToBlacklistTask and finishes the hosting activity; negative only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.fragment.AccessPointDetailFragment;

public class BlacklistDialogListener implements DialogInterface.OnClickListener {
    final AccessPointDetailFragment fragment;

    public BlacklistDialogListener(AccessPointDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: // Add to blacklist
                dialogInterface.dismiss();
                AddToBlacklistTask.create(fragment).execute();
                // The activity finishes right after execute, so the task's toast appears only if
                // the fragment still has an activity when the task completes.
                fragment.getActivity().finish();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                dialogInterface.dismiss();
                break;
        }
    }
}
