package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public final class PopupScrollListener
        implements ViewTreeObserver.OnScrollChangedListener {
    final Field anchorField;
    final PopupWindow popupWindow;
    final ViewTreeObserver.OnScrollChangedListener delegate;

    /**
     * Creates a listener that forwards <code>onScrollChanged</code> calls to <code>delegate</code>
     * only while the weak reference held in <code>anchorField</code> of the popup still points to an object.
     */
    public PopupScrollListener(Field anchorField, PopupWindow popupWindow, ViewTreeObserver.OnScrollChangedListener delegate) {
        this.anchorField = anchorField;
        this.popupWindow = popupWindow;
        this.delegate = delegate;
    }

    @Override
    public void onScrollChanged() {
        try {
            WeakReference weakReference = (WeakReference) anchorField.get(popupWindow);
            if (weakReference != null) {
                Object o = weakReference.get();
                if (o != null) {
                    delegate.onScrollChanged();
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
