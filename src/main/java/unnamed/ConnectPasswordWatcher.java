package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.qihoo.freewifi.fragment.ConnectAccessPointDialog;

/**
 * Enables the password dialog's connect button only while the typed text can be a Wi-Fi key
 * (a WPA passphrase or hex key, or a WEP key length).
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
            button.setEnabled(DnsServerList.isValidWpaKey(text) || DnsServerList.isValidWepKey(text));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
