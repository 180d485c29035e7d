/*
 * The owner sets the url and handler fields after construction. onError needs handler set, because
 * it passes the same text it reports to handler.onLoadFailed. Clearing delegate after forwarding
 * means later outcomes are still reported but no longer forwarded.
 */
package unnamed;

import android.os.SystemClock;

import org.json.JSONObject;

/**
 * Wraps an H5 result callback: every outcome except cancel is reported to H5StatReporter under the
 * tag plus "_H5", then passed on to the delegate once.
 */
class H5CallbackWrapper
  implements ResultCallback3
{
  String url;
  H5Dialog handler;
  private String tag;
  private ResultCallback3 delegate;

  H5CallbackWrapper(String tag, ResultCallback3 delegate)
  {
    this.tag = tag;
    this.delegate = delegate;
  }

  @Override
  public void onComplete(Object paramObject)
  {
    JSONObject localJSONObject = (JSONObject)paramObject;
    // A result with no ret field is reported as -6.
    H5StatReporter.getInstance().report(this.tag + "_H5", SystemClock.elapsedRealtime(), 0L, 0L, localJSONObject.optInt("ret", -6), this.url, false);
    if (this.delegate != null)
    {
      this.delegate.onComplete(localJSONObject);
      this.delegate = null;
    }
  }

  @Override
  public void onError(ErrorInfo paramErrorInfo)
  {
    String str = this.url;
    // The message is put before the url, so message "x" and url "u" give "xu".
    if (paramErrorInfo.message != null)
      str = paramErrorInfo.message + this.url;
    H5StatReporter.getInstance().report(this.tag + "_H5", SystemClock.elapsedRealtime(), 0L, 0L, paramErrorInfo.code, str, false);
    this.handler.onLoadFailed(str);
    if (this.delegate != null)
    {
      this.delegate.onError(paramErrorInfo);
      this.delegate = null;
    }
  }

  @Override
  public void onCancel()
  {
    if (this.delegate != null)
    {
      this.delegate.onCancel();
      this.delegate = null;
    }
  }
}
