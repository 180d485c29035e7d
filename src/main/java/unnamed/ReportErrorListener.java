/*
 * Error callback for the crash report request; it only logs the message, so the log file stays on
 * disk for a later scan.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;

class ReportErrorListener implements ErrorListener {
  final CrashReporter owner;

  ReportErrorListener(CrashReporter owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onError(RequestError error) {
    Logger.d(CrashReporter.TAG, "preReportError error:  ==== " + error.getMessage());
  }

}
