/*
 * Wraps Activity.findViewById, returning the view with the given id or null.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class ViewUtils {
    public static View findView(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
