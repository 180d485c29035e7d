/*
 * Gives every wallet screen the same base: each layout is wrapped in a root view that also holds
 * an overlay layer for loading or custom content, and each activity keeps at most one alert
 * dialog, one bottom dialog and one progress dialog. A static activity stack shared by all
 * instances is filled in onCreate, emptied in onDestroy, and lets static helpers finish screens
 * across the app. The Back key is resolved in a fixed order: an open bottom dialog is closed
 * first, then the overlay, then the subclass hook handleKeyDown, then the platform. setContentView
 * must run before showContentView, because the overlay is attached to the root view it creates.
 */
package com.valvifen.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.valvifen.wallet.account.QPWalletIndexActivity;
import com.valvifen.wallet.pay.QPWalletPayActivity;
import com.valvifen.wallet.view.QPWalletRootView;
import com.valvifen.wallet.view.TouchModeLayout;

import unnamed.AccountProvider;
import unnamed.ActivityReceiver;
import unnamed.AnimatedDialog;
import unnamed.AppMessage;
import unnamed.AttrIds;
import unnamed.BackIconView;
import unnamed.BottomDialog;
import unnamed.CardNoFormatter;
import unnamed.CrashHandler;
import unnamed.ExitClickListener;
import unnamed.IntentActions;
import unnamed.LeveledLogger;
import unnamed.RealNameModel;
import unnamed.RegistrationManager;
import unnamed.RelativeLayoutParams;
import unnamed.RequestTracker;
import unnamed.StringIds;
import unnamed.ThrottledClickListener;
import unnamed.WalletColorIds;
import unnamed.WalletActivityStack;
import unnamed.WalletExceptionHandler;
import unnamed.WalletPage;

public class QPWalletBaseActivity extends BaseActivity implements WalletPage {

    public static   RealNameModel                sRealNameInfo;

    /**
     * One stack for all instances: each activity is added in onCreate under its getLogTag value
     * and removed in onDestroy, so the static methods below can act on screens other than this
     * one.
     */
    private static  WalletActivityStack sActivityStack = new WalletActivityStack();

    private QPWalletRootView rootView;
    private TouchModeLayout loadingView;
    private BottomDialog bottomDialog;
    private BackIconView alertDialog;
    private AnimatedDialog progressDialog;

    private ActivityReceiver connectivityReceiver;

    private boolean cancelOnBack;

    private AppMessage toast;

    public static void resetActivityStack() {
        // Passes WalletPage, the interface this class implements, with keepTop false.
        sActivityStack.finishActivities(WalletPage.class, false);
    }

    public static void finishActivitiesByTag(Class activityClass, String tag, boolean keepTop) {
        sActivityStack.finishActivitiesByTag(activityClass, tag, keepTop);
    }

    public static void finishActivities(Class activityClass, boolean keepTop) {
        sActivityStack.finishActivities(activityClass, keepTop);
    }

    public static QPWalletBaseActivity getCurrentActivity() {
        // Returns whatever the shared stack reports as its top entry.
        return sActivityStack.getTopActivity();
    }

    private void initLoadingView() {
        addLoadingView();
    }

    private void addLoadingView() {
        // The first call creates the overlay hidden. Later calls reuse the same instance, so
        // content shown in it survives a new root view.
        if (loadingView == null) {
            loadingView = new TouchModeLayout(this, true);
            loadingView.setVisibility(View.GONE);
        } else {
            rootView.removeView(loadingView);
        }

        try {
            // When setContentView builds a new root view, the overlay still belongs to the old
            // one. It must be detached here, because addView throws IllegalStateException for a
            // view that already has a parent.
            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
        } catch (Exception e) {
        }
        // Added after the page content, at full width and height, so it covers the whole root
        // view.
        rootView.addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /* 视图操作
     * 错误提示操作
	 **********************************************/

    public void showMessageDialogRes(int resId) {
        showMessageDialog(getString(resId));
    }

    /**
     * One AppMessage is reused per activity. dismissAll clears any message already on screen
     * before the new text is shown.
     */
    public void showToast(Context context, int textResId) {

        // The context given on the first call is the one kept. Contexts passed on later calls are
        // ignored.
        if (toast == null) {
            toast = AppMessage.makeText(context, "", AppMessage.STYLE_CONFIRM);
            toast.setGravity(Gravity.BOTTOM);
        }
        AppMessage.dismissAll();

        toast.setTextResource(textResId);
        toast.show();
    }

    public void showToast(Context context, String content) {

        if (toast == null) {
            // Same lazy setup as the resource overload. Here the text is set from a plain string.
            toast = AppMessage.makeText(context, "", AppMessage.STYLE_CONFIRM);
            toast.setGravity(Gravity.BOTTOM);

        }
        AppMessage.dismissAll();

        toast.setText2(content);
        toast.show();
    }

    public void setDialogDismissListener(DialogInterface.OnDismissListener dismissListener) {
        // The listener is only attached to a bottom dialog that is open right now.
        // showBottomDialog builds a new BottomDialog each time, so a later dialog won't carry it.
        if (isBottomDialogShowing()) {
            bottomDialog.setOnDismissListener(dismissListener);
        }
    }

    public void handleIntent(Intent intent) {
    }

    public void showContentView(View contentView, LayoutParams layoutParams) {
        // 加载页面要进行第一次实例化 所以要有一个默认值 初始为点击取消 有特殊的页面设置为false即可
        showContentView(contentView, layoutParams, true);
    }

    public void showContentView(View contentView, LayoutParams layoutParams, boolean cancelOnBack) {
        // Stored for onKeyDown, which reads it to decide whether Back hides the overlay or only
        // consumes the key.
        this.cancelOnBack = cancelOnBack;
        if (loadingView == null) {
            initLoadingView();
        } else {
            // Only one content view lives in the overlay at a time; earlier content is dropped
            // before the new one is added.
            loadingView.removeAllViews();
        }

        try {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        } catch (Exception e) {
        }
        loadingView.addView(contentView, layoutParams);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void showMessageDialog(String content) {
        String title = getString(StringIds.stringIdC);
        String cancelText = getString(StringIds.stringIdB);
        // Shows a one-button dialog: the confirm text and listener are null, and Back can't cancel
        // it.
        showConfirmDialog(title, false, content, cancelText, new ExitClickListener(this), null, null);
    }

    public void showCustomDialog(String title, boolean cancelOnBack, View contentView, String cancelText, ThrottledClickListener cancelOnClick,
                                 String confirmText, ThrottledClickListener confirmOnClick) {

        // The previous alert is dismissed before a new BackIconView replaces the field, so at most
        // one alert is tracked. The keyboard is hidden so it doesn't cover the dialog.
        dismissAlertDialog();
        CardNoFormatter.hideSoftInput(this);
        alertDialog = new BackIconView(this);
        alertDialog.setTitle(title);
        alertDialog.setContentView(contentView);
        alertDialog.setCancelable(cancelOnBack);
        alertDialog.setLeftButton(cancelText, cancelOnClick);
        alertDialog.setRightButton(confirmText, confirmOnClick);
        alertDialog.show();
    }

    public void showCustomDialog(String title, boolean cancelOnBack, View contentView, String cancelText, ThrottledClickListener cancelOnClick,
                                 String confirmText, ThrottledClickListener confirmOnClick, DialogInterface.OnKeyListener onKeyDown) {

        dismissAlertDialog();
        CardNoFormatter.hideSoftInput(this);
        alertDialog = new BackIconView(this);
        alertDialog.setTitle(title);
        alertDialog.setContentView(contentView);
        alertDialog.setCancelable(cancelOnBack);
        alertDialog.setLeftButton(cancelText, cancelOnClick);
        alertDialog.setRightButton(confirmText, confirmOnClick);
        // A key listener is only installed when one is given; otherwise the dialog handles keys
        // itself.
        if (onKeyDown != null)
            alertDialog.setOnKeyListener(onKeyDown);
        alertDialog.show();
    }

    public void showConfirmDialog(String title, boolean cancelOnBack, String content, String cancelText,
                                  ThrottledClickListener cancelOnClick) {
        showConfirmDialog(title, cancelOnBack, content, cancelText, cancelOnClick, null, null);
    }

    public void showConfirmDialog(String title, boolean cancelOnBack, String content, String cancelText,
                                  ThrottledClickListener cancelOnClick, String confirmText, ThrottledClickListener confirmOnClick) {

        // 15dp lineSpacing=1.2
        TextView contentView = new TextView(this);
        // Turns plain text into a styled TextView and passes it to showCustomDialog. The overload
        // below applies the same styling.
        contentView.setTextColor(getResources().getColor(WalletColorIds.id_628));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        contentView.setLineSpacing(0f, 1.2f);
        contentView.setText(content);

        showCustomDialog(title, cancelOnBack, contentView, cancelText, cancelOnClick, confirmText, confirmOnClick);
    }

    public void showConfirmDialog(String title, boolean cancelOnBack, String content, String cancelText,
                                  ThrottledClickListener cancelOnClick, String confirmText, ThrottledClickListener confirmOnClick, DialogInterface.OnKeyListener onKeyListener) {

        TextView contentView = new TextView(this);
        contentView.setTextColor(getResources().getColor(WalletColorIds.id_628));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        contentView.setLineSpacing(0f, 1.2f);
        contentView.setText(content);

        showCustomDialog(title, cancelOnBack, contentView, cancelText, cancelOnClick, confirmText, confirmOnClick, onKeyListener);
    }

    // Hook for subclasses; returns true when the key event was consumed
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void showBottomDialog(View contentView, LayoutParams layoutParams, boolean returnEnabled)
    {
        // Like the alert, any open bottom dialog is closed before a new one is built. The new
        // dialog is always cancelable; returnEnabled goes to its content.
        dismissBottomDialog();
        CardNoFormatter.hideSoftInput(this);
        bottomDialog = new BottomDialog(this);
        bottomDialog.setContent(contentView, layoutParams, returnEnabled);
        bottomDialog.setCancelable(true);
        bottomDialog.show();
    }

    protected String getLogTag() {
        // This value is the tag onCreate stores with the activity on the shared stack, and
        // finishActivitiesByTag takes a tag to match against.
        return "DEFAULT_TAG";
    }

    public final AccountProvider getSession() {
        return RegistrationManager.getInstance().getAccountProvider();
    }

    public boolean isProgressShowing() {
        // Reports false once the activity is finishing. That is why finish() dismisses its dialogs
        // before calling super.finish().
        return progressDialog != null && progressDialog.isShowing() && !isFinishing();
    }

    public boolean isAlertDialogShowing() {
        return alertDialog != null && alertDialog.isShowing() && !isFinishing();
    }

    /* Activity 相关
     * 视图操作
	 **********************************************/
    @Override
    public void finish() {
        // Each dialog is closed before super.finish(). After that call, isFinishing() is true and
        // these checks would all return false.
        if (isProgressShowing()) {
            progressDialog.dismissNow();
        }
        if (isBottomDialogShowing()) {
            bottomDialog.dismissImmediately();
        }
        if (isAlertDialogShowing()) {
            alertDialog.dismissNow();
        }
        super.finish();
        // Applies the exit animation right after finishing. startActivityForResult sets the
        // matching enter animation.
        super.overridePendingTransition(AttrIds.attr3, AttrIds.attr4);
    }

    @Override
    public void finishActivity(int requestCode) {
        if (isProgressShowing()) {
            progressDialog.dismissNow();
        }
        if (isAlertDialogShowing()) {
            alertDialog.dismissNow();
        }
        super.finishActivity(requestCode);
        super.overridePendingTransition(AttrIds.attr3, AttrIds.attr4);
    }

    public boolean isBottomDialogShowing() {
        return bottomDialog != null && bottomDialog.isShowing() && !isFinishing();
    }

    public boolean isLoadingShown() {
        // isShown is only true when the overlay and all of its ancestors are visible, not merely
        // when its own visibility is VISIBLE.
        return loadingView != null && loadingView.isShown();
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void dismissAlertDialog() {
        if (isAlertDialogShowing()) {
            alertDialog.dismiss();
        }
    }

    
    public void showProgress() {
        CardNoFormatter.hideSoftInput(this);
        // A dialog that is already showing is kept, so repeated calls don't stack spinners.
        // resetProgress, by contrast, always replaces it.
        if (!isProgressShowing())
        {
        	progressDialog = new AnimatedDialog(this);
        	progressDialog.show();
        }
    }

    public void resetProgress() {
        CardNoFormatter.hideSoftInput(this);
        dismissProgress();
        progressDialog = new AnimatedDialog(this);
   	 progressDialog.show();
    }

    public void dismissProgress() {
        if (isProgressShowing())
        {
            progressDialog.dismiss();
        }
    }

    public void dismissBottomDialog() {
        if (isBottomDialogShowing()) {
            bottomDialog.dismiss();
        }
    }

    public void dismissToast() {
        // dismissAll is only called once this activity has created its message.
        if (toast != null) {
            AppMessage.dismissAll();
        }
    }

    /* Activity 生命周期
	 **********************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result arrives with request code 1, every screen except the index and pay screens
        // resets the stack. For example, the index screen starts its login with code 1, and it is
        // excluded here so that it isn't finished.
        if (requestCode == 1) {
            if (!(this instanceof QPWalletIndexActivity) && !(this instanceof QPWalletPayActivity)) {
                resetActivityStack();
            }
        }
    }

    /** Registers a receiver of the app's own broadcasts, not exported where the platform has the flag. */
    public final void registerOwnReceiver(BroadcastReceiver receiver, IntentFilter filter)
    {
        // Context.RECEIVER_NOT_EXPORTED exists from API 33 (TIRAMISU). Older platforms only have
        // the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	/* 处理未捕获异常
    	 *************************************************** */
    	super.onCreate(savedInstanceState);
    	
        // Runs on every onCreate with the current activity, before the activity is added to the
        // stack.
        CrashHandler.getInstance(new WalletExceptionHandler(this));
        
        /* ActivityStack 压入当前Activity
         *************************************************** */
        sActivityStack.addActivity(this, getLogTag());
        
        
       /* onCreate 注册广播
        *************************************************** */
        connectivityReceiver = new ActivityReceiver(this, null);
        // Uses plain registerReceiver rather than registerOwnReceiver. onDestroy undoes this.
        registerReceiver(connectivityReceiver, IntentActions.balanceFilter());
    }

    @Override
    protected void onDestroy()
    {
		/* 去掉压入的当前Activity and Cancel RequestParams
		 ***************************************************/
        sActivityStack.removeActivity(this);
        // Cancels the requests RequestTracker holds for this activity, after the activity has left
        // the shared stack.
        RequestTracker.cancelAll(this);
        
    	
		/* onDestory 解除注册广播
		 ***************************************************/
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that isn't
            // registered; that is logged here instead of crashing teardown.
            unregisterReceiver(connectivityReceiver);

        } catch (Exception ignore) {
            LeveledLogger.warnThrowable("QPWalletActivity", ignore);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	LeveledLogger.error("Base:onKeyDown", "KEYCODE_BACK");
        
    	/* 捕获Key事件 - 大多数都是继承于QPWalletBaseActivity的子类
    		检测是否弹出过底部对话框
    		检测是否弹出过Loading视图
		***************************************************/
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            // Back presses are consumed in this order. For example, with the overlay shown and
            // cancelOnBack false, Back returns true and hides nothing, so the screen stays put.
            if (isBottomDialogShowing()) {
                dismissBottomDialog();
                return true;
            }
            if (isLoadingShown()) {
                if (cancelOnBack) {
                    hideLoading();
                }
                return true;
            }
            if (handleKeyDown(KeyEvent.KEYCODE_BACK, event)) {
                return true;
            }
        } else if (handleKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*
     * 启动 - setContentView
     **********************************************************************/
    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent so the view can be wrapped by the View overload, which every
        // layout goes through.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Each call builds a new root view: the page goes in first, then initLoadingView moves the
        // overlay into it.
        rootView = new QPWalletRootView(this);
        rootView.addView(view, new RelativeLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initLoadingView();
        super.setContentView(rootView);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Sets the enter animation for the screen being started.
        super.overridePendingTransition(AttrIds.attr1, AttrIds.attr2);
    }
}
