/*
 * Runs a Wi-Fi speed test screen. It picks a download package and lets helper classes download it
 * while a Timer task samples device-wide byte counters through sampleSpeed and a gauge animates.
 * When the run ends it shows a verdict with either result buttons or an app list, and caches and
 * reports the speed on the current access point. Helper classes reach private fields and methods
 * only through the static accessors that take the activity, while url, isFinish, testCancelled and
 * sampleCount are static and so shared by every instance. A run goes through startTest, which
 * builds a fresh executor, then startTestCycle, which resets sample state and calls initTimer
 * before scheduling; stopTest and onDestroy tear it down.
 */
package com.qihoo.freewifi.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.view.RotatePointer;
import com.qihoo.freewifi.widget.DjAppItemView;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActivityNames;
import unnamed.AdItemClickListener;
import unnamed.AdListCallback;
import unnamed.AdIconLoadListener;
import unnamed.AdReportUtil;
import unnamed.AdAppInfo;
import unnamed.AppPackageConfig;
import unnamed.GaugeAnimThread;
import unnamed.ListenerImageLoader;
import unnamed.NetworkUtil;
import unnamed.PackageItem;
import unnamed.SpeedSampleTask;
import unnamed.SpeedSamplingRunnable;
import unnamed.SpeedTestCallback;
import unnamed.SpeedTestHandler;
import unnamed.SpeedTextUpdater;
import unnamed.StartTestClickListener;
import unnamed.StatReporter;
import unnamed.StopTestClickListener;
import unnamed.WifiConnectionManager;
import unnamed.WifiDisconnectListener;
import unnamed.WifiRequests;
import unnamed.WifiSpeedLogCallback;
import unnamed.WifiStateListener;

/**
 * 网络速度测试
 */
public class SpeedTestActivityNew extends BaseActivity implements View.OnClickListener {


    public static final String TAG = ActivityNames.getSpeedTestActivityNewName();
    private TextView resultBtn2;
    private TextView resultBtn1;
    private Button stopTestBtn;
    private Button testBtn;
    private TextView instructTV;
    private TextView speedTV;
    private TextView statusSpeedTV;
    private Button switchBtn;
    private TextView adtipTV;
    private LinearLayout djAppListLayout;
    private LinearLayout djAppSpeedLayout;
    private RotatePointer txsRotatePointer;

    /**
     * Gauge progress, read and written by helpers through getProgress and setProgress; reset to 0
     * at each cycle start.
     */
    private int degree = 0;// 角度
    /**
     * Bytes counted between the last two samples; it stays -1 after a reset until a second sample,
     * so the first sampleSpeed call of a run returns -1.
     */
    private long rx_bs = -1; // 网速变化
    /**
     * Received plus sent byte total at the previous sample; -1 means no baseline has been taken
     * yet.
     */
    private long tx_old = -1; // 网速变化
    /**
     * Sample limit, restored to 15 whenever a package is picked; helpers may change it through
     * setSampleLimit.
     */
    private int testTimes = 15; // 15次
    private int tickCount = 0;
    /**
     * Interval in ms between timer ticks; sampleSpeed divides by period / 1000 in long arithmetic,
     * so any value below 1000 falls back to a divisor of 1.
     */
    private long period = 1000; // 1000ms
    private List<Integer> xlist = new ArrayList<Integer>();
    private List<Long> txsList = new ArrayList<Long>();
    private View resultLayout;
    /**
     * Static, so every instance sees the same value; it is set from the picked package before the
     * sampling runnable starts.
     */
    private static String url = "";
    private ExecutorService executor;
    private Timer timer;
    private TimerTask task;
    //关闭监听连接WiFi
    WifiStateListener wifiListener = new WifiDisconnectListener(this);

    /**
     * Its file is deleted before a new package is picked and again in onDestroy.
     */
    private PackageItem pi = null;

    /**
     * Filled asynchronously by AdListCallback after loadAdList clears it; showResult checks it to
     * choose between the app list and the result buttons.
     */
    private List<AdAppInfo> adList = new ArrayList<AdAppInfo>();

    private View.OnClickListener imgOnclick = new AdItemClickListener(this);

    //是否完成测速
    private static boolean isFinish = false;

    // 广告展现时间
    private long adShowTime;

    /**
     * Shared with helper classes through getUiHandler.
     */
    private Handler handler = new SpeedTestHandler(this);

    // Accessors used by the sampling, download, gauge and button helper classes.

    public static boolean isResultLocked() {
        // Reads the static isFinish flag; while it is true, showResult returns without touching
        // the UI, for any instance.
        return isFinish;
    }

    public static void setResultLocked(boolean locked) {
        isFinish = locked;
    }

    /**
     * testCancelled is set by stopTest and cleared by initTimer, so it reflects the latest run of
     * any instance.
     */
    public static boolean isTestCancelled() {
        return testCancelled;
    }

    public static void setTestCancelled(boolean cancelled) {
        testCancelled = cancelled;
    }

    /** Counts the prefetch downloads of all runs; returns the new count (1 for the first). */
    public static int incrementSampleCount() {
        return ++sampleCount;
    }

    public static String getTargetUrl() {
        return url;
    }

    public static int getTickCount(SpeedTestActivityNew activity) {
        return activity.tickCount;
    }

    public static void setTickCount(SpeedTestActivityNew activity, int count) {
        activity.tickCount = count;
    }

    /**
     * Post-increment: returns the count before adding one, e.g. 0 on the first call after
     * startTestCycle resets it.
     */
    public static int nextTickCount(SpeedTestActivityNew activity) {
        return activity.tickCount++;
    }

    public static int getSampleLimit(SpeedTestActivityNew activity) {
        return activity.testTimes;
    }

    public static void setSampleLimit(SpeedTestActivityNew activity, int limit) {
        activity.testTimes = limit;
    }

    /**
     * Cancels only the TimerTask; the Timer and the task field are left as they are, unlike
     * stopTest.
     */
    public static void cancelTestTask(SpeedTestActivityNew activity) {
        if (activity.task != null) {
            activity.task.cancel();
        }
    }

    public static Timer getTimer(SpeedTestActivityNew activity) {
        return activity.timer;
    }

    public static ExecutorService getExecutor(SpeedTestActivityNew activity) {
        return activity.executor;
    }

    public static List<Long> getSpeedList(SpeedTestActivityNew activity) {
        return activity.txsList;
    }

    public static List<Integer> getSampleList(SpeedTestActivityNew activity) {
        return activity.xlist;
    }

    public static int getSpeedLevel(SpeedTestActivityNew activity, long byteCount) {
        return activity.level(byteCount);
    }

    public static void startSamplingWith(SpeedTestActivityNew activity, int total) {
        activity.startSampling(total);
    }

    /**
     * Not a pure getter: each call moves the byte baseline forward and may post a text update to
     * the UI thread.
     */
    public static long getSampleSpeed(SpeedTestActivityNew activity) {
        return activity.sampleSpeed();
    }

    public static Handler getUiHandler(SpeedTestActivityNew activity) {
        return activity.handler;
    }

    /**
     * The long speed widens to the float parameter of showResult.
     */
    public static void showResultFor(SpeedTestActivityNew activity, long speed, boolean isReport) {
        activity.showResult(speed, isReport);
    }

    public static void reportSpeedFor(SpeedTestActivityNew activity, boolean isFinish) {
        activity.reportSpeed(isFinish);
    }

    public static void startSpeedTest(SpeedTestActivityNew activity) {
        activity.startTest();
    }

    public static void stopTest(SpeedTestActivityNew activity) {
        activity.stopTest();
    }

    public static RotatePointer getPointer(SpeedTestActivityNew activity) {
        return activity.txsRotatePointer;
    }

    public static int getProgress(SpeedTestActivityNew activity) {
        return activity.degree;
    }

    public static void setProgress(SpeedTestActivityNew activity, int progress) {
        activity.degree = progress;
    }

    public static long getBytesDelta(SpeedTestActivityNew activity) {
        return activity.rx_bs;
    }

    public static void setBytesDelta(SpeedTestActivityNew activity, long delta) {
        activity.rx_bs = delta;
    }

    public static void setLastTotalBytes(SpeedTestActivityNew activity, long total) {
        activity.tx_old = total;
    }

    public static SpannableStringBuilder formatSpeedText(SpeedTestActivityNew activity, String text) {
        return activity.formatSpeedSpan(text);
    }

    public static Spanned getSpeedSummary(SpeedTestActivityNew activity) {
        return activity.buildPreviousSpeedText();
    }

    public static Button getStartButton(SpeedTestActivityNew activity) {
        return activity.testBtn;
    }

    public static Button getStopButton(SpeedTestActivityNew activity) {
        return activity.stopTestBtn;
    }

    public static TextView getSpeedText(SpeedTestActivityNew activity) {
        return activity.speedTV;
    }

    public static TextView getDescText(SpeedTestActivityNew activity) {
        return activity.instructTV;
    }

    public static TextView getJokeText(SpeedTestActivityNew activity) {
        return activity.adtipTV;
    }

    public static TextView getStatusText(SpeedTestActivityNew activity) {
        return activity.statusSpeedTV;
    }

    public static List<AdAppInfo> getAdList(SpeedTestActivityNew activity) {
        return activity.adList;
    }

    public static long getAdShowTime(SpeedTestActivityNew activity) {
        return activity.adShowTime;
    }

    /** The package this run downloads, or null before the first run. */
    public static PackageItem getPackageItem(SpeedTestActivityNew activity) {
        return activity.pi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speedtest_layout);
        // initViews looks up views, so it must follow setContentView.
        initViews();

        WifiConnectionManager wifiAc = WifiConnectionManager.getExistingInstance();
        AccessPoint ap = wifiAc.getCurrentAccessPoint();
        // Header title used when there is no access point or its SSID is empty.
        String ssid = "WiFi测速";
        if (null != ap && !TextUtils.isEmpty(ap.ssid())) {
            ssid = ap.ssid();
        }
        initHeader1(ssid);

        //添加连接断开的监听，(直连WiFi)
        WifiConnectionManager.getExistingInstance().addListener(wifiListener);

        //如果url配置不存在或者不可用，那么需要后台上报，
        if (AppPackageConfig.getInstance().loadConfig()) {
            // When the package config loads, the speed is reported with false and a test starts at
            // once; otherwise it is reported with true and no test starts until the start button
            // is pressed.
            reportSpeed(false);
            startTest();
        } else {
            reportSpeed(true);
        }

        //在测速页面
        StatReporter.report("102", "4", "");
    }

    /**
     * 上报测速信息
     */
    private void reportSpeed(boolean isFinish) {
        WifiConnectionManager wifiAc = WifiConnectionManager.getExistingInstance();
        AccessPoint ap = wifiAc.getCurrentAccessPoint();
        double speed = 0;
        if (ap != null && !TextUtils.isEmpty(ap.testSpeed())) {
            // showResult caches the speed as a string; dividing by 1024 turns e.g. "204800.0" into
            // 200.0. With no access point or no cached speed, 0 is sent.
            speed = Util.getDouble(ap.testSpeed()) / 1024;
        }
        WifiRequests.queryBySpeed(String.valueOf(speed), new SpeedTestCallback(this ,isFinish));
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        // Puts the gauge pointer in its start position with an empty second sweep before any
        // sample arrives.
        txsRotatePointer = (RotatePointer) findViewById(R.id.rp_tspeed_pointer);
        txsRotatePointer.setVisibility(View.VISIBLE);
        txsRotatePointer.setPointer(txsRotatePointer);
        txsRotatePointer.setPointerRotate(180.0f);
        txsRotatePointer.setfirstSweepAngle(180);
        txsRotatePointer.setRotate(0);
        txsRotatePointer.setSecondSpinColor(0xFF00FF00);
        txsRotatePointer.setsecondSweepAngle(0);
        txsRotatePointer.setSecondSpinColor(0xFF0063D2);

        resultBtn1 = (TextView) findViewById(R.id.btn_result_1);
        resultBtn2 = (TextView) findViewById(R.id.btn_result_2);
        // Both result buttons go to onClick, which dispatches on their current label.
        resultBtn1.setOnClickListener(this);
        resultBtn2.setOnClickListener(this);

        switchBtn = (Button) findViewById(R.id.btn_switch);

        // In onClick this button closes the activity.
        switchBtn.setOnClickListener(this);

        speedTV = (TextView) findViewById(R.id.tv_t_speed);
        adtipTV = (TextView) findViewById(R.id.tv_joke);

        //结果显示区
        resultLayout = findViewById(R.id.view_result);
        // The result area and the app list stay hidden until showResult decides which one to show.
        resultLayout.setVisibility(View.GONE);

        //下载广告布局
        djAppListLayout = (LinearLayout) findViewById(R.id.dj_app_list);
        djAppSpeedLayout = (LinearLayout) findViewById(R.id.dj_app_layout);
        djAppSpeedLayout.setVisibility(View.GONE);

        stopTestBtn = (Button) findViewById(R.id.btn_tspeed_stop);
        // StartTestClickListener resets and stops a run, StopTestClickListener starts one.
        stopTestBtn.setOnClickListener(new StartTestClickListener(this));

        testBtn = (Button) findViewById(R.id.btn_tspeed);
        testBtn.setOnClickListener(new StopTestClickListener(this));

        //测试描述信息
        instructTV = (TextView) findViewById(R.id.tv_tspeed_desc);
        //速度信息
        statusSpeedTV = (TextView) findViewById(R.id.tv_status_speed);

        statusSpeedTV.setVisibility(View.VISIBLE);
        // Idle state: a prompt plus the previous or average speed; startTest hides the status
        // line.
        instructTV.setText("点绿色按钮开始测速");
        statusSpeedTV.setText(buildPreviousSpeedText());
    }

    /**
     * 按照上次测速的速度显示
     */
    private Spanned buildPreviousSpeedText() {
        WifiConnectionManager wifiAc = WifiConnectionManager.getExistingInstance();
        AccessPoint ap = wifiAc.getCurrentAccessPoint();
        if (null != ap && ap.testSpeed() != null) {
            double speed = 0;
            try {
                // A cached value that fails to parse leaves speed at 0, so the method falls
                // through to the crowd average.
                speed = Double.valueOf(ap.testSpeed());
            } catch (Exception e) {
            }
            if (speed > 0) {
                return Html.fromHtml("上次测速为 " + "<font color=\"" + "#0d8cf3"
                        + "\">" + Util.speedMethodNormal((float) speed));
            }
        }
        if (null != ap && null != ap.apInfo()) {
            // avgSpeed is scaled by 1024 so that it goes through the same formatter as the cached
            // test speed, the inverse of the division in reportSpeed.
            double speed = ap.apInfo().avgSpeed * 1024;
            if (speed > 0) {
                return Html.fromHtml("网友平均测速 " + "<font color=\""
                        + "#0d8cf3" + "\">"
                        + Util.speedMethodNormal((float) speed));
            }
        }
        // Reached with no access point, or when neither speed is positive.
        return Html.fromHtml("尚未测速");
    }

    /**
     * 开始测试
     */
    private void startTest() {
        // An executor from an earlier run is shut down so that its threads are interrupted before
        // a new pool replaces it.
        if (null != this.executor && !this.executor.isShutdown()) {
            this.executor.shutdownNow();
            this.executor = null;
        }
        resultLayout.setVisibility(View.GONE);
        djAppSpeedLayout.setVisibility(View.GONE);
        switchBtn.setVisibility(View.GONE);

        // A new three-thread pool for each run; the download runnable of startTestCycle is
        // submitted to it.
        this.executor = Executors.newScheduledThreadPool(3);

        // The gauge text starts at a formatted zero speed.
        speedTV.setText(formatSpeedSpan(Util.speedMethodNormal(0)));

        stopTestBtn.setVisibility(View.VISIBLE);
        testBtn.setVisibility(View.GONE);
        statusSpeedTV.setVisibility(View.GONE);
        //将标题设置成测试速度信息
        speedTV.setVisibility(View.VISIBLE);

        // A configured joke is shown during the test; without one, a plain waiting message is
        // shown.
        String joke = AppPackageConfig.getInstance().getJoke();
        if (!TextUtils.isEmpty(joke)) {
            instructTV.setText("亲，测速中，看个段子");
            adtipTV.setText(Html.fromHtml(joke));
            adtipTV.setVisibility(View.VISIBLE);
        } else {
            instructTV.setText("亲，正在测速中，请稍后...");
            adtipTV.setVisibility(View.GONE);
        }

        // 加载下载应用列表
        loadAdList();

        startTestCycle();
    }

    /**
     * Enlarges the unit and the character before it to 20dp; e.g. in "12.5 KB/s" the unit starts
     * at index 5, so the span covers 4 to 9. B/s is tested last because it is a substring of the
     * other three units. While the activity is finishing, the text is returned without spans.
     */
    private SpannableStringBuilder formatSpeedSpan(String text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        if (!isFinishing()) {
            if (text.contains("GB/s")) {
                int pos = text.indexOf("GB/s");
                spannable.setSpan(new AbsoluteSizeSpan(Util.dpToPx(20, this)),
                        (pos - 1), text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (text.contains("KB/s")) {
                int pos = text.indexOf("KB/s");
                spannable.setSpan(new AbsoluteSizeSpan(Util.dpToPx(20, this)),
                        (pos - 1), text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (text.contains("MB/s")) {
                int pos = text.indexOf("MB/s");
                spannable.setSpan(new AbsoluteSizeSpan(Util.dpToPx(20, this)),
                        (pos - 1), text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (text.contains("B/s")) {
                int pos = text.indexOf("B/s");
                spannable.setSpan(new AbsoluteSizeSpan(Util.dpToPx(20, this)),
                        (pos - 1), text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }


    /**
     * 测速结束后显示结果
     */
    private void showResult(float sp, boolean isReport) {
        // Once the static lock is set, every later call is a no-op, including calls from another
        // instance.
        if (isFinish) {
            return;
        }

        String teluguTxt = "";
        String speedTxt = "";
        if (!isFinishing()) {
            stopTestBtn.setVisibility(View.GONE);
            testBtn.setVisibility(View.VISIBLE);
            adtipTV.setVisibility(View.GONE);
            speedTV.setText(formatSpeedSpan(Util.speedMethodNormal(sp)));

            int imgRes1 = R.drawable.btn_speed_video;
            int imgRes2 = R.drawable.btn_speed_game;

            // Example: sp = 51200 (50 x 1024) falls between 20 x 1024 and 80 x 1024, giving 较慢
            // with news and joke icons; anything below 1024 gives 特慢 with the default icons.
            if (sp < 1024) {
                teluguTxt = "当前网速太慢，请检查";
                speedTxt = "特慢";
            } else if (sp >= 1024 && sp < 1024 * 20) {
                teluguTxt = "当前网速可使用聊天软件";
                speedTxt = "很慢";
                imgRes1 = R.drawable.btn_speed_news;
                imgRes2 = R.drawable.btn_speed_joke;
            } else if (sp >= 1024 * 20 && sp < 1024 * 80) {
                teluguTxt = "当前网速可正常打开网页";
                speedTxt = "较慢";
                imgRes1 = R.drawable.btn_speed_news;
                imgRes2 = R.drawable.btn_speed_joke;
            } else if (sp >= 1024 * 80 && sp < 1024 * 150) {
                teluguTxt = "当前网速可流畅玩游戏";
                speedTxt = "流畅";
            } else if (sp >= 1024 * 150) {
                teluguTxt = "网速碉堡了<br/>即刻下载推荐应用畅享高速WiFi";
                speedTxt = "很快";
            }
            instructTV.setText(Html.fromHtml(teluguTxt));
            Logger.e(TAG, "showResult mDJAdInfoList : " + adList);

            // A loaded app list replaces the result buttons at any speed.
            if (null != adList && !adList.isEmpty()) {
                showAdList();
            } else {
                // At the slowest level no result buttons appear, only the switch button, which
                // closes the page.
                if (speedTxt.equals("特慢")) {
                    resultLayout.setVisibility(View.GONE);
                    switchBtn.setVisibility(View.VISIBLE);
                } else {
                    // Labels follow the chosen icons, and onClick later dispatches on these
                    // labels.
                    if (imgRes1 == R.drawable.btn_speed_news) {
                        resultBtn1.setText("看看新闻");
                    }
                    if (imgRes2 == R.drawable.btn_speed_joke) {
                        resultBtn2.setText("笑话段子");
                    }
                    if (imgRes1 == R.drawable.btn_speed_video) {
                        resultBtn1.setText("看看视频");
                    }
                    if (imgRes2 == R.drawable.btn_speed_game) {
                        resultBtn2.setText("玩玩游戏");
                    }
                    Drawable imgDrawable1 = getResources().getDrawable(imgRes1);
                    resultBtn1.setCompoundDrawablesWithIntrinsicBounds(null,
                            imgDrawable1, null, null);
                    Drawable imgDrawable2 = getResources().getDrawable(imgRes2);
                    resultBtn2.setCompoundDrawablesWithIntrinsicBounds(null,
                            imgDrawable2, null, null);
                    resultLayout.setVisibility(View.VISIBLE);
                    switchBtn.setVisibility(View.GONE);
                }
            }
            WifiConnectionManager wifiAc = WifiConnectionManager.getExistingInstance();
            AccessPoint ap = wifiAc.getCurrentAccessPoint();

            // Sent only when isReport is true, with the value sp / 1024.
            if (ap != null && isReport) {
                WifiRequests.reportSpeed(ap, String.valueOf(sp / 1024),
                        new WifiSpeedLogCallback(this));
            }

            // 缓存速度
            if (null != ap) {
                // Cached on the access point as a string; buildPreviousSpeedText and reportSpeed
                // read it back.
                ap.testSpeed(String.valueOf(sp));
                wifiAc.updateAccessPoint(ap);
            }
        }
    }


    /**
     * 速度动画
     *
     * @param total 最终测速
     */
    private void startSampling(int total) {
        // GaugeAnimThread drives the gauge towards total on its own thread.
        GaugeAnimThread timer = new GaugeAnimThread(this, total);
        timer.start();
    }


    /**
     * 停止测试
     */
    private void stopTest() {
        // The flag is set first so that helpers checking isTestCancelled can stop; the executor
        // keeps running until startTest or onDestroy shuts it down.
        markTestCancelled();
        if (null != task) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so initTimer creates a new one each cycle;
            // purge drops cancelled tasks from its queue.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * 测速
     */
    private void startTestCycle() {
        // Without Wi-Fi the run stops with a toast and no result is shown.
        if (!NetworkUtil.isWifiConnected(Application.getContext())) {
            Util.showToast(SpeedTestActivityNew.this, "您的WiFi已断开，无法测速");
            stopTest();
        } else {
            // Per-run state is reset before the new timer and task are created.
            xlist.clear();
            txsList.clear();
            txsRotatePointer.setsecondSweepAngle(0);
            rx_bs = -1;
            tx_old = -1;
            degree = 0;
            tickCount = 0;
            // initTimer also clears testCancelled, undoing an earlier stopTest.
            initTimer();

            // 清理上次的下载包
            if(pi != null){
                // The previous download file is removed before a new package is picked.
                pi.deleteFile();
            }
            pi = AppPackageConfig.getInstance().pickPackage();
            // With no package or an empty download URL, showResult(0, false) runs, which gives the
            // 特慢 view unless an app list has already loaded.
            if (null != pi && !TextUtils.isEmpty(pi.downUrl)) {
                testTimes = 15;
                // Set before the runnable starts so that getTargetUrl returns this package's
                // address.
                url = pi.downUrl;
                executor.execute(new SpeedSamplingRunnable(this));
                // First tick after 10 ms, then one every period ms.
                timer.schedule(task, 10, period);
            } else {
                // 没有可下载的包时直接显示结果
                showResult(0, false);
            }
        }
    }


    /**
     * 初始化变量
     */
    private void initTimer() {
        timer = new Timer();
        task = new SpeedSampleTask(this);
        // Clears any cancellation left by an earlier stopTest so the new run's helpers do not stop
        // at once.
        testCancelled = false;
    }

    /**
     * Static and shared by all instances; helpers read it through isTestCancelled.
     */
    private static boolean testCancelled = false;

    private void markTestCancelled() {
        testCancelled = true;
    }

    /**
     * Static, so the count continues across runs and instances.
     */
    private static int sampleCount = 0;

    /**
     * 计算传输速度
     */
    private long sampleSpeed() {
        // Counts every byte the device receives and sends, not only this download, so other
        // traffic adds to the measured speed.
        long tx_bs = TrafficStats.getTotalRxBytes()
                + TrafficStats.getTotalTxBytes();

        // The first call after a reset only records a baseline; rx_bs keeps -1 and the method
        // returns -1.
        if (tx_old == -1) {
            tx_old = tx_bs;
        } else {
            // Example: totals of 5,000,000 and then 5,300,000 give rx_bs = 300,000, which
            // SpeedTextUpdater then shows on the UI thread.
            rx_bs = tx_bs - tx_old;
            runOnUiThread(new SpeedTextUpdater(this));
            tx_old = tx_bs;
        }

        // period / 1000 is long division, so 1000 gives 1; any period under 1000 gives 0, which is
        // replaced by 1, so the result is bytes per tick.
        float sp = period / 1000;
        if (sp == 0) {
            sp = 1;
        }
        return (long) (rx_bs / sp);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, " on destory() ... ");
        // Stops the timer, interrupts executor threads with shutdownNow, removes the listener
        // added in onCreate and deletes the downloaded package file.
        stopTest();
        if (null != executor) {
            executor.shutdownNow();
            executor = null;
        }

        WifiConnectionManager.getExistingInstance().removeListener(wifiListener);
        if(pi != null){
            pi.deleteFile();
            pi = null;
        }
    }

    private int level(long byteCount) {
        // Maps bytes per tick to a gauge level from 0 to 175 in steps of 5 to 15; e.g. 30,720 (30
        // x 1024) lies between 20 x 1024 and 50 x 1024 and gives 10. Values below 1024, including
        // the -1 from a first sample, give 0, and anything from 5529.6 x 1024 upward gives 175.
        int level = 175;
        if (byteCount < 1024) {
            level = 0;
        } else if (byteCount < 1024 * 20 && byteCount >= 1024) {
            level = 5;
        } else if (byteCount < 1024 * 50 && byteCount >= 1024 * 20) {
            level = 10;
        } else if (byteCount < 1024 * 70 && byteCount >= 1024 * 50) {
            level = 15;
        } else if (byteCount < 1024 * 100 && byteCount >= 1024 * 70) {
            level = 20;
        } else if (byteCount < 1024 * 120 && byteCount >= 1024 * 100) {
            level = 25;
        } else if (byteCount < 1024 * 150 && byteCount >= 1024 * 120) {
            level = 30;
        } else if (byteCount < 1024 * 170 && byteCount >= 1024 * 150) {
            level = 40;
        } else if (byteCount < 1024 * 220 && byteCount >= 1024 * 170) {
            level = 45;
        } else if (byteCount < 1024 * 250 && byteCount >= 1024 * 220) {
            level = 50;
        } else if (byteCount < 1024 * 270 && byteCount >= 1024 * 250) {
            level = 55;
        } else if (byteCount < 1024 * 300 && byteCount >= 1024 * 270) {
            level = 60;
        } else if (byteCount < 1024 * 350 && byteCount >= 1024 * 300) {
            level = 65;
        } else if (byteCount < 1024 * 400 && byteCount >= 1024 * 350) {
            level = 70;
        } else if (byteCount < 1024 * 450 && byteCount >= 1024 * 400) {
            level = 75;
        } else if (byteCount < 1024 * 480 && byteCount >= 1024 * 450) {
            level = 80;
        } else if (byteCount < 1024 * 500 && byteCount >= 1024 * 480) {
            level = 90;
        } else if (byteCount < 1024 * 550 && byteCount >= 1024 * 500) {
            level = 95;
        } else if (byteCount < 1024 * 600 && byteCount >= 1024 * 550) {
            level = 100;
        } else if (byteCount < 1024 * 650 && byteCount >= 1024 * 600) {
            level = 105;
        } else if (byteCount < 1024 * 700 && byteCount >= 1024 * 650) {
            level = 110;
        } else if (byteCount < 1024 * 750 && byteCount >= 1024 * 700) {
            level = 115;
        } else if (byteCount < 1024 * 800 && byteCount >= 1024 * 750) {
            level = 120;
        } else if (byteCount < 1024 * 850 && byteCount >= 1024 * 800) {
            level = 125;
        } else if (byteCount < 1024 * 1000 && byteCount >= 1024 * 850) {
            // From here the bounds are fractional and compared as doubles, e.g. 1331.2 x 1024 =
            // 1363148.8.
            level = 130;
        } else if (byteCount < 1024 * 1331.2 && byteCount >= 1024 * 1000) {
            level = 135;
        } else if (byteCount < 1024 * 1945.6 && byteCount >= 1024 * 1331.2) {
            level = 140;
        } else if (byteCount < 1024 * 2457.6 && byteCount >= 1024 * 1945.6) {
            level = 145;
        } else if (byteCount < 1024 * 3481.6 && byteCount >= 1024 * 2457.6) {
            level = 150;
        } else if (byteCount < 1024 * 5529.6 && byteCount >= 1024 * 3481.6) {
            level = 165;
        } else if (byteCount < 1024 * 10240 && byteCount >= 1024 * 5529.6) {
            level = 175;
        }

        return level;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // The result buttons dispatch on the label set by showResult; a label matching neither
        // case opens MainActivity on tab 1. Each result-button branch then finishes this activity.
        switch (id) {
            case R.id.btn_switch:
                finish();
                break;
            case R.id.btn_result_1:
                String resultStr1 = resultBtn1.getText().toString();
                if (resultStr1.equals("看看视频")) {
                    WebActivity.jumpUrl(this,
                            "http://video.m.example/?src=app", "看视频");
                } else if (resultStr1.equals("看看新闻")) {
                    WebActivity.jumpUrl(this,
                            "http://news.m.example/?src=app#news", "今日新闻");
                } else {
                    Intent updateIntent = new Intent(this, MainActivity.class);
                    updateIntent.putExtra("tab", 1);
                    startActivity(updateIntent);
                }
                finish();
                break;
            case R.id.btn_result_2:
                String resultStr2 = resultBtn2.getText().toString();
                if (resultStr2.equals("玩玩游戏")) {
                    Intent updateIntentPlayGame = new Intent(this, PlayGameActivity.class);
                    startActivity(updateIntentPlayGame);
                } else if (resultStr2.equals("笑话段子")) {
                    WebActivity.jumpUrl(this, "http://joke.m.example/joke/?src=app",
                            "笑话段子");
                } else {
                    Intent updateIntent = new Intent(this, MainActivity.class);
                    updateIntent.putExtra("tab", 1);
                    startActivity(updateIntent);
                }
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 加载下载应用列表
     */
    private void loadAdList() {
        Logger.e(TAG, "loadAdList start");
        // Cleared before the request so that a new run never shows the list from the previous run.
        adList.clear();
        WifiRequests.queryQ(new AdListCallback(this));
    }

    /**
     * 显示下载应用列表
     */
    private void showAdList() {
        djAppListLayout.removeAllViews();

        if (null != adList && !adList.isEmpty()) {
            // Items are numbered from 1 in list order into status before they are displayed.
            int status = 1;
            for (AdAppInfo item : adList) {
                item.status = status;
                DjAppItemView itemView = new DjAppItemView(this);
                itemView.setTag(item);
                itemView.getNameView().setText(item.name);
                itemView.setOnClickListener(imgOnclick);
                loadAdImage(item.img, itemView.getIconView());
                djAppListLayout.addView(itemView);
                status++;
            }

            resultLayout.setVisibility(View.GONE);
            djAppSpeedLayout.setVisibility(View.VISIBLE);
            // The show time is kept for impression reporting and exposed through getAdShowTime.
            adShowTime = System.currentTimeMillis();
            AdReportUtil.reportImpressions(adList, adShowTime, "2");
        }
    }

    private void loadAdImage(String imgUrl, ImageView img) {
        // The listener receives both the URL and the target view.
        ListenerImageLoader.getInstance().displayImage(imgUrl, img,
                new AdIconLoadListener(this,imgUrl ,img));
    }


}
