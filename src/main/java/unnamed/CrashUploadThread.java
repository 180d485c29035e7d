/*
 * Background thread that posts a crash log file to the dump URL through HttpUploader under the
 * form field "file". It deletes the local file and logs whether the server accepted it. Nothing
 * happens without a network connection, and every exception is caught and printed, so the thread
 * ends quietly.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;

import java.io.File;

import org.json.JSONObject;

class CrashUploadThread extends Thread {
  final CrashReporter owner;

  final String url;

  final String filePath;

  CrashUploadThread(CrashReporter owner, String url, String filePath) {
    super();
    this.owner = owner;
    this.url = url;
    this.filePath = filePath;
  }

  @Override
  public void run() {
    try {
      Context context = com.qihoo.freewifi.Application.getInstance();
      // Without a connection the file is neither uploaded nor deleted, so a later scan can find it
      // again.
      if (NetworkUtil.isNetworkConnected(context)) {
        UploadResponse response = HttpUploader.upload(url, filePath, "file");
        Logger.d(CrashReporter.TAG, "ReportError reportCrash return = " + response);
        // The file is deleted whatever the response, before the status is checked.
        File report = new File(filePath);
        if (report.exists()) {
          report.delete();
        }
        // Success needs a 2xx code and a JSON body whose status is "1"; either way the outcome is
        // only logged.
        if (response.code >= 200 && response.code < 300) {
          if (TextUtils.isEmpty(response.message)) {
            Logger.d(CrashReporter.TAG, "ReportError reportCrash failed; ResponseMessage = null");
          } else {
            JSONObject object = new JSONObject(response.message);
            if ("1".equals(object.optString("status"))) {
              Logger.d(CrashReporter.TAG, "ReportError reportCrash report crash successful");
            } else {
              Logger.d(CrashReporter.TAG, "ReportError reportCrash failed; ResponseMessage = "
                  + response.message);
            }
          }
        } else {
          Logger.d(CrashReporter.TAG, "ReportError reportCrash failed; ResponseCode = "
              + response.code);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
