/*
 * Runs a screen that decodes QR codes and barcodes from the camera or from a picture chosen in the
 * album, and acts on what it finds. onCreate wires the scan view to listener objects built with
 * this activity and starts a background thread that decodes album pictures. Camera scanning is
 * started through triggerStartScanning, which arms a 60-second timeout on the main handler.
 * Decoded results come back through handleScanResultFor, which routes them to a contact, barcode
 * or text screen, a web page, an APK install or download, or a Wi-Fi connection. While the fold
 * view is animating, touch and key input is blocked, and the back key plays the fold animation.
 */
package com.qihoo.freewifi.barcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.qihoo.freewifi.activity.QHStatBaseActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.utils.Base64;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.MD5Utils;
import com.wifi.wn.R;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActivityNames;
import unnamed.ApkInstaller;
import unnamed.BarcodeClickListener;
import unnamed.BarcodeErrorListener;
import unnamed.BarcodeResult;
import unnamed.BarcodeScanHandler;
import unnamed.DecodeHandler;
import unnamed.DecodeResultHandler;
import unnamed.DecodeResultListener;
import unnamed.AppDownloadItem;
import unnamed.DownloadManager;
import unnamed.DownloadStorage;
import unnamed.FlashlightHelper;
import unnamed.FoldFinishHandler;
import unnamed.FoldFinishListener;
import unnamed.FoldState;
import unnamed.LoadingDialog;
import unnamed.NetworkUtil;
import unnamed.RescanHandler;
import unnamed.RescanListener;
import unnamed.ScanErrorListener;
import unnamed.ScanPreparedListener;
import unnamed.ScanModeListener;
import unnamed.ScanToggleListener;
import unnamed.ScanViewHideListener;
import unnamed.ScanViewPreparedListener;
import unnamed.StatReporter;
import unnamed.UrlPatterns;
import unnamed.ViewHideListener;
import unnamed.WifiConfig;
import unnamed.WifiConfigParser;
import unnamed.WifiConnectionManager;

@SuppressWarnings("deprecation")
public class BarcodeScanActivity extends QHStatBaseActivity {

    private static final String logTag = ActivityNames.getBarcodeScanActivityName();
    /**
     * Static, so it is shared by every instance. onResume sets it true and onPause sets it false,
     * and handleScanResultFor reads it to decide whether to prepare the camera again at once.
     */
    public static boolean resumed = true;
    private BarcodeScanView scanView;
    private FlashlightHelper decoderManager;
    /**
     * Bound to its own HandlerThread, so album pictures posted with what 2 are decoded off the
     * main thread; onDestroy quits this looper.
     */
    private DecodeHandler decodeHandler;
    /**
     * Only read and written through the static getDialog and setDialog methods.
     */
    private Dialog dialog;
    /**
     * Created on the thread that builds the activity; what 4 on this handler is the scan timeout.
     */
    private Handler handler = new BarcodeScanHandler(this);
    private LoadingDialog loadingDialog;
    private TextView titleView;
    private TextView titleRightButton;
    private DefaultScanCursorView scanCursorView;
    private RadioGroup typeRadioGroup;
    private ToggleButton flashlightButton;
    private UnfoldableView unfoldableView;
    private View titleBar;
    /**
     * Set by updateLaunchedFlag in both onCreate and onNewIntent; when true, closing the scanner
     * first brings up the home screen.
     */
    private boolean launchedFromLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_scan_layout);
        // Any exception while reading the intent is ignored, which leaves the flag at its default
        // of false.
        try {
            Intent intent = getIntent();
            updateLaunchedFlag(intent);
        } catch (Exception ignore) {
        }
        decoderManager = FlashlightHelper.getInstance();
        HandlerThread decodeThread = new HandlerThread("decodeThread");
        decodeThread.start();
        // getLooper waits until the started thread has prepared its looper, so the thread must be
        // started before this line.
        decodeHandler = new DecodeHandler(this, decodeThread.getLooper());

        scanCursorView = (DefaultScanCursorView) findViewById(R.id.barcode_scan_cursorview);
        scanView = (BarcodeScanView) findViewById(R.id.barcode_scan_scanview);
        scanView.setScanCursorView(scanCursorView);
        scanView.setOnErrorListener(errorListener);
        scanView.setOnPreparedListener(preparedListener);
        scanView.setOnDecodeResultListener(decodeResultListener);
        scanView.setOnCompleteListener(completeListener);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.safecenter_barcode);
        titleView.setTextColor(getResources().getColor(R.color.white));
        View back = findViewById(R.id.back);
        back.setBackgroundResource(R.drawable.barcode_back_bg);
        back.setOnClickListener(clickListener);
        View line = findViewById(R.id.title_left_button_line);
        line.setVisibility(View.GONE);
        titleRightButton = (TextView) findViewById(R.id.title_right_button);
        titleRightButton.setText(R.string.album);
        // The album button starts hidden, and onResume only enables it.
        titleRightButton.setVisibility(View.GONE);
        titleRightButton.setOnClickListener(clickListener);
        titleRightButton.setTextColor(getResources().getColorStateList(R.color.barcode_album_btn_selector));
        titleBar = findViewById(R.id.barcode_scan_title_bar);
        titleBar.setBackgroundResource(R.drawable.barcode_scan_select_picture_bg_normal);
        typeRadioGroup = (RadioGroup) findViewById(R.id.barcode_scan_radiogroup);
        typeRadioGroup.setBackgroundResource(R.drawable.barcode_scan_select_picture_bg_normal);
        // The listener is attached before the check call below, so it also receives the initial QR
        // selection.
        typeRadioGroup.setOnCheckedChangeListener(radioCheckListener);
        typeRadioGroup.check(R.id.barcode_scan_qrcodetype_btn);
        flashlightButton = (ToggleButton) findViewById(R.id.barcode_scan_flashlight_btn);
        // Stays hidden here; startScanning attaches its checked listener only when a flashlight is
        // available.
        flashlightButton.setVisibility(View.GONE);
        unfoldableView = (UnfoldableView) findViewById(R.id.barcode_scan_unfoldableview);
        unfoldableView.setAboveBitmap(R.drawable.barcode_staring_above, R.drawable.barcode_closeinging_above);
        unfoldableView.setBelowBitmap(R.drawable.barcode_staring_below, R.drawable.barcode_closeing_below);
        findViewById(R.id.barcode_scan_flashlight_btn).setOnClickListener(clickListener);
        findViewById(R.id.barcode_scan_qrcodetype_btn).setOnClickListener(clickListener);
        findViewById(R.id.barcode_scan_barcodetype_btn).setOnClickListener(clickListener);

        StatReporter.report("101", "3", "");
    }

    private void startScanning() {
        if (decoderManager.isFlashlightAvailable()) {
            Logger.d(logTag, "configFlashLight");
            flashlightButton.setOnCheckedChangeListener(flashlightCheckListener);
            // The light follows the toggle's current state, so it keeps the user's last choice
            // when scanning restarts.
            decoderManager.setFlashlightOn(flashlightButton.isChecked());
        }
        applyDecoderType(typeRadioGroup.getCheckedRadioButtonId());
        scanView.startScan();
        // Reset the scan view after a minute without a result
        handler.removeMessages(4);
        // Because a pending timeout is removed first, a restart 40 s into a timeout pushes it to a
        // full 60 s from now; onPause also cancels it.
        handler.sendEmptyMessageDelayed(4, 60000L);
        Logger.d("BarcodeScanActivity", "startScanning");
    }

    /**
     * These listeners are built while the activity is constructed, so they already exist when
     * onCreate registers them; each is given this activity, and the static methods at the end of
     * the class expose the private state.
     */
    private ScanErrorListener errorListener = new BarcodeErrorListener(this);
    private FoldFinishListener foldProgressListener = new FoldFinishHandler(this);
    private ScanViewPreparedListener preparedListener = new ScanPreparedListener(this);
    private ViewHideListener completeListener = new ScanViewHideListener(this);
    private DecodeResultListener decodeResultListener = new DecodeResultHandler(this);
    /**
     * Only reachable through getUnfoldProgressListener; onPause clears the fold view's unfold
     * listener.
     */
    private RescanListener unfoldProgressListener = new RescanHandler(this);
    private RadioGroup.OnCheckedChangeListener radioCheckListener = new ScanModeListener(this);
    private CompoundButton.OnCheckedChangeListener flashlightCheckListener = new ScanToggleListener(this);
    private View.OnClickListener clickListener = new BarcodeClickListener(this);

    /**
     * The QR button sets decoder type 2 and the barcode button sets type 1; any other id leaves
     * the scan view's current type unchanged.
     */
    private void applyDecoderType(int checkedRadioButtonId) {
        switch (checkedRadioButtonId) {
            case R.id.barcode_scan_qrcodetype_btn:
                scanView.setDecoderType(2);
                break;
            case R.id.barcode_scan_barcodetype_btn:
                scanView.setDecoderType(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the album picker; requests 1, 2 and 3 close the scanner only when the
        // started screen returns RESULT_OK.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Decode a picture picked from the album
                    scanView.setAutoPrepareMode(false);
                    Uri uri = data.getData();
                    decodeHandler.obtainMessage(2, uri).sendToTarget();
                    // The loading dialog is created once and reused for later picks.
                    if (loadingDialog == null) {
                        loadingDialog = LoadingDialog.create(this);
                    }
                    loadingDialog.show();
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup order: the dialog is dismissed, the decode looper is quit, the views are
        // released, and the four scan-view listeners are detached so the view no longer refers
        // back to this activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Quitting discards any decode messages still queued, so a picture waiting to decode is
        // dropped.
        decodeHandler.getLooper().quit();
        unfoldableView.release();
        scanView.setOnErrorListener(null);
        scanView.setOnPreparedListener(null);
        scanView.setOnDecodeResultListener(null);
        scanView.setOnCompleteListener(null);
        scanCursorView.release();
    }

    /**
     * The checks run in order: vCard, then barcode, then a full URL match on the trimmed text,
     * then a WIFI: prefix on the untrimmed text, and anything left over goes to the text screen.
     * For example, " WIFI:S:x;;" with a leading space ends up on the text screen.
     */
    private void handleScanResult(int decodeType, BarcodeResult result) {
        Logger.d(logTag, result.getText());
        if (result.isVcard()) {
            Intent intent = new Intent(this, VcardScanResultActivity.class);
            // The receiving screens read these extras by the same literal key strings.
            intent.putExtra("com.qihoo.browser.activity.VcardScanResultActivity.barcodeinfo", result);
            startActivity(intent);
            finish();
        } else if (result.isBarcode()) {
            Intent intent = new Intent(this, BarCodeScanResultActivity.class);
            intent.putExtra("com.qihoo.browser.activity.BarCodeScanResultActivity.text", result.getText());
            startActivity(intent);
            finish();
        } else {
            Pattern pattern = UrlPatterns.WEB_URL;
            Matcher matcher = pattern.matcher(result.getText().trim());
            // matches requires the whole trimmed text to be a URL, not just a part of it.
            if (matcher.matches()) {
                loadUrl(result, launchedFromLauncher);
            } else if (result.getText().startsWith("WIFI:")) {
                connectWifiFromString(result.getText());
            } else {
                Intent intent = new Intent(this, TextScanResultActivity.class);
                intent.putExtra("com.qihoo.browser.activity.TextScanResultActivity.text", result.getText());
                startActivity(intent);
                finish();
            }
        }
    }

    private void connectWifiFromString(String content) {
        WifiConfig config;
        config = parseWifiConfig(content);
        // If the parser returns null, nothing happens and the scanner stays open.
        if (config != null) {
            connectWifi(config, this);
        }
    }

    /**
     * Shows a toast, starts the connection with source value 8, and then, because both shown
     * callers pass this activity, always sets result 101 and finishes.
     */
    private void connectWifi(WifiConfig config, Context mContext) {
        Logger.d(logTag, "ssid = " + config.getSsid());
        Toast.makeText(this, "正在连接到网络" + config.getSsid(), Toast.LENGTH_SHORT).show();
        WifiConnectionManager.getExistingInstance().connectWithSource(this, config.getSsid()
                , config.getPassword(), 8);
        if (mContext instanceof BarcodeScanActivity) {
            // The caller receives 101 instead of RESULT_OK or RESULT_CANCELED.
            setResult(101);
            finish();
        }
    }

    private WifiConfig parseWifiConfig(String content) {
        return WifiConfigParser.parse(content);
    }

    private void loadUrl(BarcodeResult result, boolean launchedFromLauncher) {
        Logger.d(logTag, "enter loadUrl =====================================");
        String urlStr = result.getText();
        // A URL carrying this marker may hold a Wi-Fi configuration instead of a page.
        if (urlStr.contains("t=360wifi&d=")) {
            // The d parameter carries a Base64-encoded WIFI: configuration
            String data = urlStr.substring(urlStr.indexOf("d=") + 2);
            try {
                Logger.d(logTag, "360WiFi before decode data = " + data);
                // Bytes are turned into a string with the platform default charset; a decode
                // failure falls through to normal URL handling below.
                String resultData = new String(Base64.decode(data.getBytes()));
                Logger.d(logTag, "360WiFi Barcode String data = " + resultData);
                // Returns once the decoded text contains WIFI:, even if parsing then yields no
                // configuration.
                if (resultData.contains("WIFI:")) {
                    connectWifiFromString(resultData);
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Starts again from the original scanned text, trimmed, so nothing from the branch above
        // carries over.
        urlStr = result.getText().trim();
        Uri uri = Uri.parse(urlStr);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            urlStr = "http://" + urlStr;
        }
        // The extension test ignores case, so both ".apk" and ".APK" take the install path.
        if (!TextUtils.isEmpty(urlStr) && urlStr.toLowerCase().endsWith(".apk")) {
            // The name is the last path segment with every ".apk" removed, or the MD5 of the URL
            // when there is no segment; "a/Game.apk" becomes "Game".
            String fileName = Uri.parse(urlStr).getLastPathSegment();
            if (TextUtils.isEmpty(fileName)) {
                fileName = MD5Utils.getMD5(urlStr);
            } else {
                fileName = fileName.replace(".apk", "");
            }
            File file = DownloadStorage.getInstance().getFileIn(this, AppDownloadItem.folder + File
                    .separator + fileName + ".apk");
            // An APK already in the download folder is opened directly, with no new download.
            if (file.exists()) {
                String pkgName = fileName;
                try {
                    // getPackageArchiveInfo returns null for an archive it can't parse; the
                    // resulting exception is caught, and the file name stays as the package name.
                    PackageInfo packageInfo = getPackageManager()
                            .getPackageArchiveInfo(file.getAbsolutePath(),
                                    PackageManager.GET_ACTIVITIES);
                    pkgName = packageInfo.packageName;
                } catch (Throwable ignore) {
                }
                ApkInstaller.openApkFile(this, file.getAbsolutePath(), pkgName);
                finish();
            } else {
                // With a network, the download starts and the scanner stays open; without one, a
                // toast is shown and the scanner closes. The scanner also closes if starting the
                // download fails.
                if (NetworkUtil.isConnected(this)) {
                    AppDownloadItem downloadInfo = new AppDownloadItem("app",
                            urlStr, 0L, fileName, null);
                    downloadInfo.autoOpen = true;
                    downloadInfo.showToast = false;
                    downloadInfo.statusBarClass = "com.qihoo.freewifi.activity.downloadlistactivity";
                    try {
                        DownloadManager.getInstance().startDownload(this, downloadInfo);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(this, "网络未连接，无法下载", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } else {
            // Every URL that doesn't end in .apk opens in the in-app web screen.
            WebActivity.show(this, urlStr, null);
            finish();
        }
    }

    /**
     * true starts the fold animation and reports its progress to foldProgressListener; false
     * closes the scanner at once, going to the home screen first if it was opened from the
     * launcher.
     */
    public void setFolded(boolean folded) {
        if (folded) {
            unfoldableView.setOnFoldProgressListener(foldProgressListener);
            unfoldableView.fold();
        } else {
            if (launchedFromLauncher){
                navigateHome();
            }

            finish();
        }
    }

    private void navigateHome() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    // Input is swallowed while the fold animation runs
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so nothing reaches the views while the fold view is
        // folding or unfolding.
        return unfoldableView.getState() == FoldState.ISFOLDING
                || unfoldableView.getState() == FoldState.ISUNFOLDING || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The camera key is always consumed, so it gets neither view handling nor default
        // handling; other keys are blocked only during the fold animation.
        return (event.getKeyCode() == KeyEvent.KEYCODE_CAMERA) ||
                unfoldableView.getState() == FoldState.ISFOLDING
                ||
                unfoldableView.getState() == FoldState.ISUNFOLDING || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        Logger.d(logTag, "onResume");
        super.onResume();
        resumed = true;
        // Auto-prepare is off while an album picture is being decoded, so the camera is not
        // reopened on that resume.
        if (scanView.isAutoPrepareMode()) {
            scanView.prepare();
        }
        titleRightButton.setEnabled(true);
    }

    @Override
    public void onPause() {
        Logger.d(logTag, "onPause");
        super.onPause();
        // Stopping the scan, clearing the unfold listener and cancelling the timeout keep both the
        // camera and the timer idle while the screen is hidden.
        resumed = false;
        scanView.stopScan();
        unfoldableView.setOnUnfoldProgressListener(null);
        handler.removeMessages(4);
    }

    @Override
    public void onStop() {
        Logger.d(logTag, "onStop");
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back hides the flashlight toggle and plays the fold animation instead of finishing right
        // away.
        flashlightButton.setVisibility(View.GONE);
        setFolded(true);
    }

    @Override
    public void finish(){
        super.finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d(logTag, "onNewIntent");
        updateLaunchedFlag(intent);
    }

    private void updateLaunchedFlag(Intent intent) {
        // The flag is true only when the categories include LAUNCHER; a null intent or a null
        // category set gives false.
        if (intent != null && intent.getCategories() != null
                && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
            launchedFromLauncher = true;
        } else {
            launchedFromLauncher = false;
        }
    }

    /*
     * Static accessors for the helper classes in package unnamed.
     */

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Exposes the main-thread handler that carries the what 4 scan timeout.
     */
    public static Handler getHandler(BarcodeScanActivity activity) {
        return activity.handler;
    }

    public static Dialog getDialog(BarcodeScanActivity activity) {
        return activity.dialog;
    }

    public static void setDialog(BarcodeScanActivity activity, Dialog dialog) {
        activity.dialog = dialog;
    }

    /**
     * Shows a decoded code. A picture without a code (null) gets a message and the camera scan
     * starts again.
     */
    public static void handleScanResultFor(BarcodeScanActivity activity, int decodeType, BarcodeResult result) {
        // The loading dialog exists only after an album pick, hence the null check.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (result == null) {
            Toast.makeText(activity, R.string.barcode_scan_not_found, Toast.LENGTH_SHORT).show();
            // A failed decode turns auto-prepare back on, so the next onResume also prepares the
            // camera.
            activity.scanView.setAutoPrepareMode(true);
            // If the activity is paused, preparation waits for onResume, which sees auto-prepare
            // is on.
            if (resumed) {
                activity.scanView.prepare();
            }
            return;
        }
        activity.handleScanResult(decodeType, result);
    }

    public static void triggerStartScanning(BarcodeScanActivity activity) {
        // Runs the flashlight setup, applies the decoder type, starts the scan and arms the
        // 60-second timeout.
        activity.startScanning();
    }

    public static void applyDecoderTypeFor(BarcodeScanActivity activity, int checkedRadioButtonId) {
        activity.applyDecoderType(checkedRadioButtonId);
    }

    public static DecodeResultListener getDecodeResultListener(BarcodeScanActivity activity) {
        return activity.decodeResultListener;
    }

    public static UnfoldableView getUnfoldableView(BarcodeScanActivity activity) {
        return activity.unfoldableView;
    }

    public static RescanListener getUnfoldProgressListener(BarcodeScanActivity activity) {
        return activity.unfoldProgressListener;
    }

    public static FlashlightHelper getDecoderManager(BarcodeScanActivity activity) {
        return activity.decoderManager;
    }

    public static ToggleButton getFlashlightButton(BarcodeScanActivity activity) {
        return activity.flashlightButton;
    }

    /**
     * Reflects the most recent intent seen by onCreate or onNewIntent.
     */
    public static boolean isLaunchedFromLauncher(BarcodeScanActivity activity) {
        return activity.launchedFromLauncher;
    }

    public static void navigateHomeFor(BarcodeScanActivity activity) {
        // Sends a home-screen intent; the scanner itself stays open until something calls finish.
        activity.navigateHome();
    }
}
