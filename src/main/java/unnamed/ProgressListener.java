/*
 * Callback that receives page load progress, as forwarded by WebViewExChromeClient.
 */
package unnamed;

public interface ProgressListener
{
    public void onProgress(int progress);
}
