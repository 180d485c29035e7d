/*
 * Applies page-load events to WebActivity on the handler's thread. The message's what selects a
 * new-page, progress, finished, title or image-picked action. arg1 carries the progress percent,
 * obj a URL, and the data bundle a title. Progress drives the loading indicator and progress bar,
 * and a finished page reveals the back and more controls. Titles are cleaned before display, and a
 * picked image URL is passed to a JavaScript callback. The activity is held weakly and every
 * branch rechecks it, so messages arriving after it is gone are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.utils.HostUtils;

import java.lang.ref.WeakReference;

public class WebActivityHandler extends Handler {

    /**
     * The weak reference keeps queued messages from holding the activity in memory after it is
     * destroyed.
     */
    WeakReference<WebActivity> activityRef;

    public WebActivityHandler(WebActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == WebActivity.WEB_OPEN_NEW) {
            // nothing to do for a newly opened page
        } else if (msg.what == WebActivity.WEB_OPEN_PROGRESS) {
            if (msg.arg1 == 100 && (activityRef != null && activityRef.get() != null)) {
                activityRef.get().HideLoading();
            }
            if (activityRef != null && activityRef.get() != null && activityRef.get().mProgressBar != null) {
                // At 100 or above the bar is hidden; below that it is made visible if needed and
                // set to the value, so 40 shows a bar at 40.
                if (msg.arg1 >= 100) {
                    activityRef.get().mProgressBar.setVisibility(View.GONE);
                } else {
                    if (activityRef.get().mProgressBar.getVisibility() == View.GONE)
                        activityRef.get().mProgressBar.setVisibility(View.VISIBLE);
                    activityRef.get().mProgressBar.setProgress(msg.arg1);
                }
            }
        } else if (msg.what == WebActivity.WEB_OPEN_FINISH) {
            if (activityRef != null && activityRef.get() != null && activityRef.get().mWebView != null) {
                // The divider and close button appear only once there is history to go back to.
                if (activityRef.get().mWebView.canGoBack()) {
                    activityRef.get().mdivider.setVisibility(View.VISIBLE);
                    activityRef.get().mHeaderclose.setVisibility(View.VISIBLE);
                }
                String url = (String) msg.obj;
                if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http")) {
                    String host = HostUtils.getHost(url);
                    // The more button is shown only for http(s) pages whose host does not end with
                    // the compared portal suffix, and only when the activity allows it.
                    if (host != null && !host.endsWith("portal.example")) {
                        if (activityRef.get().mbShowMore) {
                            activityRef.get().mHeaderRightMore.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (msg.what == WebActivity.WEB_GET_TITLE) {
            if (activityRef != null && activityRef.get() != null && activityRef.get().mWebView != null) {
                // On the first page a preset title wins; after navigation the page's own title is
                // used.
                if (!activityRef.get().mWebView.canGoBack() && !TextUtils.isEmpty(activityRef.get().title)) {
                    activityRef.get().titleView.setText(activityRef.get().title);
                } else {
                    Bundle data = msg.getData();
                    String title = data.getString("title");
                    // strip the search engine suffix from the page title
                    if (!TextUtils.isEmpty(title) && title.endsWith("_好搜")) {
                        // Removes the suffix by its length, so a title of "News" followed by the
                        // suffix becomes "News".
                        title = title.substring(0, title.length() - "_好搜".length());
                    }
                    activityRef.get().titleView.setText(title);
                }
            }
        } else if (msg.what == WebActivity.WEB_SELECT_IMAGE_FINISH) {
            if (activityRef != null && activityRef.get() != null && activityRef.get().mWebView != null && activityRef.get().jsinterface != null) {
                if (msg.obj == null) {
                    return;
                }
                if (!TextUtils.isEmpty(activityRef.get().mUploadImageCallback)) {
                    String url = (String) msg.obj;
                    // escape the value so it stays inside the JavaScript string literal
                    String escaped = url.replace("\\", "\\\\").replace("'", "\\'");
                    String path = activityRef.get().mUploadImageCallback + "('" + escaped + "')";
                    activityRef.get().jsinterface.evaluateScript(path);
                }
            }
        }
    }

}
