/*
 * Asks for the password of one access point, and for EAP networks also a username, then hands the
 * result to an AccessPointCallback. showWithAccessPoint shows the dialog and sets the access
 * point; bindDialogContent then chooses which rows to show from the security type and
 * hideAutoConnect. The access point survives recreation through the saved-state bundle. Clicks on
 * the dialog's own views go to onClick(View), while dialog buttons go through
 * onClick(DialogInterface, int) to the base class.
 */
package com.qihoo.freewifi.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import unnamed.AccessPointCallback;
import unnamed.ConnectAccessPointPasswordToggleListener;
import unnamed.ConnectPasswordWatcher;
import unnamed.CustomDialog;
import unnamed.PasswordSource;

public class ConnectAccessPointDialog extends DialogFragment implements View.OnClickListener {

	protected EditText passwordEdit;
	protected EditText usernameEdit;
	protected AccessPoint accessPoint;
	protected boolean hideAutoConnect = false;
	private CustomDialog dialog;
	private Button connectButton;
	private LinearLayout tryLayout;
	private TextView tryText;
	protected LinearLayout shareLayout;
	protected CheckBox shareCheckBox;
	/**
	 * Optional; with none set, the connect and try clicks only dismiss the dialog.
	 */
	private AccessPointCallback callback;
	protected CheckBox showPasswordBox;

	// Accessors used by the text watcher
	public static Button getConnectButton(ConnectAccessPointDialog connectDialog) {
		return connectDialog.connectButton;
	}

	public static AccessPoint getAccessPoint(ConnectAccessPointDialog connectDialog) {
		return connectDialog.accessPoint;
	}

	public static ConnectAccessPointDialog newInstance() {
		return new ConnectAccessPointDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			AccessPoint tmpAccessPoint = savedInstanceState.getParcelable("key_access_point");
			// Fills in the access point only when none is set yet, so one set before onCreate wins
			// over the saved one.
			if (accessPoint == null && tmpAccessPoint != null)
				accessPoint = tmpAccessPoint;
		}

	}

	@Override
	public CustomDialog createDialog(Bundle savedInstance) {
		dialog = super.createDialog(savedInstance);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		return dialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written under the same key that onCreate reads back.
		outState.putParcelable("key_access_point", accessPoint);
	}

	public void setCallback(AccessPointCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// The connect button and share row are matched by reference, and the try and cancel views
		// by id.
		if (v == connectButton) {
			if (callback != null && accessPoint != null) {
				// EAP networks also take the username, and the password is marked as typed by the
				// user before the callback gets the access point. The dialog closes whether or not
				// a callback ran.
				if (accessPoint.security() == AccessPoint.SECURITY_EAP)
					accessPoint.setUser(usernameEdit.getText().toString());
				accessPoint.setPassword(passwordEdit.getText().toString(), PasswordSource.INPUT);
				callback.onAccessPointConnected(accessPoint);
			}
			dismiss();
		} else if (v.getId() == R.id.ll_capdl_try) {
			if (callback != null) {
				// The callback gets the current access point, which may be null.
				callback.onAccessPointFailed(accessPoint);
			}
			dismiss();
		} else if (v == shareLayout) {
			shareCheckBox.setChecked(!shareCheckBox.isChecked());
		} else if (v.getId() == R.id.btn_cancel) {
			dismiss();
		}

	}

	private TextWatcher textWatcher = new ConnectPasswordWatcher(this);

	public DialogFragment showWithAccessPoint(FragmentManager fm, AccessPoint ap) {
		super.showDialog(fm);
		accessPoint = ap;
		// Clears the flag so that bindDialogContent does not hide the try row for non-EAP
		// networks.
		hideAutoConnect = false;
		return this;
	}

	@Override
	protected void configureDialog(CustomDialog dialog) {
		super.configureDialog(dialog);
		// Without an access point the title stays as the base class set it.
		if (accessPoint != null) {
			dialog.setTitle(accessPoint.ssid());
			dialog.setTitleColor(getResources().getColor(R.color.blue));
		}
	}

	@Override
	protected void bindDialogContent(CustomDialog dialogView) {
		View root = LayoutInflater.from(getActivity()).inflate(R.layout.connect_access_point_dialog_layout, null, false);
		dialogView.setCustomContent(root);
		connectButton = (Button) root.findViewById(R.id.bt_capdl_connect);
		tryText = (TextView) root.findViewById(R.id.bt_capdl_try);
		tryText.setText(Html.fromHtml("<font color=\"#888999\">不知道密码？ </font><font color=\"#0d8cf3\">试试手气></font>"));
		root.findViewById(R.id.btn_cancel).setOnClickListener(this);
		// Starts disabled; the watcher on both fields can reach it through getConnectButton.
		connectButton.setEnabled(false);
		connectButton.setOnClickListener(this);
		tryLayout = (LinearLayout) root.findViewById(R.id.ll_capdl_try);
		tryLayout.setOnClickListener(this);

		View usernameLayout = root.findViewById(R.id.username_panel);
		shareCheckBox = (CheckBox) root.findViewById(R.id.cb_share);
		shareLayout = (LinearLayout) root.findViewById(R.id.ll_capdl_share);
		shareLayout.setOnClickListener(this);
		// EAP shows the username row and hides share and try. hideAutoConnect hides everything but
		// the password. Otherwise the try row is left as the layout has it. Every branch leaves
		// the share box unchecked and its row hidden.
		if (accessPoint != null && accessPoint.security() == AccessPoint.SECURITY_EAP) {
			usernameLayout.setVisibility(View.VISIBLE);
			shareCheckBox.setChecked(false);
			shareLayout.setVisibility(View.GONE);
			tryLayout.setVisibility(View.GONE);
		} else if (hideAutoConnect) {
			shareCheckBox.setChecked(false);
			shareLayout.setVisibility(View.GONE);
			usernameLayout.setVisibility(View.GONE);
			tryLayout.setVisibility(View.GONE);
		} else {
			shareLayout.setVisibility(View.GONE);
			shareCheckBox.setChecked(false);
			shareCheckBox.setText(R.string.auto_connect_network);
			usernameLayout.setVisibility(View.GONE);
		}

		EditText passwordTextEdit = (EditText) root.findViewById(R.id.password);
		// One watcher instance listens to both the password and username fields.
		passwordTextEdit.addTextChangedListener(textWatcher);
		passwordEdit = passwordTextEdit;

		EditText usernameTextEdit = (EditText) root.findViewById(R.id.username);
		usernameTextEdit.addTextChangedListener(textWatcher);
		usernameEdit = usernameTextEdit;

		showPasswordBox = (CheckBox) root.findViewById(R.id.show_password);
		// The toggle listener is given the password field directly.
		showPasswordBox.setOnCheckedChangeListener(new ConnectAccessPointPasswordToggleListener(this, passwordTextEdit));

	}

	@Override
	protected void attachListener(CustomDialog dialog) {
		super.attachListener(dialog);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
	}

}
