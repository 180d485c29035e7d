/*
 * Fills a fixed set of app item views from an AdStyle's app list and sends one exposure report for
 * apps not yet reported. Subclasses build their children in initViews, which both constructors
 * call, and register each item with addAppView. updateView then binds the items in order, starting
 * at an offset and wrapping around the app list, and passes the bound apps to reportExposure.
 */
package com.qihoo360.mobilesafe.apullsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdApp;
import unnamed.AdStyle;
import unnamed.LogUtils;
import unnamed.ReportManager;

public abstract class AppContainerBase extends RelativeLayout {


    /**
     * DEBUG开关
     */
    private static final boolean DEBUG = LogUtils.enabled;

    /**
     * 上下文句柄
     */
    private final Context context;

    /**
     * 应用视图列表
     */
    private final List<AppSingleBase> appViews = new ArrayList<AppSingleBase>();

    /**
     * initViews runs inside this constructor, after context is stored but before any subclass
     * field initializers run, so subclass implementations cannot rely on their own initialized
     * fields.
     */
    public AppContainerBase(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AppContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
    }

    public abstract void initViews();

    public void updateView(AdStyle task) {
        updateView(task, 0);
    }

    /**
     * Items wrap around with modulo. With 5 apps, 3 item views and offset 4, the items get apps 4,
     * 0 and 1. With more item views than apps, the same AdApp is bound to several items.
     */
    public void updateView(AdStyle task, int offset) {
        if (DEBUG) {
            Log.d("AppContainerBase", "updateView offset:" + offset);
        }

        // A null or empty list, or an offset outside 0 to size-1, hides the whole container and
        // skips both binding and reporting.
        if (task == null || task.apps == null || task.apps.size() <= 0 ||
                offset < 0 || offset >= task.apps.size()) {
            //数据非法异常处理
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        //填充所有.
        List<AdApp> apps = new ArrayList<AdApp>();
        for (int i = 0; i < appViews.size(); i++) {
            AdApp appInfo = task.apps.get((offset + i) % task.apps.size());
            appViews.get(i).bind(appInfo);
            apps.add(appInfo);
        }
        
        //执行统计上报操作.
        reportExposure(apps);
    }

    public int getAppCount() {
        return appViews.size();
    }

    protected void addAppView(AppSingleBase appView) {
        appViews.add(appView);
    }
    
    /**
     * 曝光上报
     *
     * @param appInfos 应用信息列表
     */
    private void reportExposure(List<AdApp> appInfos) {
        //过滤上报.
        List<AdApp> reportInfos = new ArrayList<AdApp>();
        // The hidden flag marks an app as already reported. It is set on the AdApp itself, so
        // binding the same instance again adds nothing to the report.
        for (AdApp appInfo : appInfos) {
            if (!appInfo.hidden) {
                appInfo.hidden = true;
                reportInfos.add(appInfo);
            }
        }
        
        //执行上报操作.
        if (reportInfos.size() > 0) {
            // Both batch reports receive the same filtered list. Nothing is sent when every app
            // was already flagged.
            ReportManager.getInstance().reportPvBatch(context, reportInfos);
            ReportManager.getInstance().reportPvBatchViaDj(context, reportInfos);
        }
    }
}
