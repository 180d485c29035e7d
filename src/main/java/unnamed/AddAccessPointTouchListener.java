/*
 * Toggles the security-type popup each time the security field is pressed: a showing popup is
 * dismissed, and a hidden one is sized, anchored and shown.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo.freewifi.fragment.AddAccessPointDialog;

public class AddAccessPointTouchListener implements View.OnTouchListener {
    final AddAccessPointDialog dialog;

    public AddAccessPointTouchListener(AddAccessPointDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN is handled, so a single press toggles the popup exactly once instead of
        // again on move or up events.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (AddAccessPointDialog.getSecurityPopup(this.dialog).isShowing()) {
                AddAccessPointDialog.getSecurityPopup(this.dialog).dismiss();
            } else {
                // Before each show, the popup is resized to the security panel's current width and
                // anchored to that panel, so it follows any layout change since the last show.
                AddAccessPointDialog.getSecurityPopup(this.dialog).setWidth(AddAccessPointDialog.getSecurityPanel(this.dialog).getWidth());
                AddAccessPointDialog.getSecurityPopup(this.dialog).setHeight(-2);
                AddAccessPointDialog.getSecurityPopup(this.dialog).setBackgroundDrawable(new ColorDrawable(16777215));
                AddAccessPointDialog.getSecurityPopup(this.dialog).setAnchorView(AddAccessPointDialog.getSecurityPanel(this.dialog));
                AddAccessPointDialog.getSecurityPopup(this.dialog).show();
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
