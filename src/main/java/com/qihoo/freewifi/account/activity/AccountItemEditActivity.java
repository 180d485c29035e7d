/*
 * Edits one profile field, chosen by the integer "item" extra: 1 nickname, 2 Weibo account, 3
 * WeChat account, 4 password, 5 phone plus address. onCreate shows the views for that mode and
 * fills them from the "origin" and "account" extras. It then gives the submit button a
 * ProfileSubmitClickListener built with this activity, and the static performSubmit bridge leads
 * into dispatchSubmit. Each submit method checks the input locally, shows the shared loadingDialog
 * and starts a request whose callback is built with this activity. The static bridges expose the
 * private dialog, the message toast and the success-and-finish steps to code outside the class.
 */
package com.qihoo.freewifi.account.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.activity.BaseActivity;
import com.wifi.wn.R;

import unnamed.AccountManager;
import unnamed.AddressCallback;
import unnamed.ApiClient;
import unnamed.LoadingDialog;
import unnamed.NicknameCallback;
import unnamed.ProfileUpdateRequest;
import unnamed.ProfileSubmitClickListener;
import unnamed.WeiboCallback;
import unnamed.WeixinCallback;

public class AccountItemEditActivity extends BaseActivity {

    /**
     * Stays 0 until onCreate reads the "item" extra; dispatchSubmit reads it again, so a submit
     * always follows the mode the layout was built for.
     */
    private int itemType = 0;
    /**
     * Current value of the field being edited, used to prefill the input; for item 5 it is shown
     * in the nickname label instead.
     */
    private String origin = "";
    /**
     * Only read in mode 5, where it prefills the phone box; it is null when the extra is absent,
     * hence the check before use.
     */
    private String account = "";

    private EditText editInput;
    private EditText editAddressPhone;
    private EditText editAddress;
    private TextView addressNicknameText;
    private TextView addressNoticeText;
    private EditText oldPasswordEdit;
    private EditText newPassword1Edit;
    private EditText newPassword2Edit;
    private Button submitButton;
    private View normalLayout;
    private View passwordLayout;

    /**
     * Created near the end of onCreate and reused by every submit path, so it must exist before
     * any submit can run.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * Static bridge so an outside click listener can reach the private dispatchSubmit.
     */
    public static void performSubmit(AccountItemEditActivity activity) {
        activity.dispatchSubmit();
    }

    public static void showMessage(AccountItemEditActivity activity, String msg) {
        activity.showSubmitMessage(msg);
    }

    public static LoadingDialog getLoadingDialog(AccountItemEditActivity activity) {
        return activity.loadingDialog;
    }

    public static void onSubmitSuccess(AccountItemEditActivity activity) {
        activity.showSuccessAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_item_edit);
        // getIntExtra returns 0 when "item" is absent, so a missing or zero item finishes and
        // returns before any view is looked up.
        if (getIntent() == null || (itemType = getIntent().getIntExtra("item", 0)) == 0) {
            finish();
            return;
        }

        account = getIntent().getStringExtra("account");
        normalLayout = findViewById(R.id.layout_normal);
        passwordLayout = findViewById(R.id.layout_password);
        oldPasswordEdit = (EditText) findViewById(R.id.edit_password_old);
        newPassword1Edit = (EditText) findViewById(R.id.edit_password_new1);
        newPassword2Edit = (EditText) findViewById(R.id.edit_password_new2);
        origin = getIntent().getStringExtra("origin");
        editInput = (EditText) findViewById(R.id.edit_input);
        editAddress = (EditText) findViewById(R.id.edit_input_address);
        editAddressPhone = (EditText) findViewById(R.id.edit_input_address_phone);
        addressNicknameText = (TextView) findViewById(R.id.address_nickname);
        addressNoticeText = (TextView) findViewById(R.id.address_notice);
        submitButton = (Button) findViewById(R.id.submit);

        // Modes 1 to 3 share the single editInput and change only the title and hint. Mode 4 swaps
        // the normal layout for the three password fields. Mode 5 hides editInput and shows the
        // phone box, the address box, the nickname label and the notice.
        switch (itemType) {
            case 1:
                initHeader1("编辑昵称");
                editInput.setHint("请输入昵称");
                break;
            case 2:
                initHeader1("输入新浪微博帐号");
                editInput.setHint("请输入新浪微博帐号");
                break;
            case 3:
                initHeader1("输入微信帐号");
                editInput.setHint("请输入微信帐号");
                break;
            case 4:
                initHeader1("修改密码");
                normalLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                initHeader1("编辑地址");
                editInput.setVisibility(View.GONE);
                editAddressPhone.setVisibility(View.VISIBLE);
                editAddress.setVisibility(View.VISIBLE);
                addressNicknameText.setVisibility(View.VISIBLE);
                addressNoticeText.setVisibility(View.VISIBLE);
                editAddress.setHint("详细地址");
                if(account != null) {
                    editAddressPhone.setText(account);
                }
                addressNicknameText.setText(origin);
                break;
        }
        // Runs for every mode, so in mode 5 origin is also written into the hidden editInput. The
        // cursor goes to the end: origin "Tom" gives selection 3.
        if (!TextUtils.isEmpty(origin)) {
            editInput.setText(origin);
            if(editInput.getText().toString() != null)
                editInput.setSelection(editInput.getText().toString().length());
        }
        loadingDialog =  LoadingDialog.create(this);
        loadingDialog.setMessage("正在提交...");
        // The listener is built with this activity; on click it goes through performSubmit to
        // dispatchSubmit.
        submitButton.setOnClickListener(new ProfileSubmitClickListener(this));
    }

    /**
     * Only modes 1, 2, 3 and 5 have a submit branch; any other itemType does nothing here.
     */
    private void dispatchSubmit() {
        switch (itemType) {
            case 1:
                submitNickname();
                break;
            case 2:
                submitWeibo();
                break;
            case 3:
                submitWeixin();
                break;
            case 5:
                submitAddress();
                break;
        }
    }

    private void submitWeixin() {
        // This text is not trimmed, so unlike the nickname a value of only spaces passes the empty
        // check and is sent as is.
        String weixin = editInput.getText().toString();
        if (TextUtils.isEmpty(weixin)) {
            Toast.makeText(this, "请输入微信帐号", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show();
            // Sent as a key/value pair under the key "weixin"; WeixinCallback receives this
            // activity to report the outcome.
            ApiClient.reportKeyValue("weixin", weixin, new WeixinCallback(this));
        }
    }

    private void submitWeibo() {
        final String weibo = editInput.getText().toString();
        if (TextUtils.isEmpty(weibo)) {
            Toast.makeText(this, "请输入新浪微博帐号", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show();
            ApiClient.reportKeyValue("weibo", weibo, new WeiboCallback(this));
        }
    }

    private void submitNickname() {
        // Trimmed so that input of only spaces counts as empty and is rejected before any request.
        final String nickname = editInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show();
            // The result is delivered on the main looper; the callback also gets the nickname it
            // was sent with.
            ProfileUpdateRequest request = new ProfileUpdateRequest(this, AccountManager.getInstance().getApiConfig(), getMainLooper(), new NicknameCallback(this, nickname));
            // Arguments go in the order user id, token, new value.
            request.execute(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getUserToken(), nickname);
        }
    }
    /**
     * Checks run in order: empty phone, then empty address, then phone length other than 11. For
     * example, "1380013800" has 10 characters and fails the third check. Only that failure also
     * turns the notice orange-red; passing all checks restores the grey notice text.
     */
    @SuppressLint("ResourceAsColor")
    private void submitAddress() {
        final String phone = editAddressPhone.getText().toString().trim();
        final String address = editAddress.getText().toString().trim();
        if(TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输地址", Toast.LENGTH_SHORT).show();
        } else if(phone != null && phone.length() != 11) {
            Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
            addressNoticeText.setText("请输入正确的电话号码");
            addressNoticeText.setTextColor(Color.argb(255, 255, 69, 0));
        } else {
            addressNoticeText.setText("此信息仅用于寄送奖品，请放心填写");
            addressNoticeText.setTextColor(Color.GRAY);
            if (address.length() == 0) {
                Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is shown before the request so the user sees progress until the
                // callback responds.
                loadingDialog.show();
                ProfileUpdateRequest request = new ProfileUpdateRequest(this, AccountManager.getInstance()
                        .getApiConfig(), getMainLooper(), new AddressCallback(this, phone));
                // The value passed to execute is phone; address is used only in the checks above.
                request.execute(AccountManager.getInstance().getUserId(), AccountManager.getInstance()
                        .getUserToken(), phone);
            }
        }
    }

    /**
     * A null or empty message falls back to the generic "submit failed, check network" text.
     */
    private void showSubmitMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * RESULT_OK lets the screen that started this one act on the change in its onActivityResult.
     */
    private void showSuccessAndFinish() {
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

}
