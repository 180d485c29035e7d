/*
 * Stand-in for the outside accounts SDK's "pick a signed-in account" screen (single sign-on), which
 * has no public package. Lists the accounts passed in the "accounts" extra; a pick calls a(info),
 * "add account" d(), "register" e().
 */
package com.qihoo360.accounts.ui.a;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.AccountInfo;

public class SelectAccountActivity extends Activity {

    /** The loading dialog shown while a picked account signs in. */
    protected Dialog a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Parcelable[] accounts = getIntent() != null ? getIntent().getParcelableArrayExtra("accounts") : null;
        if (accounts != null) {
            for (Parcelable p : accounts) {
                final AccountInfo info = (AccountInfo) p;
                Button button = new Button(this);
                button.setText(info.getAccount());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        a(info);
                    }
                });
                layout.addView(button);
            }
        }
        Button add = new Button(this);
        add.setText("添加帐号");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d();
            }
        });
        layout.addView(add);
        Button register = new Button(this);
        register.setText("注册");
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                e();
            }
        });
        layout.addView(register);
        setContentView(layout);
    }

    /**
     * An account was picked; the SDK itself does nothing more.
     */
    protected void a(AccountInfo accountInfo) {
    }

    /**
     * Client auth values for the SDK's own requests.
     */
    protected Bundle c() {
        return new Bundle();
    }

    /** Go to the add-account page. */
    public void d() {
    }

    /** Go to the register page. */
    public void e() {
    }

    /**
     * Closes the loading dialog.
     */
    public void g() {
        if (a != null && a.isShowing()) {
            a.dismiss();
        }
    }
}
