/*
 * Error listener for find-screen requests; onResult takes no action on the error it receives.
 */
package unnamed;

import com.qihoo.freewifi.fragment.FindFragment;

public class FindFragmentCallback implements ErrorListener {
    final FindFragment fragment;

    public FindFragmentCallback(FindFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(RequestError error) {
    }
}
