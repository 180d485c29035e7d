/*
 * The first click builds one NavMenuPopup from the fragment's activity and registers this object
 * as its listener. Later clicks reuse that popup, and toggle anchors it to the clicked view. Each
 * menu callback reads the fragment's activity or fragment manager again when it runs, and does
 * nothing if the fragment is detached. Map, settings and scan share the startActivity helper,
 * which starts the target class with a plain explicit intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.activity.MapActivity;
import com.qihoo.freewifi.activity.SettingActivity;
import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.qihoo.freewifi.fragment.AddAccessPointDialog;
import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * The header's menu button: drops down the navigation menu (nearby map, add a network, scan a
 * code, settings, quit) and carries out the chosen item.
 */
public class ShareMenuClickListener implements View.OnClickListener, NavMenuListener {
    final ConnectFragment fragment;
    /**
     * Null until the first click, then kept for the listener's lifetime.
     */
    private NavMenuPopup menuPopup;

    public ShareMenuClickListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A detached fragment has no activity to host the popup, so the click is dropped.
        if (this.fragment.getActivity() == null) {
            return;
        }
        if (this.menuPopup == null) {
            this.menuPopup = new NavMenuPopup(this.fragment.getActivity());
            this.menuPopup.setListener(this);
        }
        this.menuPopup.toggle(view);
    }

    @Override
    public void onMap() {
        startActivity(MapActivity.class);
    }

    @Override
    public void onAdd() {
        // With no fragment manager the dialog cannot be shown, so the item does nothing.
        if (this.fragment.getFragmentManager() != null) {
            AddAccessPointDialog.newInstance().showDialog(this.fragment.getFragmentManager());
        }
    }

    @Override
    public void onQuit() {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onSetting() {
        startActivity(SettingActivity.class);
    }

    @Override
    public void onQr() {
        startActivity(BarcodeScanActivity.class);
    }

    /**
     * Builds an explicit intent for the given activity class.
     */
    private void startActivity(Class<?> target) {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, target));
        }
    }
}
