/*
 * Sends a feedback form in the background. When log upload is chosen, it first zips the current
 * log file, then posts project, tag, checksum, OS and app version, content, contact type and
 * contact as a multipart form, and finally deletes the zip. Back on the UI thread it closes the
 * progress dialog and stores the contact and the log-upload choice in preferences. On result code
 * 0 it clears the form, shows a fixed toast and finishes the activity; otherwise it shows the
 * server message, or a fixed text when that message is empty.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.activity.FeedbackActivity;
import com.qihoo.freewifi.utils.MD5Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class FeedbackSubmitTask extends AsyncTask<Void, Void, FeedbackResult> {

    final FeedbackActivity activity;
    final boolean uploadLog;
    final String content;
    final String contact;

    public FeedbackSubmitTask(
            FeedbackActivity activity, boolean uploadLog, String content, String contact) {
        this.activity = activity;
        this.uploadLog = uploadLog;
        this.content = content;
        this.contact = contact;
    }

    @Override
    protected FeedbackResult doInBackground(Void... params) {
        File logFile = null;
        HashMap<String, File> files = new HashMap<String, File>();
        if (uploadLog) {
            File tempFile = FileLogger.getLogFile();
            if (tempFile != null) {
                // The zip sits next to the log with .zip appended, e.g. /x/log.txt becomes
                // /x/log.txt.zip.
                logFile = new File(tempFile.getAbsolutePath() + ".zip");
                try {
                    String[] files2zip = { tempFile.getAbsolutePath() };
                    String destFile = logFile.getAbsolutePath();
                    FeedbackActivity.zipFiles(files2zip, destFile);
                    files.put("file1", logFile);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("project", "YOUR_FEEDBACK_PROJECT");
        postParams.put("tag", FeedbackActivity.selectedTypeOf(activity));
        // verify is the MD5 of the project, content and salt concatenated in that order, so the
        // content posted must be exactly the content hashed.
        postParams.put("verify",
                MD5Utils.getMD5("YOUR_FEEDBACK_PROJECT" + this.content
                        + "YOUR_FEEDBACK_SALT"));
        postParams.put("sys", String.valueOf(Build.VERSION.RELEASE));
        postParams.put("ver",  AppVersion.getVersionName());
        postParams.put("content", this.content);
        // umsg is "2" when the contact contains @ and "1" otherwise, including when the contact is
        // null.
        if (this.contact != null && this.contact.contains("@")) {
            postParams.put("umsg", "2");
        }
        else {
            postParams.put("umsg", "1");
        }
        postParams.put("contact", this.contact);

        FeedbackResult result = FeedbackActivity.postMultipartForm(
                activity, "http://feedback.example/upload", postParams, files
        );
        // The zip is deleted after the post whether it succeeded or not.
        if (logFile != null) {
            logFile.delete();
        }
        return result;
    }

    @Override
    protected void onPostExecute(FeedbackResult result) {
        showResult(result);
    }

    protected void showResult(FeedbackResult result) {
        if (FeedbackActivity.getProgressDialog(activity) != null) {
            FeedbackActivity.getProgressDialog(activity).dismiss();
            FeedbackActivity.setProgressDialog(activity, null);
        }
        // Reads the field again instead of the contact passed in; an empty value leaves the saved
        // contact unchanged.
        String contactVal = FeedbackActivity.getContactEdit(activity).getText().toString().trim();
        if (!TextUtils.isEmpty(contactVal)) {
            PrefsUtil.putString(activity.getApplicationContext(),
                    "feedback_contact", contactVal
            );
        }
        PrefsUtil.putBoolean(activity.getApplicationContext(),
                "feedback_upload_log", uploadLog
        );
        // Only code 0 counts as success and clears both fields and the "feedback" preference.
        if (result.code  == 0) {
            FeedbackActivity.getContentEdit(activity).setText("");
            FeedbackActivity.getContactEdit(activity).setText("");
            PrefsUtil.putString(activity, "feedback", "");
            ToastUtil.show(activity, "\u611f\u8c22\u60a8\u7684\u53cd\u9988~", Toast.LENGTH_SHORT);
            activity.finish();
        }
        else if (!TextUtils.isEmpty(result.message)) {
            ToastUtil.show(activity, result.message, Toast.LENGTH_SHORT);
        }
        else {
            ToastUtil.show(activity, "\u63d0\u4ea4\u53cd\u9988\u5931\u8d25", Toast.LENGTH_SHORT);
        }
    }

}
