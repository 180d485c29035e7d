package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.qihoo.freewifi.fragment.ConnectAccessPointDialog;
import com.qihoo.freewifi.wifi.AccessPoint;

/**
 * Enables the password dialog's connect button only while the typed text can be a key of the
 * point's own security: a WPA passphrase or hex key for a WPA point, a WEP key length for a WEP
 * point, either for any other point.
 */
public class ConnectPasswordWatcher implements TextWatcher {
    final ConnectAccessPointDialog dialog;

    public ConnectPasswordWatcher(ConnectAccessPointDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Button button = ConnectAccessPointDialog.getConnectButton(this.dialog);
        if (button != null) {
            String text = editable.toString();
            AccessPoint point = ConnectAccessPointDialog.getAccessPoint(this.dialog);
            int security = point != null ? point.security() : AccessPoint.SECURITY_NONE;
            boolean wpa = DnsServerList.isValidWpaKey(text);
            boolean wep = DnsServerList.isValidWepKey(text);
            button.setEnabled(security == AccessPoint.SECURITY_PSK ? wpa : security == AccessPoint.SECURITY_WEP ? wep : wpa || wep);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
