/*
 * Click listener that closes the activity hosting the given AccessPointDetailFragment.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.AccessPointDetailFragment;

public class FinishActivityListener implements View.OnClickListener {
    final AccessPointDetailFragment fragment;

    public FinishActivityListener(AccessPointDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
