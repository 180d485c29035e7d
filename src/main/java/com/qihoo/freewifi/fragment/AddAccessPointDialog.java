/*
 * Lets the user add a Wi-Fi network by hand: SSID, security type and password are typed into a
 * dialog, and the add button turns them into a WifiConfiguration that is passed to WifiManager.
 * The security type is an integer index (0 open, 1 WEP, 2 WPA-PSK, as buildConfiguration treats
 * it) that outside listeners set through setSecurityType. The text watchers and the key, touch,
 * toggle and popup listeners live in separate classes and reach the views through the static
 * accessors. The add button starts disabled.
 */
package com.qihoo.freewifi.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.widget.ListPopupWindow;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import unnamed.AddAccessPointKeyListener;
import unnamed.AddAccessPointPasswordToggleListener;
import unnamed.AddAccessPointSsidSelectListener;
import unnamed.AddAccessPointTouchListener;
import unnamed.AddApNameWatcher;
import unnamed.AddApPasswordWatcher;
import unnamed.CustomDialog;

public class AddAccessPointDialog extends DialogFragment {

    private EditText ssidEdit;
    private EditText passwordEdit;
    private EditText securityEdit;
    private LinearLayout passwordPanel;
    private LinearLayout securityPanel;
    private CustomDialog dialog;
    private ListPopupWindow securityPopup;
    private WifiManager wifiManager;
    /**
     * Index of the chosen security mode; 0 matches the first list entry, which bindDialogContent
     * shows by default, and buildConfiguration returns null for any value other than 0, 1 or 2.
     */
    private int securityType = 0;

    // Accessors used by the dialog listeners
    public static int getSecurityType(AddAccessPointDialog addDialog) {
        return addDialog.securityType;
    }

    public static int setSecurityType(AddAccessPointDialog addDialog, int securityType) {
        addDialog.securityType = securityType;
        return securityType;
    }

    public static CustomDialog getMessageDialog(AddAccessPointDialog addDialog) {
        return addDialog.dialog;
    }

    public static EditText getSsidEdit(AddAccessPointDialog addDialog) {
        return addDialog.ssidEdit;
    }

    public static EditText getPasswordEdit(AddAccessPointDialog addDialog) {
        return addDialog.passwordEdit;
    }

    public static ListPopupWindow getSecurityPopup(AddAccessPointDialog addDialog) {
        return addDialog.securityPopup;
    }

    public static LinearLayout getPasswordPanel(AddAccessPointDialog addDialog) {
        return addDialog.passwordPanel;
    }

    public static EditText getSecurityEdit(AddAccessPointDialog addDialog) {
        return addDialog.securityEdit;
    }

    public static LinearLayout getSecurityPanel(AddAccessPointDialog addDialog) {
        return addDialog.securityPanel;
    }

    public static AddAccessPointDialog newInstance() {
        return new AddAccessPointDialog();
    }

    @Override
    public CustomDialog createDialog(Bundle savedInstance) {
        dialog = super.createDialog(savedInstance);
        // Keeps the soft keyboard showing while the dialog is open.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setOnKeyListener(new AddAccessPointKeyListener(this));
        return dialog;
    }

    @Override
    public DialogFragment showDialog(FragmentManager fm) {
        super.showDialog(fm);
        return this;
    }

    @Override
    protected void configureDialog(CustomDialog dialog) {
        super.configureDialog(dialog);
        dialog.setTitle("手动添加网络");
    }

    @Override
    protected void bindDialogContent(CustomDialog dialogView) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.add_access_point_dialog_layout, null, false);
        dialogView.setCustomContent(root);

        passwordPanel = (LinearLayout) root.findViewById(R.id.password_panel);
        ssidEdit = (EditText) root.findViewById(R.id.ssidname_edit);
        ssidEdit.addTextChangedListener(ssidWatcher);
        passwordEdit = (EditText) root.findViewById(R.id.addnetwork_password);
        passwordEdit.addTextChangedListener(passwordWatcher);
        CheckBox showPassword = (CheckBox) root.findViewById(R.id.show_password);
        showPassword.setOnCheckedChangeListener(new AddAccessPointPasswordToggleListener(this));

        // Entries are added in resource order; entry 0 is also written into securityEdit below as
        // the initial choice.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(Application.getContext(), R.layout.spinner_item);
        String[] stringArray = getResources().getStringArray(R.array.spinner_array);
        for (int i = 0; i < stringArray.length; i++) {
            adapter.add(stringArray[i]);
        }
        securityPopup = new ListPopupWindow(getActivity());
        securityPopup.setAdapter(adapter);
        securityPopup.setOnItemClickListener(new AddAccessPointSsidSelectListener(this, adapter));
        securityPanel = (LinearLayout) root.findViewById(R.id.securitymode_panel);

        securityEdit = (EditText) root.findViewById(R.id.security_selector);
        securityEdit.setText(stringArray[0]);
        securityEdit.setOnTouchListener(new AddAccessPointTouchListener(this));

        // onClick relies on this being set by the time the add button is pressed.
        wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
    }

    private TextWatcher ssidWatcher = new AddApNameWatcher(this);

    private TextWatcher passwordWatcher = new AddApPasswordWatcher(this);

    @Override
    protected void attachListener(CustomDialog dialog) {
        super.attachListener(dialog);
        dialog.setButtonText(DialogInterface.BUTTON_POSITIVE, R.string.add);
        dialog.setButtonText(DialogInterface.BUTTON_NEGATIVE, R.string.cancel);
        // The add button starts disabled; the watchers can reach the dialog through
        // getMessageDialog.
        dialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            WifiConfiguration wifiConfig = buildConfiguration();
            // addNetwork returns -1 on failure, in which case nothing is enabled or saved. On
            // success the network is enabled with disableOthers true, so the device tries it ahead
            // of other saved networks; then the configuration is saved and a reconnect is
            // requested.
            int netId = wifiManager.addNetwork(wifiConfig);
            if (netId != -1) {
                wifiManager.enableNetwork(netId, true);
                wifiConfig.networkId = netId;
                wifiManager.saveConfiguration();
                wifiManager.reconnect();
            }
        }
        // The base handler runs for every button, after any network has been added.
        super.onClick(dialog, which);
    }

    private WifiConfiguration buildConfiguration() {
        WifiConfiguration config = null;
        config = new WifiConfiguration();
        // The trimmed SSID goes through AccessPoint.convertToQuotedString; hiddenSSID makes the
        // device probe for the network even if it does not broadcast its name.
        config.SSID = AccessPoint.convertToQuotedString(ssidEdit.getText().toString().trim());
        config.hiddenSSID = true;
        switch (securityType) {
            case 0:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case 1:
                // WEP uses no key management but allows both open and shared-key authentication.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

                if (passwordEdit.length() != 0) {
                    int length = passwordEdit.length();
                    String password = passwordEdit.getText().toString();
                    // Hex keys of 10, 26 or 58 digits are stored raw, and anything else is quoted
                    // as an ASCII key. E.g. "0123456789" (10 hex digits) is kept as is, while
                    // "secret" becomes "\"secret\"". An empty field sets no key.
                    if ((length == 10 || length == 26 || length == 58) && password.matches("[0-9A-Fa-f]*")) {
                        config.wepKeys[0] = password;
                    } else {
                        config.wepKeys[0] = '"' + password + '"';
                    }
                }
                break;
            case 2:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

                if (passwordEdit.length() != 0) {
                    String password = passwordEdit.getText().toString();
                    // Exactly 64 hex digits are taken as a raw PSK, and any other text is quoted
                    // as a passphrase, e.g. "password1" becomes "\"password1\"". An empty field
                    // leaves preSharedKey unset.
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        config.preSharedKey = password;
                    } else {
                        config.preSharedKey = '"' + password + '"';
                    }
                }
                break;
            default:
                return null;
        }
        return config;
    }

}
