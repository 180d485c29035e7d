/*
 * Page-load timeout: when run, it fails and dismisses the owning H5Dialog only if the dialog's
 * retryUrl still equals the url captured at construction.
 */
package unnamed;

class RetryTimeoutTask
  implements Runnable
{
  final H5Dialog owner;
  String url;

  public RetryTimeoutTask(H5Dialog owner, String url)
  {
    this.owner = owner;
    this.url = "";
    this.url = url;
  }

  @Override
  public void run()
  {
    LeveledLogger.debug(H5Dialog.TAG, "-->timeoutUrl: " + this.url + " | mRetryUrl: " + this.owner.retryUrl);
    // A later retry changes retryUrl, so a stale timeout does nothing. A matching one sends error
    // 9002 to the owner's callback before dismissing.
    if (this.url.equals(this.owner.retryUrl))
    {
      this.owner.callback.onError(new ErrorInfo(9002, "请求页面超时，请稍后重试！", this.owner.retryUrl));
      this.owner.dismiss();
    }
  }
}
