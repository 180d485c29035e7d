/*
 * A Checkable that also accepts a listener notified when its checked state changes.
 */
package unnamed;

import android.widget.Checkable;

public interface CheckableItem extends Checkable {
    void setOnCheckedChangedListener(OnCheckedChangedListener listener);
}
