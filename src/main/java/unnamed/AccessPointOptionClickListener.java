/*
 * Forwards every click on the views it is attached to the static
 * AccessPointOptionFragment.dispatchClick, passing the stored fragment and the clicked view and
 * leaving the handling to that method.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.AccessPointOptionFragment;

public class AccessPointOptionClickListener implements View.OnClickListener {
    final AccessPointOptionFragment fragment;

    public AccessPointOptionClickListener(AccessPointOptionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        AccessPointOptionFragment.dispatchClick(this.fragment, view);
    }
}
