/*
 * Told when a view's checked state changes, along with the new state.
 */
package unnamed;

import android.view.View;

public interface ViewCheckedListener {
    void onViewChecked(View view, boolean viewChecked);
}
