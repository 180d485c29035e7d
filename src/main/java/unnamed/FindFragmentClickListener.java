/*
 * Click listener holding the find fragment; clicks reaching onClick cause no action.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.FindFragment;

public class FindFragmentClickListener implements View.OnClickListener {
    final FindFragment fragment;

    public FindFragmentClickListener(FindFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {

    }
}
