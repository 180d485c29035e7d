/*
 * A result callback that keeps its reporter and ignores both success and error for batched resends
 * of stored failures.
 */
package unnamed;

class FailInfoSyncCallback implements ApiResultCallback
{
    final AccessReporter reporter;

    FailInfoSyncCallback(AccessReporter reporter)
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
