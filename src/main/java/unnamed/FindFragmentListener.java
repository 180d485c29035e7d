/*
 * Bridge listener for the find fragment: onDone marks the fragment's file as checked, onCancel
 * reloads the fragment, and the pair and triple result callbacks do nothing.
 */
package unnamed;

import com.qihoo.freewifi.fragment.FindFragment;

public class FindFragmentListener implements JsBridgeListener {
    final FindFragment fragment;

    public FindFragmentListener(FindFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDone() {
        FindFragment.setFileChecked(this.fragment, true);
    }

    @Override
    public void onCancel() {
        this.fragment.reload();
    }

    @Override
    public void onTripleResult(String first, String second, String third) {
    }

    @Override
    public void onPairResult(String first, String second) {
    }
}
