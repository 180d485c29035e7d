/*
 * Builds and keeps current a tab that shows the stored account, its gold, time and wallet
 * summaries, a daily check-in row and several entry rows. onViewCreated binds views and click
 * handlers and starts either account queries or a lobby fetch. It then registers a broadcast
 * receiver and listens to AccountManager and LobbyInfoManager, whose callbacks trigger more
 * fetches and redraws. refreshUi redraws everything from the account that AccountManager loads and
 * caches it in currentUser, which later decides whether taps open a page or the login flow.
 * updateCheckInView draws the check-in row from lobby ActivityData, and onDestroy removes every
 * registration made earlier.
 */
package com.qihoo.freewifi.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.account.activity.MyScoreActivity;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.MessageActivity;
import com.qihoo.freewifi.activity.MyWifiManorActivity;
import com.qihoo.freewifi.activity.SettingActivity;
import com.qihoo.freewifi.activity.ShareInviteDialogActivity;
import com.qihoo.freewifi.activity.TimeCardActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.view.CircleImageView;
import com.qihoo.freewifi.widget.LabbyItemView;
import com.qihoo.freewifi.widget.MineItemView;
import com.qihoo.freewifi.widget.ViewHeader;
import com.qihoo360.mobilesafe.paysafe.hongbao.HongbaoAccsGuidActivity;
import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;
import com.valvifen.wallet.account.QPWalletIndexActivity;
import com.wifi.wn.R;

import unnamed.StatReporter;
import unnamed.TimeCardUtils;
import unnamed.NewMessageManager;
import unnamed.VisibilityToggle;
import unnamed.NetworkUtil;
import unnamed.ImageLoader;
import unnamed.PrefsUtil;
import unnamed.ActivityNames;
import unnamed.AccountListener;
import unnamed.UserAccount;
import unnamed.AccountManager;
import unnamed.DialogHelper;
import unnamed.MineActionClickListener;
import unnamed.UIRefreshReceiver;
import unnamed.MineEmptyClickListener;
import unnamed.CheckInCallback;
import unnamed.MineStatusCallback;
import unnamed.MineLobbyInfoCallback;
import unnamed.AccountLoginListener;
import unnamed.AccountLogoutListener;
import unnamed.LoginRewardDialogOkListener;
import unnamed.MineViewToggler;
import unnamed.SignedRequestClient;
import unnamed.ApiClient;
import unnamed.LobbyInfoManager;
import unnamed.LobbyInfoListener;
import unnamed.HomeData;
import unnamed.ActivityData;

/**
 * "我的"页面
 */
public class MineFragment extends Fragment implements View.OnClickListener, AccountListener, LobbyInfoListener {
    private final static String TAG = ActivityNames.getMineFragmentName();
    public CircleImageView avatarView;
    private Button nameButton;
    private Button accountButton;
    private Button exchangeButton;
    private Button bindButton;

    private Button signButton;
    private TextView checkTipText;

    private View userCenterView;
    private View goView;
    /**
     * 从平台获取用户信息数据的缓存
     */
    private UserAccount currentUser;
    private LabbyItemView captureItem;
    private MineItemView shareItem;
    private MineItemView shopItem;
    private MineItemView hongbaoItem;

    private View shopDivider;

    private ViewHeader header;
    private RelativeLayout walletLayout;

    private RelativeLayout goldLayout;

    private RelativeLayout timeLayout;
    private RelativeLayout noLoginTipsLayout;

    private TextView goldCountText;
    private TextView walletCountText;
    private TextView timeCountText;
    private TextView loginTipText;

    /**
     * These static accessors expose private views and private methods to code outside the class
     * that holds a reference to this fragment.
     */
    public static TextView getCheckTipText(MineFragment f) {
        return f.checkTipText;
    }

    public static void showMessageAndRefresh(MineFragment f, String message) {
        f.refreshWithMessage(message);
    }

    public static void updateCheckInState(MineFragment f, ActivityData data) {
        f.updateCheckInView(data);
    }

    public static Button getSignButton(MineFragment f) {
        return f.signButton;
    }

    public static Button getExchangeButton(MineFragment f) {
        return f.exchangeButton;
    }

    public static ViewHeader getHeader(MineFragment f) {
        return f.header;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Registered with NewMessageManager in onCreate and removed in onDestroy. Despite its name it
     * is not the AccountManager listener; that role is played by the fragment itself.
     */
    private final VisibilityToggle accountListener = new MineViewToggler(this);

    private BroadcastReceiver inviteReceiver = null;
    /**
     * Set by registerInviteReceiver and cleared by unregisterInviteReceiver, so the receiver is
     * never unregistered twice even though inviteReceiver itself is never set back to null.
     */
    private boolean receiverRegistered = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.mine_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);
        accountButton = (Button) view.findViewById(R.id.btn_account);
        bindButton = (Button) view.findViewById(R.id.btn_account_bind);
        loginTipText = (TextView) view.findViewById(R.id.tv_login_tip);
        header = (ViewHeader) view.findViewById(R.id.viewHeaderMine);
        header.setLeftText("我的");
        // The cast assumes the header's title sits in a LinearLayout; any other parent makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLeftTextView().getLayoutParams();
        // 10dp is converted to pixels for the current density and truncated to int, and only the
        // left margin is set.
        params.setMargins((int) Util.dp2px(getActivity(), 10), 0, 0, 0);
        header.getLeftTextView().setLayoutParams(params);

        // The bitmap is cleared and the icon is also set to GONE, so the title starts at the
        // margin set above.
        header.getLeftIcon().setImageBitmap(null);
        header.getLeftIcon().setVisibility(View.GONE);

        header.getRightButton().setBackgroundResource(R.drawable.bg_nav_button);
        header.getRightButton().setOnClickListener(this);

        header.setRightIcon2(R.drawable.nav_icon_mymessage);
        header.getRightButton2().setOnClickListener(this);

        walletLayout = (RelativeLayout) view.findViewById(R.id.viv_wallet_new);
        walletLayout.setOnClickListener(this);

        goldLayout = (RelativeLayout) view.findViewById(R.id.viv_gold_new);
        goldLayout.setOnClickListener(this);

        timeLayout = (RelativeLayout) view.findViewById(R.id.viv_time_new);
        timeLayout.setOnClickListener(this);

        noLoginTipsLayout = (RelativeLayout) view.findViewById(R.id.nologin_tips);

        goldCountText = (TextView) view.findViewById(R.id.goldCounts);
        walletCountText = (TextView) view.findViewById(R.id.walletCounts);
        timeCountText = (TextView) view.findViewById(R.id.timeCounts);

        captureItem = (LabbyItemView) view.findViewById(R.id.viv_capture);
        captureItem.setOnClickListener(this);
        captureItem.setIcon(R.drawable.icon_mine_capture);
        captureItem.setTitle("分享的WiFi");
        // Runs before any account fetch, so it shows the WiFi count of whatever account is already
        // stored, or empty text when there is none.
        showWifiCount();

        signButton = (Button) view.findViewById(R.id.hiv_sign);
        checkTipText = (TextView) view.findViewById(R.id.tv_check_tip);
        // This default tip is only a placeholder; updateCheckInView or the logged-out branch of
        // refreshUi replaces it.
        checkTipText.setText(R.string.labby_title_checkin);

        //签到按钮
        signButton.setOnClickListener(this);

        shareItem = (MineItemView) view.findViewById(R.id.mine_share);
        shareItem.setOnClickListener(this);
        shareItem.setIcon(R.drawable.mine_icon_share);
        shareItem.setTitle(R.string.wifi_share_to_friend);

        shopItem = (MineItemView) view.findViewById(R.id.mine_shopmgr);
        shopItem.setOnClickListener(this);
        shopItem.setIcon(R.drawable.icon_shop_big);
        shopItem.setTitle(R.string.mine_shopmgr);
        // The "shop_first" flag defaults to true, so a fresh install shows the new mark. onClick
        // writes false the first time the row is tapped, and later views hide the mark.
        shopItem.getNewMarkView().setVisibility(
                PrefsUtil.getBoolean(getActivity(), "shop_first", true) ? View.VISIBLE : View.GONE);

        hongbaoItem = (MineItemView) view.findViewById(R.id.hongbao);
        hongbaoItem.setOnClickListener(this);
        hongbaoItem.setTitle(R.string.paysafe_hongbao_title);
        hongbaoItem.setIcon(R.drawable.icon_hongbao_helper);
        // This works like the shop mark, but uses its own key, which onClick clears when the row
        // is tapped.
        hongbaoItem.getNewMarkView().setVisibility(
                PrefsUtil.getBoolean(getActivity(), "hongbao_helpser_first", true) ? View.VISIBLE : View.GONE);

        // One check controls both the row and the divider above it, so they are always shown or
        // hidden together.
        final boolean canHongbao = EnvelopeModule.isEnabled(getActivity());
        hongbaoItem.setVisibility(canHongbao ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.view_split_hongbao_top).setVisibility(
                canHongbao ? View.VISIBLE : View.GONE);

        // Kept as a field because refreshUi toggles it together with the shop row.
        shopDivider = view.findViewById(R.id.view_split_shop);

        exchangeButton = (Button) view.findViewById(R.id.exchange_btn);
        // The exchange button has its own listener and never reaches onClick.
        exchangeButton.setOnClickListener(new MineActionClickListener(this));

        nameButton = (Button) view.findViewById(R.id.user);

        // Test button stays hidden
        view.findViewById(R.id.TestButton).setVisibility(View.GONE);
        // The test button gets a listener even though it stays hidden.
        view.findViewById(R.id.TestButton).setOnClickListener(new MineEmptyClickListener(this));

        avatarView.setOnClickListener(this);
        accountButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        avatarView.setImageResource(R.drawable.default_avatar);
        userCenterView = view.findViewById(R.id.user_center);
        goView = view.findViewById(R.id.item_go);
        userCenterView.setOnClickListener(this);
        // When logged in, a non-forced status refresh runs. Two more queries follow only when the
        // stored account has no login id. The check-in row is drawn from cached lobby data, and a
        // null there falls into the fallback branch of updateCheckInView. When logged out, lobby
        // info is fetched from the network instead.
        if (AccountManager.getInstance().isLoggedIn()) {
            fetchUserInfo(false);
            // 拉取用户默认账号信息
            if (!AccountManager.getInstance().loadAccount().hasLoginId()) {
                fetchAccountInfo();
                fetchLoginInfo();
            }
            ActivityData lobbyInfo = LobbyInfoManager.getInstance().getLobbyInfo();
            updateCheckInView(lobbyInfo);
        } else {
            fetchLobbyInfo();
        }

        // A receiver left from an earlier view is released first; all is released in onDestroy.
        unregisterInviteReceiver();
        // The receiver is re-created each time the view is built, but the account and lobby
        // listeners added below are removed only in onDestroy.
        registerInviteReceiver();
        AccountManager.getInstance().addAccountListener(this);
        LobbyInfoManager.getInstance().addListener(this);
    }

    /**
     * Redraws the whole tab from stored state without any network call. It runs on resume, when
     * the tab becomes visible, after a login error and after a forced logout.
     */
    public void refreshUi() {
        if (getActivity() != null) {
            // The "n_ddt" flag defaults to false, so the shop row and its divider stay hidden
            // until that preference is set true.
            int shopVisibility = PrefsUtil.getBoolean(getActivity(), "n_ddt", false) ? View.VISIBLE : View.GONE;
            shopItem.setVisibility(shopVisibility);
            shopDivider.setVisibility(shopVisibility);
        }

        // This cached copy drives onClick: a null here sends taps on gated rows to the login flow,
        // even if a login has happened since the last redraw.
        currentUser = AccountManager.getInstance().loadAccount();
        if (currentUser != null) {
            // This branch is for an account with real-name status but no login id. It shows the
            // bind button instead of the account id; tapping that button starts web login in
            // onClick.
            if (currentUser.isShimingStatus() && !currentUser.hasLoginId()) {
                nameButton.setText(currentUser.getDisplayName());
                loginTipText.setVisibility(View.VISIBLE);
                loginTipText.setTextColor(0xFFFFFFFF);
                loginTipText.setText(R.string.account_login_bind_tip);
                loginTipText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bind_yellow, 0, 0, 0);

                accountButton.setVisibility(View.GONE);
                bindButton.setVisibility(View.VISIBLE);
                bindButton.setText("认 证");
                goView.setVisibility(View.VISIBLE);

            } else {
                // In every other logged-in case the tip line shows the account id, and both the
                // login and bind buttons are hidden.
                noLoginTipsLayout.setVisibility(View.VISIBLE);
                nameButton.setText(currentUser.getDisplayName());

                loginTipText.setVisibility(View.VISIBLE);
                loginTipText.setText("帐号: " + currentUser.getAccountId());
                loginTipText.setTextColor(0xFFFFFFFF);
                loginTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                accountButton.setVisibility(View.GONE);
                bindButton.setVisibility(View.GONE);
                goView.setVisibility(View.VISIBLE);
            }
            // The avatar is loaded by user name with the default image as fallback; an empty name
            // skips loading and sets the default directly.
            if (!TextUtils.isEmpty(currentUser.getUserName()))
                ImageLoader.load(avatarView, currentUser.getUserName(), R.drawable.default_avatar);
            else
                avatarView.setImageResource(R.drawable.default_avatar);

            Logger.d(TAG, "coin = " + currentUser.getScore());

            goldCountText.setText(formatCoin(currentUser.getScore()));

            // The first part is shown on its own, unless the second part is non-empty; in that
            // case the two parts are joined.
            String[] remains = TimeCardUtils.getRemainTimeParts();
            timeCountText.setText(remains[0]);
            if (!TextUtils.isEmpty(remains[1]))
                timeCountText.setText(remains[0] + remains[1]);

            // The wallet field shows a fixed label instead of a balance, and a tap opens the
            // wallet page.
            walletCountText.setText("查看余额");
            goldCountText.setVisibility(View.VISIBLE);
            walletCountText.setVisibility(View.VISIBLE);
            timeCountText.setVisibility(View.VISIBLE);
        } else {
            // The logged-out branch empties and hides all three counts and hides the exchange
            // button. It also overwrites the check-in tip with a login prompt.
            noLoginTipsLayout.setVisibility(View.GONE);
            accountButton.setText("登 录");
            avatarView.setImageResource(R.drawable.default_avatar);
            nameButton.setText("登录得奖励");
            loginTipText.setText(Html.fromHtml("<font color=\"#ffffff\">首次登录得100金币,快快领取~</font>"));
            loginTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            checkTipText.setText(Html.fromHtml
                    ("<font color=\"#ff7b05\">首次登录得100金币,快快领取~</font>"));
            accountButton.setVisibility(View.VISIBLE);
            bindButton.setVisibility(View.GONE);
            goView.setVisibility(View.VISIBLE);

            timeCountText.setText("");
            goldCountText.setText("");
            walletCountText.setText("");

            goldCountText.setVisibility(View.GONE);
            walletCountText.setVisibility(View.GONE);
            timeCountText.setVisibility(View.GONE);

            exchangeButton.setVisibility(View.GONE);
        }

        if (getActivity() != null) {
            // The invite reward text falls back to "100" when no value has been stored under
            // "invite_score_per_user".
            SharedPreferences sp = getActivity().getSharedPreferences("invite", Context.MODE_PRIVATE);
            if (sp != null) {
                String scorePerUser = sp.getString("invite_score_per_user", "100");
                shareItem.getSummaryView().setText("奖励" + scorePerUser + "金币");
                shareItem.getSummaryView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        // Style 1 picks the alternate icon; 0 and any unknown value use the standard one.
        switch (PrefsUtil.getMineIconStyle(getActivity())) {
            case 0:
                header.setRightIcon(R.drawable.nav_icon_mine);
                break;
            case 1:
                header.setRightIcon(R.drawable.nav_icon_mine_2);
                break;
            default:
                header.setRightIcon(R.drawable.nav_icon_mine);
                break;
        }
    }

    /**
     * Scores below 99999 are shown in full. Larger ones are divided by 10000 with integer division
     * and given a suffix, so 250000 shows as 25 and 129999 shows as 12, the remainder dropped.
     */
    private String formatCoin(long score) {
        if (score < 99999) return String.valueOf(score);
        return score / 10000 + "万";
    }

    /**
     * A check-in request is sent only when the device is online, an account is loaded and the
     * cached lobby data says today's check-in is not done (done == 0). A logged-in user failing
     * those lobby checks gets a retry toast, and a logged-out user is sent to add an account.
     */
    public void signIn() {
        if (!NetworkUtil.isConnected(getActivity())) {
            Toast.makeText(getActivity(), "请检查网络是否已连接", Toast.LENGTH_SHORT).show();
        } else if (AccountManager.getInstance().isLoggedIn()) {
            UserAccount account = AccountManager.getInstance().loadAccount();
            if (null != account && null != LobbyInfoManager.getInstance().getLobbyInfo()
                    && null != LobbyInfoManager.getInstance().getLobbyInfo().signIn
                    && 0 == LobbyInfoManager.getInstance().getLobbyInfo().signIn.done) {
                // The previous tip text is saved in the view's tag before the in-progress text
                // replaces it. The button is disabled so a second tap cannot send another request
                // while CheckInCallback is pending.
                checkTipText.setTag(checkTipText.getText().toString());
                checkTipText.setText("签到中...");
                signButton.setClickable(false);
                ApiClient.checkIn(new CheckInCallback(this));
            } else {
                Toast.makeText(getActivity(), "网络不稳定,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            AccountManager.getInstance().startAddAccount(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
    }

    /** Shows the stored account's WiFi count in the shared WiFi row, or nothing while none is stored. */
    private void showWifiCount() {
        UserAccount account = AccountManager.getInstance().loadAccount();
        captureItem.getSubtitleRightView().setText(account == null ? "" : "" + account.getWifiNum());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onViewCreated, and refreshUi would then touch unbound fields,
        // so both calls wait until the view exists and the tab is visible.
        if (isVisibleToUser && getView() != null) {
            refreshUi();
            fetchUserInfo(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added in onCreate rather than with the view, matching its single removal in onDestroy.
        NewMessageManager.getInstance().addListener(accountListener);
    }

    @Override
    public void onDestroy() {
        // The receiver and all three listeners are released before super.onDestroy, so no callback
        // reaches this fragment afterwards.
        unregisterInviteReceiver();
        AccountManager.getInstance().removeAccountListener(this);
        NewMessageManager.getInstance().removeListener(accountListener);
        LobbyInfoManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * The sign button is tested in its own if, then falls through the else-if chain, which matches
     * none of its branches. Each other branch reports a fixed stat event. The time, WiFi, gold and
     * account branches check currentUser and start the login flow when it is null.
     */
    @Override
    public void onClick(View v) {
        if (v == signButton) {
            signIn();
        }
        if (v == timeLayout) {
            StatReporter.report("304", "5", "");
            if (null != currentUser)
                startActivity(new Intent(getActivity(), TimeCardActivity.class));
            else AccountManager.getInstance().startAddAccount(getActivity());
        } else if (v == header.getRightButton2()) {
            StatReporter.report("303", "8", "");
            // The new-message flag is cleared before the message page opens.
            PrefsUtil.putBoolean(getActivity(), "have_new_message", false);
            startActivity(new Intent(getActivity(), MessageActivity.class));
        } else if (v == header.getRightButton()) {
            StatReporter.report("303", "5", "");
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (v == shareItem) {
            StatReporter.report("304", "8", "");
            ShareInviteDialogActivity.startInviteActivity(getActivity());
        } else if (v == captureItem) {
            StatReporter.report("304", "2", "");
            // 是否登录
            if (null != currentUser) {
                startActivity(new Intent(getActivity(), MyWifiManorActivity.class));
            } else {
                // 未登录
                AccountManager.getInstance().startAddAccount(getActivity());
            }
        } else if (v == walletLayout) {
            // 钱包
            startActivity(new Intent(getActivity(), QPWalletIndexActivity.class));
            // The wallet opens whatever the login state, and its stat event is sent after the page
            // is started.
            StatReporter.report("303", "9", "");
        } else if (v == goldLayout) {
            StatReporter.report("304", "1", "");
            // 是否登录
            if (null != currentUser) {
                // 我的积分
                startActivity(new Intent(getActivity(), MyScoreActivity.class));
            } else {
                // 未登录
                AccountManager.getInstance().startAddAccount(getActivity());
            }
        } else if (v == accountButton || v == avatarView || v == userCenterView) {
            // The login button, the avatar and the user-center area share this branch: the login
            // flow when no account is cached, the profile page otherwise.
            StatReporter.report("303", "6", "");
            // 是否登录
            if (currentUser == null) {
                // 未登录
                AccountManager.getInstance().startAddAccount(getActivity());
            } else {
                // 跳转到个人中心页面
                AccountManager.getInstance().startProfileActivity(getActivity());
            }
        } else if (v == bindButton) {
            // The bind button always starts web login, without checking currentUser.
            AccountManager.getInstance().startWebLogin(getActivity());
        } else if (v == shopItem) {
            StatReporter.report("304", "9", "");
            // Opening the shop also hides its new mark and persists "shop_first" as false, so the
            // next onViewCreated keeps it hidden.
            WebActivity.show(getActivity(), SignedRequestClient.getShopUrl(), null);
            shopItem.getNewMarkView().setVisibility(View.GONE);
            PrefsUtil.putBoolean(getActivity(), "shop_first", false);
        } else if (v == hongbaoItem) {
            StatReporter.report("306", "1", "");
            hongbaoItem.getNewMarkView().setVisibility(View.GONE);
            // The red-packet row clears its mark and flag before opening its guide page.
            PrefsUtil.putBoolean(getActivity(), "hongbao_helpser_first", false);
            startActivity(new Intent(getActivity(), HongbaoAccsGuidActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 108 and 109 with RESULT_OK are handled: 108 restarts the add-account
        // flow, and 109 passes the returned data to the share dispatcher. Anything else goes to
        // the superclass.
        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            AccountManager.getInstance().startAddAccount(getActivity());
        } else if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            ShareInviteDialogActivity.dispatchShare(getActivity(), data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * force is false when the view is built or becomes visible, and true after login, user refresh
     * and lobby refresh. MineStatusCallback handles the result.
     */
    private void fetchUserInfo(boolean force) {
        AccountManager.getInstance().refreshSecurityStatus(new MineStatusCallback(this), force);
    }

    private void refreshWithMessage(String message) {
        // Logout runs before refreshUi so the redraw reads the account state after the logout.
        AccountManager.getInstance().logoutAndClear();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        refreshUi();
    }

    private void fetchLobbyInfo() {
        // Used only when no account is logged in at view creation; MineLobbyInfoCallback receives
        // the result.
        ApiClient.fetchLobbyInfo(new MineLobbyInfoCallback(this));
    }

    private void fetchAccountInfo() {
        // Queries security info through AccountLoginListener.
        AccountManager.getInstance().querySecurityInfo(getActivity(), new AccountLoginListener(this));
    }

    private void fetchLoginInfo() {
        // Queries real-name status, with AccountLogoutListener as the callback.
        AccountManager.getInstance().queryShiMingStatus(getActivity(), new AccountLogoutListener(this));
    }

    public void showLoginRewardDialog() {
        // showDuration builds the dialog, which is shown at once; its OK button is handled by
        // LoginRewardDialogOkListener.
        DialogHelper.showDuration(getActivity(), new LoginRewardDialogOkListener(this)).show();
    }

    /**
     * Registers on the application context, so the receiver stays active after the activity goes
     * away, until unregisterInviteReceiver runs.
     */
    private void registerInviteReceiver() {
        inviteReceiver = new UIRefreshReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qihoo.freewifi.invite_score_per_user");
        Application.getInstance().registerReceiver(inviteReceiver, intentFilter);
        receiverRegistered = true;
    }

    private void unregisterInviteReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // the flag prevents.
        if (null != inviteReceiver && receiverRegistered) {
            Application.getInstance().unregisterReceiver(inviteReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Drawn only from the argument and the login state. Logged in with data: no signIn record
     * shows the exchange button; done below 1 shows the sign button and the next reward when it
     * parses above 0; otherwise it shows the streak text, for example day 3 and nextScore 5. Null
     * data or logged out shows a prompt and clears the WiFi count.
     */
    private void updateCheckInView(ActivityData lobbyInfo) {
        if (null != lobbyInfo && AccountManager.getInstance().isLoggedIn()) {
            if (null == lobbyInfo.signIn) {
                checkTipText.setTextColor(0xFF888999);
                signButton.setClickable(false);
                signButton.setVisibility(View.GONE);
                exchangeButton.setVisibility(View.VISIBLE);
            } else if (lobbyInfo.signIn.done < 1) {
                signButton.setClickable(true);
                signButton.setVisibility(View.VISIBLE);
                if (0 >= Util.getInt(lobbyInfo.signIn.nextScore)) {
                    checkTipText.setText(R.string.labby_title_checkin);
                } else {
                    checkTipText.setText("今日签到，可赚取 " + lobbyInfo.signIn.nextScore + " 金币");
                }
                checkTipText.setTextColor(0xFF888999);
                exchangeButton.setVisibility(View.GONE);
            } else {
                checkTipText.setTextColor(0xFF888999);
                signButton.setClickable(false);
                signButton.setVisibility(View.GONE);
                checkTipText.setText("已连签 " + lobbyInfo.signIn.day + " 天，明日签到送 "
                        + lobbyInfo.signIn.nextScore + " 金币");
                exchangeButton.setVisibility(View.VISIBLE);
            }
            showWifiCount();
        } else {
            if (!AccountManager.getInstance().isLoggedIn()) {
                checkTipText.setText(
                        Html.fromHtml("<font color=\"#ff7b05\">首次登录得【100金币】快快领取~</font>"));
                signButton.setVisibility(View.GONE);
            } else {
                checkTipText.setText(R.string.labby_title_checkin);
                signButton.setVisibility(View.VISIBLE);
                signButton.setClickable(true);
            }
            exchangeButton.setVisibility(View.GONE);
            captureItem.getSubtitleRightView().setText("");
        }
    }

    @Override
    public void onLoginSuccess(UserAccount account, boolean isThirdParty) {
        // Integer division by 3600 is above zero only for values of at least 3600: 7200 gives 2
        // and shows the dialog, 3599 gives 0 and skips it. Both fields must pass.
        if ((null != AccountManager.getInstance().userInfoStore)
                && (AccountManager.getInstance().userInfoStore.packetsIn / 3600 > 0)
                && (AccountManager.getInstance().userInfoStore.bytesOut / 3600 > 0)) {
            showLoginRewardDialog();
        }
        // Null forces the fallback branch. Since the user is now logged in, it shows the default
        // check-in tip with a clickable sign button until lobby data arrives.
        updateCheckInView(null);
        fetchUserInfo(true);
        if (isThirdParty) {
            // 如果不是第三方登陆,无需获取account信息
            fetchAccountInfo();
        }
        // Real-name status is queried on every login; the security query above runs only for
        // third-party logins.
        fetchLoginInfo();
        // When the stored user info is flagged, the score page opens with a first_login extra,
        // started through the activity.
        if ((null != getActivity())
                && (null != AccountManager.getInstance().userInfoStore)
                && AccountManager.getInstance().userInfoStore.flagged) {
            Intent intent = new Intent(getActivity(), MyScoreActivity.class);
            intent.putExtra("first_login", true);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onRefreshUser(UserAccount account) {
        // 刷新本地用户信息
        fetchUserInfo(true);
    }

    @Override
    public void onLoginError(String message) {
        refreshUi();
    }

    /**
     * Redraws the check-in row from cached lobby data and hides the tab mark. The cast requires
     * the fragment to be attached to a MainActivity; otherwise it throws ClassCastException, or
     * NullPointerException when detached.
     */
    @Override
    public void onLogout() {
        //刷新签到状态
        updateCheckInView(LobbyInfoManager.getInstance().getLobbyInfo());
        ((MainActivity) getActivity()).setMarkVisible(R.id.icon_mine_mark, false);
    }

    @Override
    public void onLobbyInfoRefresh(HomeData data) {
        fetchUserInfo(true);
    }

    /**
     * Lobby errors are ignored, so the tab keeps whatever it last drew.
     */
    @Override
    public void onLobbyInfoError(int errorCode, String message) {}
}
