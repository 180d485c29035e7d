/*
 * Click handler that calls hideOption on the owning ConnectFragment, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.ConnectFragment;

public class ConnectFragmentClickListener implements View.OnClickListener {
    final ConnectFragment fragment;

    public ConnectFragmentClickListener(ConnectFragment parent) {
        this.fragment = parent;
    }

    public void onClick(View view) {
        this.fragment.hideOption();
    }
}
