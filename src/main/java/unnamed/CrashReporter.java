/*
 * Scans the storage log directory for crash logs, parses each one as JSON and sends a signed
 * report, with its data in the query string, through the application's request queue. The server's
 * reply reaches ReportResponseListener, which may call uploadDump to send the log file itself on a
 * CrashUploadThread. A static timestamp throttles scans across all instances. Log files are
 * deleted when they belong to another app version, fail to parse, are declined by the server, or
 * have been uploaded.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.DeviceIDUtils;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.MD5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class CrashReporter {
  private Context context;
  /**
   * Shared with the listener, request and upload-thread classes for their log output.
   */
  final static String TAG = ClassNames.getCrashLogUploadName();
  /**
   * Static, so the 10-second throttle in uploadCrashLogs covers every CrashReporter instance; the
   * initial zero lets the first call through.
   */
  private static long lastCheckTime = 0;

  public CrashReporter(Context context) {
    this.context = context;
  }

  public void uploadCrashLogs() {
    // A call within 10 000 ms of the last accepted call returns at once; e.g. last check at 5 000
    // and now 14 000 gives 9 000, so it returns.
    if (System.currentTimeMillis() - lastCheckTime <= 10000) {
      return;
    }

    // The stamp is set before the storage checks, so a call that fails on missing storage still
    // blocks calls for the next 10 s.
    lastCheckTime = System.currentTimeMillis();
    if (!StorageUtils.isSdcardAvailable()) {
      Logger.d(TAG, "checkUploadCrashlog sdcard not exist");
      return;
    }

    File log_dir_path = StorageUtils.getLogDir("", "");
    if (log_dir_path == null) {
      Logger.d(TAG, "checkUploadCrashlog log_dir is null");
      return;
    }

    // listFiles returns null when the directory cannot be listed, and then nothing is sent.
    File[] logFileArr = log_dir_path.listFiles();
    if (logFileArr != null) {
      for (int i = 0; i < logFileArr.length; i++) {
        File logFile = logFileArr[i];
        String logFileName = logFile.getName();
        if (logFile.isFile() && logFileName.endsWith(".log")) {
          // The file name is expected to start with the version code followed by a hyphen; that
          // prefix is compared with the running app's version code.
          int index = logFileName.indexOf("-");
          String appVersionCode = logFileName.substring(0, index);
          if (!appVersionCode.equals(String.valueOf(AppVersion.getVersionCode()))) {
            // A log from another version is deleted and the scan stops there; later files wait for
            // the next accepted call.
            logFile.delete();
            return;
          }
          FileInputStream fis = null;
          String crashInfo;
          try {
            fis = new FileInputStream(logFile.getAbsolutePath());
            // available() sizes the buffer and a single read fills it, so the whole file is held
            // in memory at once.
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            crashInfo = EncodingUtils.getString(buffer, "UTF-8");
          } catch (Exception e) {
            e.printStackTrace();
            // A file that cannot be read is skipped and stays on disk for a later scan.
            continue;
          } finally {
            IoUtils.closeQuietly(fis);
          }
          // The file name is passed on as the preference key that supplies the flash_version
          // parameter.
          sendCrashReport(crashInfo, logFile.getAbsolutePath(), logFileName);
        }
      }
    }
  }

  /**
   * Builds the report URL from the crash JSON and app and device data, then queues the request.
   * The response listener receives crashInfo and filePath so that a later dump upload can reuse
   * them.
   */
  private void sendCrashReport(String crashInfo, String filePath, String verKey) {
    Uri.Builder builder = new Uri.Builder();
    builder.encodedPath("http://crash.example/interface/crashinfo/");

    String crashFile = "";
    String crashOffset = "";
    try {
      // crashInfo must be a JSON object; optString yields an empty string when "file" or "line" is
      // missing.
      JSONObject object = new JSONObject(crashInfo);
      crashFile = object.optString("file");
      crashOffset = object.optString("line");
    } catch (OutOfMemoryError error) {
      Log.e(TAG, "parse crash error");
      File report = new File(filePath);
      if (report.exists()) {
        report.delete();
      }
      return;
    } catch (Throwable exception) {
      Log.e(TAG, "parse crash error");
      File report = new File(filePath);
      if (report.exists()) {
        report.delete();
      }
      return;
    }
    // cverbuilder collects the raw values in the same order as the query parameters below, and its
    // text is hashed into cverify at the end.
    StringBuilder cverbuilder = new StringBuilder();
    StringBuilder paramsBuilder = new StringBuilder();
    try {
      cverbuilder.append("1");
      paramsBuilder.append(URLEncoder.encode("process_type", "UTF-8")).append("=")
          .append(URLEncoder.encode("1", "UTF-8")).append("&");

      cverbuilder.append("1");
      paramsBuilder.append(URLEncoder.encode("thread_type", "UTF-8")).append("=")
          .append(URLEncoder.encode("1", "UTF-8")).append("&");

      cverbuilder.append("1");
      paramsBuilder.append(URLEncoder.encode("crash", "UTF-8")).append("=")
          .append(URLEncoder.encode("1", "UTF-8")).append("&");

      String version = AppVersion.getVersionName();
      cverbuilder.append(version);
      paramsBuilder.append(URLEncoder.encode("version", "UTF-8")).append("=")
          .append(URLEncoder.encode(version, "UTF-8")).append("&");

      cverbuilder.append("1");
      paramsBuilder.append(URLEncoder.encode("crash_type", "UTF-8")).append("=")
          .append(URLEncoder.encode("1", "UTF-8")).append("&");

      cverbuilder.append(crashFile);
      paramsBuilder.append(URLEncoder.encode("first_crash_name", "UTF-8")).append("=")
          .append(URLEncoder.encode(crashFile, "UTF-8")).append("&");

      cverbuilder.append(version);
      paramsBuilder.append(URLEncoder.encode("first_crash_version", "UTF-8")).append("=")
          .append(URLEncoder.encode(version, "UTF-8")).append("&");

      cverbuilder.append(crashOffset);
      paramsBuilder.append(URLEncoder.encode("first_crash_offset", "UTF-8")).append("=")
          .append(URLEncoder.encode(crashOffset, "UTF-8")).append("&");

      cverbuilder.append(crashFile);
      paramsBuilder.append(URLEncoder.encode("more_crash_name", "UTF-8")).append("=")
          .append(URLEncoder.encode(crashFile, "UTF-8")).append("&");

      cverbuilder.append(version);
      paramsBuilder.append(URLEncoder.encode("more_crash_version", "UTF-8")).append("=")
          .append(URLEncoder.encode(version, "UTF-8")).append("&");

      cverbuilder.append(crashOffset);
      paramsBuilder.append(URLEncoder.encode("more_crash_offset", "UTF-8")).append("=")
          .append(URLEncoder.encode(crashOffset, "UTF-8")).append("&");

      cverbuilder.append(DeviceIDUtils.getIMEI2(com.qihoo.freewifi.Application.getInstance()));
      paramsBuilder.append(URLEncoder.encode("mid", "UTF-8")).append("=")
          .append(URLEncoder.encode(DeviceIDUtils.getIMEI2(com.qihoo.freewifi.Application.getInstance()), "UTF-8")).append("&");

      String sysVersion = android.os.Build.VERSION.RELEASE;
      cverbuilder.append(sysVersion);
      paramsBuilder.append(URLEncoder.encode("system_version", "UTF-8")).append("=")
          .append(URLEncoder.encode(sysVersion, "UTF-8")).append("&");

      // Preference read under the log file's name, defaulting to empty when absent.
      cverbuilder.append(PrefsUtil.getString(context, verKey, ""));
      paramsBuilder.append(URLEncoder.encode("flash_version", "UTF-8")).append("=")
          .append(URLEncoder.encode(PrefsUtil.getString(context, verKey, ""), "UTF-8")).append("&");

      cverbuilder.append(AccountManager.getInstance().getUserId());
      paramsBuilder.append(URLEncoder.encode("", "UTF-8")).append("=")
              .append(URLEncoder.encode(AccountManager.getInstance().getUserId(), "UTF-8")).append("&");

      // src is sent but is not part of the checksum string.
      paramsBuilder.append(URLEncoder.encode("src", "UTF-8")).append("=")
          .append(URLEncoder.encode("20", "UTF-8")).append("&");

      // The joined values plus a fixed suffix are URL-encoded and MD5-hashed; the digest is
      // appended last, with no trailing '&'.
      String cverify = cverbuilder.toString() + "app.example";
      String md5 = MD5Utils.getMD5(URLEncoder.encode(cverify, "UTF-8"));
      paramsBuilder.append(URLEncoder.encode("cverify", "UTF-8")).append("=")
          .append(URLEncoder.encode(md5, "UTF-8"));
    } catch (Exception e) {
      // If encoding fails partway, the parameters built so far are still sent.
      e.printStackTrace();
    }
    String url = builder.toString() + "?" + paramsBuilder.toString();
    Logger.d(TAG, "ReportError url = " + url);

    // The response listener decides whether the log is uploaded as a dump or deleted; the error
    // listener only logs.
    Request request =
        new CrashReportRequest(this, 0, url, new ReportResponseListener(this, crashInfo,
            filePath),
            new ReportErrorListener(this));

    // Failures while queueing, including OutOfMemoryError, are swallowed, and the log file stays
    // for a later scan.
    try {
      com.qihoo.freewifi.Application.getInstance().getRequestQueue().add(request);
    } catch (OutOfMemoryError error) {
    } catch (Throwable exception) {
    }
  }

  /**
   * Called by ReportResponseListener with the server's dump id. It signs crashInfo plus the id
   * with MD5 and starts a CrashUploadThread, which uploads the file and then deletes it.
   */
  final void uploadDump(String dumpID, String crashInfo, String filePath) {
    Uri.Builder builder = new Uri.Builder();
    builder.encodedPath("http://crash.example/interface/dumpinfo/");
    Map<String, String> param = new HashMap<String, String>();
    param.put("src", "20");
    param.put("", dumpID);
    String cverify = MD5Utils.getMD5(crashInfo + dumpID + "app.example");
    param.put("cverify", cverify);
    // The HashMap's iteration order sets the order of the parameters in the URL.
    String url = builder.toString() + "?" + new String(encodeParams(param, "UTF-8"));
    new CrashUploadThread(this, url, filePath).start();
  }

  /**
   * Converts Map of key-values pairs to byte array.
   * 
   * @param params Map of post params to be converted.
   * @param paramsEncoding Encoding that should be used to convert parameters into a byte array.
   * @return a byte array representing the payload.
   */
  public byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
    StringBuilder encodedParams = new StringBuilder();
    try {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
        encodedParams.append('=');
        encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
        encodedParams.append('&');
      }
      // Removes the trailing '&'; e.g. {src=20} becomes "src=20". An empty map leaves the string
      // empty and returns zero bytes.
      if (encodedParams.length() > 1) {
        encodedParams.deleteCharAt(encodedParams.length() - 1);
      }
      return encodedParams.toString().getBytes(paramsEncoding);
    } catch (UnsupportedEncodingException uee) {
      // An unknown encoding name is rethrown as an unchecked exception.
      throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
    }
  }
}
