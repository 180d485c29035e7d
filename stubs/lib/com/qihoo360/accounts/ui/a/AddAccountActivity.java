/*
 * Stand-in for the outside accounts SDK's add-account (login/register) screen, which has no public
 * package. A plain sign-in service: the form takes an account name (phone or e-mail) and a
 * password, signs in at the account server (which opens the account on first use and mints the
 * qid and the Q and T cookies) and hands the AccountInfo to the app through
 * FwAddAccountsActivity.onSdkLoginFinished, as the SDK's login success did.
 */
package com.qihoo360.accounts.ui.a;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.FwAddAccountsActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.ResponseData;
import unnamed.ResponseType;
import unnamed.RpcData;
import unnamed.RpcRequest;
import unnamed.RpcSecurityListener;

public class AddAccountActivity extends Activity {

    private ProgressDialog loadingDialog;
    protected EditText accountEdit;
    protected EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("登录");
        layout.addView(title);
        accountEdit = new EditText(this);
        accountEdit.setHint("手机号/邮箱");
        String initUser = getIntent() != null ? getIntent().getStringExtra("init_user") : null;
        if (!TextUtils.isEmpty(initUser)) {
            accountEdit.setText(initUser);
        }
        layout.addView(accountEdit);
        passwordEdit = new EditText(this);
        passwordEdit.setHint("密码");
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(passwordEdit);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(accountEdit.getText().toString().trim(), passwordEdit.getText().toString());
            }
        });
        layout.addView(login);
        setContentView(layout);
    }

    /**
     * Signs in with the typed name and password at the account server (UserIntf.login, which
     * opens the account on a name's first sign-in); a refusal goes to the failure hook a(data).
     */
    protected void login(String account, String password) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入帐号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        a("提示", "正在登录...");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("password", password));
        new RpcRequest(this, AccountManager.getInstance().getApiConfig(), getMainLooper(), new RpcSecurityListener() {
            @Override
            public void onSuccess(RpcData data) {
                FwAddAccountsActivity.onSdkLoginFinished(AddAccountActivity.this, new AccountInfo(data.getJsonResult()));
            }

            @Override
            public void onError(int errorType, int errorCode, String errorMessage, RpcData data) {
                a(new ResponseData(errorCode, errorMessage, data != null ? data.json : null, null));
            }
        }).call("UserIntf.login", params, null, null, ResponseType.RESPONSE_JSONOBJECT, "user");
    }

    /**
     * Back from the form: closes the page.
     */
    protected void a() {
        finish();
    }

    @Override
    public void onBackPressed() {
        a();
    }

    /**
     * Shows the loading dialog with a title and message.
     */
    public void a(String title, String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setTitle(title);
        loadingDialog.setMessage(message);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Login failed (server answer).
     */
    public void a(ResponseData data) {
        b();
    }

    /**
     * Registration failed (server answer).
     */
    public void b(ResponseData data) {
        b();
    }

    /**
     * Closes the loading dialog.
     */
    public void b() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        b();
        super.onDestroy();
    }
}
