/*
 * Sends ad-app event reports by building a ReportFetchTask or DjReportTask from a list of AdApp
 * items and an event tag ("pv", "click", "downloaded", "installed", "opened" or "canceled"), then
 * calling fetch. Single-app events wrap the app in a new one-item list, while page views take the
 * caller's list. The private constructor makes getInstance the only way to get an instance. No
 * state is kept between calls.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ReportManager {

  private static ReportManager instance;

  public static ReportManager getInstance() {
    // Created on the first call and returned unchanged on every later call.
    if (instance == null) {
      instance = new ReportManager();
    }
    return instance;
  }

  private ReportManager() {
  }

  // PV上报
  public void reportPvBatch(Context context, List<AdApp> apList) {
    // The caller's list is handed to the task directly, not copied here.
    ReportFetchTask reportFetchTask = new ReportFetchTask(context, apList, "pv");
    reportFetchTask.fetch();
  }

  // 点击上报
  public void reportClick(Context context, AdApp app) {
    // A fresh one-element list per call lets single events reuse the list-based task constructor.
    List<AdApp> apList = new ArrayList<AdApp>();
    apList.add(app);
    ReportFetchTask reportFetchTask = new ReportFetchTask(context, apList, "click");
    reportFetchTask.fetch();
  }

  // 下载完成
  public void reportDownloaded(Context context, AdApp app) {
    List<AdApp> apList = new ArrayList<AdApp>();
    apList.add(app);
    ReportFetchTask reportFetchTask = new ReportFetchTask(context, apList, "downloaded");
    reportFetchTask.fetch();
  }

  // 安装
  public void reportInstalled(Context context, AdApp app) {
    List<AdApp> apList = new ArrayList<AdApp>();
    apList.add(app);
    ReportFetchTask reportFetchTask = new ReportFetchTask(context, apList, "installed");
    reportFetchTask.fetch();
  }

  // 打开
  public void reportOpened(Context context, AdApp app) {
    List<AdApp> apList = new ArrayList<AdApp>();
    apList.add(app);
    ReportFetchTask reportFetchTask = new ReportFetchTask(context, apList, "opened");
    reportFetchTask.fetch();
  }

  // 取消
  public void reportCanceled(Context context, AdApp app) {
    List<AdApp> apList = new ArrayList<AdApp>();
    apList.add(app);
    ReportFetchTask reportFetchTask = new ReportFetchTask(context, apList, "canceled");
    reportFetchTask.fetch();
  }

  // PV上报
  public void reportPvBatchViaDj(Context context, List<AdApp> apList) {
    // Uses the same "pv" and "click" tags as the ReportFetchTask methods but sends them through
    // DjReportTask; only these two events have a Dj variant.
    DjReportTask djReportTask = new DjReportTask(context, apList, "pv");
    djReportTask.fetch();
  }

  // 点击上报
  public void reportClickViaDj(Context context, AdApp app) {
    List<AdApp> apList = new ArrayList<AdApp>();
    apList.add(app);
    DjReportTask djReportTask = new DjReportTask(context, apList, "click");
    djReportTask.fetch();
  }
}
