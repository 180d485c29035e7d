/*
 * A result callback that keeps its reporter and ignores both success and error for immediate
 * failure reports.
 */
package unnamed;

class FailInfoSendCallback implements ApiResultCallback
{
    final AccessReporter reporter;

    FailInfoSendCallback(AccessReporter reporter)
    {
        this.reporter = reporter;
    }

    @Override
    public void onResult(CallResult result)
    {

    }

    @Override
    public void onError(int code, String message)
    {

    }
}
