/*
 * Sets the drop-down width and height of d(view) from the given RelativeLayout once that layout
 * has a measured width.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class DropDownSizeListener implements ViewTreeObserver.OnPreDrawListener {
    final RegisterEmailView view;
    final RelativeLayout layout;

    public DropDownSizeListener(RegisterEmailView view, RelativeLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        // Until the layout has been measured its width is 0, so the listener stays registered and
        // tries again on the next pre-draw. After one sizing it removes itself. Returning true
        // lets each draw proceed.
        if (this.layout.getMeasuredWidth() != 0) {
            RegisterEmailView.d(this.view).setDropDownWidth(this.layout.getMeasuredWidth());
            RegisterEmailView.d(this.view).setDropDownHeight((int) this.view.getResources().getDimension(Dimens
                .qihoo_accounts_autocompletetext_dropdown_height));
            this.layout.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
