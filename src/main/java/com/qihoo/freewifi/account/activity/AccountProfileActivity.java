/*
 * Shows and edits the signed-in user's profile: onCreate labels each row, binds the cached account
 * from AccountManager into the views, then asks AccountManager to refresh the profile with a
 * ProfileRefreshCallback. Taps open editors for a result, show the sex dialog, start web login or
 * register pages, or begin the avatar flow. Images returned for requests 103 and 104 go through a
 * crop (105) that writes a fixed file, which is then streamed to the server. The public static
 * methods let listener and callback objects built with this activity read and write userInfo,
 * cameraImagePath and loadingDialog, re-run bindUserInfo and call changeSex.
 */
package com.qihoo.freewifi.account.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.activity.BaseActivity;
import com.qihoo.freewifi.fragment.ProfileSexDialog;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.view.CircleImageView;
import com.qihoo.freewifi.widget.ProfileItemView;
import com.wifi.wn.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import unnamed.ActivityNames;
import unnamed.AccountManager;
import unnamed.ApiClient;
import unnamed.AvatarPickerListener;
import unnamed.AvatarUploadCallback;
import unnamed.AvatarUploadRequest;
import unnamed.BackPressHandler;
import unnamed.ChangeMobileCallback;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.LoadingDialog;
import unnamed.OnPopupListener;
import unnamed.ProfileRefreshCallback;
import unnamed.SecurityCheckCallback;
import unnamed.SexDialogListener;
import unnamed.SexSelectCallback;
import unnamed.SexUpdateCallback;
import unnamed.StorageUtils;
import unnamed.UserAccount;

public class AccountProfileActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String tag = ActivityNames.getAccountProfileActivityName();
    public static String getTag() {
        return tag;
    }

    /**
     * The static accessors below return the value they set or read, so objects holding only an
     * activity reference can reach private members and methods.
     */
    public static UserAccount setUserInfo(AccountProfileActivity activity, UserAccount info) {
        activity.userInfo = info;
        return info;
    }

    public static String getCameraImagePath(AccountProfileActivity activity) {
        return activity.cameraImagePath;
    }

    public static String queryImagePath(AccountProfileActivity activity, Uri uri) {
        return activity.queryPath(uri);
    }

    public static String setCameraImagePath(AccountProfileActivity activity, String path) {
        activity.cameraImagePath = path;
        return path;
    }

    public static void requestChangeSex(AccountProfileActivity activity, int sex) {
        activity.changeSex(sex);
    }

    public static void refreshUserInfo(AccountProfileActivity activity) {
        activity.bindUserInfo();
    }

    public static void notifyNetworkError(AccountProfileActivity activity, String msg) {
        activity.showNetworkError(msg);
    }

    public static LoadingDialog getLoadingDialog(AccountProfileActivity activity) {
        return activity.loadingDialog;
    }

    public static File getAvatarFileOf(AccountProfileActivity activity) {
        return activity.getAvatarFile();
    }

    public static UserAccount getUserInfo(AccountProfileActivity activity) {
        return activity.userInfo;
    }

    /**
     * 用户头像控件
     */
    private CircleImageView avatarImage;

    /**
     * 选择头像(换头像)控件
     */
    private Button avatarUploadButton;

    /**
     * 手机号控件
     */
    private ProfileItemView phoneItem;

    /**
     * 密码控件 显示密码 可修改密码
     */
    private ProfileItemView passwordItem;

    /**
     * 呢称控件 显示 可修改
     */
    private ProfileItemView nicknameItem;

    /**
     * 性别控件
     */
    private ProfileItemView sexItem;

    private ProfileItemView addressItem;



    private Button logoutButton;

    /**
     * Stays null until the end of onCreate, so getLoadingDialog returns null before that point.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * 从相机返回的图片路径
     */
    private String cameraImagePath = null;

    /**
     * Cached account: loaded in onCreate, replaced through setUserInfo, and reloaded by logout
     * when null.
     */
    private UserAccount userInfo;

    /**
     * Built once per activity and bound through BackPressHandler when the avatar button is tapped.
     */
    private OnPopupListener pickerCallback = new AvatarPickerListener(this);

    /**
     * Set as the listener of each ProfileSexDialog opened from the sex row.
     */
    private SexSelectCallback sexDialogCallback = new SexDialogListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_profile);
        initHeader1(getString(R.string.account_profile));
        avatarImage = (CircleImageView) findViewById(R.id.profile_avatar);
        avatarUploadButton = (Button) findViewById(R.id.profile_avatar_upload);
        phoneItem = (ProfileItemView) findViewById(R.id.profile_phone);
        passwordItem = (ProfileItemView) findViewById(R.id.profile_password);
        nicknameItem = (ProfileItemView) findViewById(R.id.profile_nickname);
        addressItem = (ProfileItemView) findViewById(R.id.profile_address);
        sexItem = (ProfileItemView) findViewById(R.id.profile_sex);
        logoutButton = (Button) findViewById(R.id.logout);
        logoutButton.setOnClickListener(this);
        avatarUploadButton.setOnClickListener(this);
        // Must be loaded before bindUserInfo below, which renders nothing while userInfo is null.
        userInfo = AccountManager.getInstance().loadAccount();
        // accountLayout has to be found before bindUserInfo runs, because bindUserInfo toggles its
        // visibility.
        accountLayout = findViewById(R.id.ll_aap);
        accountLayout.setOnClickListener(this);


        phoneItem.getIcon().setImageResource(R.drawable.icon_profile_phone);
        phoneItem.getLabel().setText("帐号");
        // The divider starts hidden; bindUserInfo shows it only when the account has no login id.
        phoneItem.getDivider().setVisibility(View.GONE);
        phoneItem.setOnClickListener(this);

        passwordItem.getIcon().setImageResource(R.drawable.icon_profile_password);
        passwordItem.getLabel().setText("密码");
        passwordItem.getAction().setText("修改");
        passwordItem.setOnClickListener(this);

        nicknameItem.getIcon().setImageResource(R.drawable.icon_profile_nickname);
        nicknameItem.getLabel().setText("昵称");
        nicknameItem.getAction().setText("修改");
        nicknameItem.setOnClickListener(this);

        sexItem.getIcon().setImageResource(R.drawable.icon_profile_sex);
        sexItem.getLabel().setText("性别");
        sexItem.getAction().setText("修改");
        sexItem.setOnClickListener(this);


        addressItem.getIcon().setImageResource(R.drawable.icon_profile_address);
        addressItem.getLabel().setText("地址");
        addressItem.getAction().setText("修改");
        addressItem.setOnClickListener(this);

        accountIdText = (TextView) findViewById(R.id.tv_aap_id);
        // The label shows the display id from AccountManager, not a field of userInfo.
        String id = "您的ID：" + AccountManager.getInstance().getDisplayId();
        accountIdText.setText(id);

        bindUserInfo();

        // Created before the refresh request is issued.
        loadingDialog = LoadingDialog.create(this);
        loadUserInfo();
    }

    /**
     * Copies userInfo into the views; with a null userInfo it does nothing, and the views keep
     * their layout defaults.
     */
    private void bindUserInfo() {
        if (userInfo != null) {

            // 用户头像
            if (!TextUtils.isEmpty(userInfo.getAccount().getAvatarUrl())) {
                // default_avatar is passed to ImageLoader along with the url; with an empty url
                // the same drawable is set directly.
                ImageLoader.display(avatarImage, userInfo.getAccount().getAvatarUrl(),
                        R.drawable.default_avatar);
            } else {
                avatarImage.setImageResource(R.drawable.default_avatar);
            }

            phoneItem.getValue().setText(userInfo.getAccount().getPhone());
            nicknameItem.getValue().setText(userInfo.getAccount().getNickname());
            passwordItem.getValue().setText("********");
            // Sex codes: 1 shows the male icon and 2 the female icon, both with the text cleared;
            // any other value, for example 0, shows grey placeholder text and no icon. changeSex
            // sends only 1 and 2.
            if (userInfo.getSex() == 1) {
                sexItem.getValue().setText("");
                sexItem.getValue().setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_profile_sex_man, 0, 0, 0);
            } else if (userInfo.getSex() == 2) {
                sexItem.getValue().setText("");
                sexItem.getValue().setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_profile_sex_female, 0, 0, 0);
            } else {
                sexItem.getValue().setText("未设置");
                sexItem.getValue().setTextColor(0xff888999);
                sexItem.getValue().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The action text 手机认证 doubles as state, because onClick starts login from the phone
            // row only when the text equals it.
            boolean hasPhone = userInfo.hasLoginId();
            // 未绑定手机号时显示手机认证
            if (!hasPhone) {
                phoneItem.getAction().setText("手机认证");
                phoneItem.getDivider().setVisibility(View.VISIBLE);
                phoneItem.getAction().setCompoundDrawablePadding(8);
                phoneItem.getAction().setTextColor(Color.parseColor("#FF7B05"));
                accountLayout.setVisibility(View.VISIBLE);
            } else {
                phoneItem.getAction().setText("");
                phoneItem.getAction().setVisibility(View.GONE);
                phoneItem.getDivider().setVisibility(View.GONE);
                accountLayout.setVisibility(View.GONE);
            }
        }
    }

    private TextView accountIdText;
    private View accountLayout;

    void requireLogin() {
            AccountManager.getInstance().startWebLogin(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in onCreate.
        if (v == phoneItem) {
            if("手机认证".equals(phoneItem.getAction().getText())) {
                requireLogin();
            }
        } else if(v == accountLayout) {
            requireLogin();
        } else if (v == nicknameItem) {
            // 编辑呢称
            Intent intent = new Intent(this, AccountItemEditActivity.class);
            // item 1 with request code 102 marks the nickname edit; a RESULT_OK for 102 re-runs
            // bindUserInfo.
            intent.putExtra("item", 1);
            intent.putExtra("origin", userInfo.getAccount().getNickname());
            startActivityForResult(intent, 102);
        } else if (v == sexItem) {
            ProfileSexDialog dialog = ProfileSexDialog.newInstance();
            dialog.setSexListener(sexDialogCallback);
            // Preselects the stored sex code; sexDialogCallback is the dialog's listener.
            dialog.setSelectedSex(userInfo.getSex());
            dialog.showDialog(getSupportFragmentManager());
        } else if (v == avatarUploadButton) {
            // 点击添加头像
            BackPressHandler.from(this).bind(logoutButton, pickerCallback);
        } else if (v == logoutButton) {
            // 点击登出
            logout();
        } else if (v == passwordItem) {
            // 跳转到修改密码
            AccountManager.getInstance().startWebRegister(this);
        } else if (v == addressItem) {
            //修改或增加地址
            Intent intent = new Intent(this, AccountItemEditActivity.class);
            // item 5 with request code 111 marks the address edit; origin carries the nickname and
            // account carries the phone.
            intent.putExtra("item", 5);
            intent.putExtra("origin", userInfo.getAccount().getNickname());
            intent.putExtra("account", userInfo.getAccount().getPhone());
            startActivityForResult(intent, 111);
        }
    }

    //选择裁剪图片

    private void goCrop(Uri uri) {
        // 启动裁剪
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        // The old head.jpg is deleted first, so a file found after request 105 comes from this
        // crop. If building the output uri throws, the crop still starts, without EXTRA_OUTPUT.
        try {
            File file = getAvatarFile();
            if (file.exists()) {
                file.delete();
            }
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        } catch (Throwable e) {

        }
        // to fill data to intent
        cropIntent.setDataAndType(uri, "image/*");
        // A 1:1 aspect, 150x150 output and return-data false, so the image is expected in the
        // output file and not inside the result intent.
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 150);
        cropIntent.putExtra("outputY", 150);
        cropIntent.putExtra("return-data", false);
        try {
            // If no activity handles the crop action, the exception is only logged and the avatar
            // flow stops.
            startActivityForResult(cropIntent,
                    105);
        } catch (Exception e) {
            Logger.e(tag, e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //编辑昵称完成之后 更新数据
        if (requestCode == 102 && resultCode == RESULT_OK) {
            bindUserInfo();

        } else if (103 == requestCode
                && resultCode == RESULT_OK) {

            // Camera result: prefer the uri in the intent, otherwise the file at cameraImagePath.
            // For example, a null intent with cameraImagePath set crops that file; with both
            // missing, nothing happens.
            Uri uri = null;
            if (data != null) {
                // 取出照片之后
                uri = data.getData();
            }

            if (uri == null && cameraImagePath != null) {
                uri = Uri.fromFile(new File(cameraImagePath));
            }
            if (uri != null) {
                goCrop(uri);
            }

        } else if (104 == requestCode
                && resultCode == RESULT_OK) {
            // Gallery result: crops only when the intent carries a uri.
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    goCrop(uri);
                }
            }

        } else if (105 == requestCode
                && resultCode == RESULT_OK) {
            // 裁剪结束


            if (data != null && data.getData() != null) {
                // A uri returned by the crop takes priority; otherwise head.jpg is uploaded, but
                // only if it exists.
                uploadAvatar(data.getData());
            } else {
                File file = getAvatarFile();
                try {
                    if (file.exists()) {
                        uploadAvatar(Uri.fromFile(file));
                    }
                } catch (Throwable e) {
                }
            }
        } else if (REQUEST_CHECK_SECURITY == requestCode) {
            // Rebinds on any result, but queries security info only after RESULT_OK.
            bindUserInfo();
            if(resultCode == RESULT_OK) {
                AccountManager.getInstance().querySecurityInfo(this, new SecurityCheckCallback(this));
            }
        } else if (REQUEST_PASSWORD == requestCode && resultCode == RESULT_OK) {
            // A changed password ends the session: the account data is cleared and the screen
            // closes.
            Toast.makeText(this, "修改密码成功，请重新登录", Toast.LENGTH_SHORT).show();
            AccountManager.getInstance().logoutAndClear();
            finish();
        }
    }

    /**
     * Only these two request codes are named. The rest are literals: 102 nickname, 103 and 104
     * image sources, 105 crop, 111 address.
     */
    final static int REQUEST_PASSWORD = 107, REQUEST_CHECK_SECURITY = 101;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BackPressHandler gets the first claim on the back key, so whatever onClick bound to it
        // can consume the key before the activity handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && BackPressHandler.from(this).handleBackPress()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns column index 1 of the first row for uri, then deletes that entry through the
     * resolver. A null cursor gives null, and any throwable returns whatever path was read so far.
     */
    private String queryPath(Uri uri) {
        String path = null;
        try {
            ContentResolver resolver = getContentResolver();
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                cursor.moveToFirst();
                if (cursor.getColumnCount() > 0) {
                    // The path is set before the delete, so if the delete throws, the path is
                    // still returned.
                    path = cursor.getString(1);
                    resolver.delete(uri, null, null);
                }
            } finally {
                cursor.close();
            }
        } catch (final Throwable t) {
        }
        return path;
    }

    /**
     * Opens uri as a stream and hands it to AvatarUploadRequest. A missing file shows a toast and
     * returns before the loading dialog appears.
     */
    private void uploadAvatar(Uri uri) {
        InputStream is = null;
        DataInputStream dataInputStream = null;
        try {
            is = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            dataInputStream = new DataInputStream(is);

        } catch (Exception e) {
        }
        if (dataInputStream == null) {
            Toast.makeText(this, "无法打开文件", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is shown before execute; AvatarUploadCallback receives the uri along with
            // this activity.
            loadingDialog.setMessage("正在上传头像...");
            loadingDialog.show();
            AvatarUploadRequest request = new AvatarUploadRequest(this,
                    AccountManager.getInstance().getApiConfig(),
                    getMainLooper(), new AvatarUploadCallback(this, uri));
            // Passes the account's q and t fields, the literal "b", the stream and "jpeg" as the
            // format argument.
            request.execute(this.userInfo.getAccount().q,
                    this.userInfo.getAccount().t, "b", dataInputStream,
                    "jpeg");
        }
    }

    /**
     * Falls back to a fresh load when userInfo is null; with no account at all, no dialog is
     * shown. The dialog text is the account id, and ChangeMobileCallback is passed as its
     * callback.
     */
    private void logout() {
        if (userInfo == null) {
            userInfo = AccountManager.getInstance().loadAccount();
        }
        if (userInfo != null) {
            // 退出登录
            String message = userInfo.getAccountId();
            DialogHelper.showMessage(this,
                    message, new ChangeMobileCallback(this));

        }
    }


    /**
     * Only 1 and 2 are sent. For example, sex 2 reports key sex with value "2", and
     * SexUpdateCallback is built with 2. Any other value shows a toast and sends nothing.
     */
    private void changeSex(int sex) {
        if (sex == 1
                || sex == 2) {
            loadingDialog.setMessage("正在设置性别...");
            loadingDialog.show();
            ApiClient.reportKeyValue("sex", String.valueOf(sex), new SexUpdateCallback(this, sex));
        } else {
            Toast.makeText(this, "您未设置性别", Toast.LENGTH_SHORT).show();
        }
    }




    private void showNetworkError(String msg) {
        // Shows a fixed message; msg is not used.
        Toast.makeText(this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
    }

    private void loadUserInfo() {

        // ProfileRefreshCallback receives this activity, so it can reach the static accessors
        // above.
        AccountManager.getInstance().refreshProfile(new ProfileRefreshCallback(this));
    }

    /**
     * A fixed path shared by goCrop as the crop output and by the request 105 fallback;
     * getAvatarFileOf exposes it.
     */
    private File getAvatarFile() {
        return new File(StorageUtils.getExternalStoragePath()
                + "/com.wifi.wn/head.jpg");
    }


}
