package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * Closes ConnectFragment's "only 5 GHz" notice.
 */
public class Only5gNoticeDismissListener implements DialogInterface.OnClickListener {
    final ConnectFragment fragment;

    public Only5gNoticeDismissListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
