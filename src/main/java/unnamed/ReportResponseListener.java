/*
 * Handles the crash endpoint's JSON reply. A dumpid other than "0" makes the owner upload the
 * saved log as a dump, while "0" deletes the log file. A reply without dumpid, or one that fails
 * to parse, leaves the file in place.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class ReportResponseListener implements ResponseListener<String> {
  final CrashReporter owner;

  final String crashInfo;

  final String filePath;

  ReportResponseListener(CrashReporter owner, String crashInfo, String filePath) {
    super();
    this.owner = owner;
    this.crashInfo = crashInfo;
    this.filePath = filePath;
  }

  @Override
  public void onResponse(String response) {
    Logger.d(CrashReporter.TAG, "preReportError onResponse:  ==== " + response);
    try {
      JSONObject object = new JSONObject(response);
      if (object != null && object.has("dumpid")) {
        String ids = "0";
        // e.g. {"dumpid":"0"} deletes the file, while {"dumpid":"42"} passes 42 to uploadDump with
        // the stored crash text and path.
        if (!ids.equals(object.optString("dumpid"))) {
          Logger.d(CrashReporter.TAG, "preReportError report crash error");
          String dumpID = object.optString("dumpid");
          owner.uploadDump(dumpID, crashInfo, filePath);
        } else {
          Logger.d(CrashReporter.TAG, "preReportError do not report crash error");
          File report = new File(filePath);
          if (report.exists()) {
            report.delete();
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

}
