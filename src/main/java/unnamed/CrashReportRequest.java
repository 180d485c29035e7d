/*
 * Request subclass that also records which CrashReporter issued it; method, URL and listeners pass
 * straight to Request.
 */
package unnamed;

class CrashReportRequest extends Request {
  final CrashReporter owner;

  CrashReportRequest(CrashReporter owner, int method, String url,
      ResponseListener responseListener,
      ErrorListener errorListener) {
    super(method, url, responseListener, errorListener);
    this.owner = owner;
  }

}
