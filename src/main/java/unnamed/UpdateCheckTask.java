/*
 * Runs one update check off the main thread for UpdateManager. When the check came from the user,
 * it first shows a progress dialog. It fetches and parses the server's update info in the
 * background. Back on the main thread, it clears the checking flag and acts on the manager's
 * merged source and priority: it stores a newer version, may start a silent download, and shows a
 * notification, dialog or toast.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo.freewifi.utils.DeviceIDUtils;
import com.qihoo.freewifi.utils.Util;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

class UpdateCheckTask extends AsyncTask {

    final UpdateManager manager;

    /**
     * Set only when the request or parsing throws, so the user sees the failure toast instead of
     * the no-new-version one.
     */
    private boolean failed;

    UpdateCheckTask(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // runUpdateCheck passes a Void array, so this cast holds.
        return fetchUpdateInfo((Void[]) params);
    }

    @Override
    public void onPostExecute(Object result) {
        onUpdateResult((UpdateInfo) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 321: check started by the user
        if(321 == manager.source) {
            manager.progressDialog = LoadingDialog.create(manager.context);
            manager.progressDialog.setMessage("正在检查更新...");
            manager.progressDialog.show();
        }

    }

    /**
     * Status 200 parses the body; 304, any other status and any exception all return null, but
     * only an exception sets failed.
     */
    protected UpdateInfo fetchUpdateInfo(Void... params) {
        try {
            String url = String.format("http://update.example/AppStore/getIsUpdate?pname=%s&vercode=%s&vername=%s&m2=%s&t=%s&ch=%s","com.wifi.wn", AppVersion.getVersionCode(),
                    AppVersion.getVersionName(),
                    DeviceIDUtils.getIMEI2(manager.context),
                    "man_release",
                    DebugFlag.getChannel());
            HttpResponse httpResponse = HttpUtils.createHttpClient().execute((HttpGet) HttpUtils.createRequest(manager.context, url, true, true));
            int httpCode = httpResponse.getStatusLine().getStatusCode();
            if(HttpStatus.SC_OK == httpCode) {
                return UpdateInfo.parseFromStream(manager.context, HttpUtils.getResponseStream(httpResponse));
            }

            if(304 == httpCode) {
                return null;
            }
        } catch (Exception e) {
            failed = true;
        }

        return null;
    }

    public void onUpdateResult(UpdateInfo updateInfo) {
        UpdateManager.isChecking = false;
        if(manager.progressDialog != null && manager.progressDialog.isShowing()) {
            manager.progressDialog.dismiss();
        }

        // Only a code above the running one counts: a server code of 12 against an installed 11 is
        // stored and acted on, while 11 or null goes to the else branch.
        if(updateInfo != null && updateInfo.getVersionCode() > AppVersion.getVersionCode()) {
            manager.updateInfo = updateInfo;
            manager.saveVersionCode(manager.updateInfo.getVersionCode());
            // 311 is the manager's STATE_MANUAL source; a silent download also needs the payload
            // to allow pre-download.
            if(311 == manager.source && manager.updateInfo.isPreDownload()) {
                manager.startSilentDownload(manager.updateInfo);
            }

            if(231 == manager.priority) {
                manager.showUpdateNotification(manager.updateInfo);
            }

            // Only the 221 and 211 branches and the no-update branch reset the merged state; a
            // priority of 231 keeps it.
            if(221 == manager.priority) {
                if(manager.updateInfo.isForceUpgrade()) {
                    manager.showNormalDialog(manager.updateInfo); // 弹出普通对话框
                } else {
                    manager.showPendingUpdate();
                }

                manager.resetState();
            } else if(211 == manager.priority) {
                if(manager.updateInfo.isForceUpgrade()) {
                    manager.showNormalDialog(manager.updateInfo);
                } else if(manager.shouldShowNormalDialog()) {
                    manager.showPendingUpdate();
                }

                manager.resetState();
            }
        } else {
            if(321 == manager.source) {
                Util.showToast(manager.context, failed ? "检查更新失败" : "没有检测到新版本~");
            }

            manager.resetState();
        }

    }
}
