/*
 * Feedback form: the user picks a category radio button, enters text and contact details, chooses
 * whether to attach logs, and submits. onCreate restores the saved draft, contact and log checkbox
 * state from PrefsUtil and wires a tip listener to each category. It also schedules a task that
 * shows the keyboard. onPause writes the draft and contact back. Static accessors give the
 * listener and task classes the views, the progress dialog, the selected category string and
 * submitFeedback. submitFeedback prefixes the text with user id and city before starting
 * FeedbackSubmitTask. The static helpers postMultipartForm and zipFiles send a multipart POST with
 * a JSON reply and pack files into a zip archive.
 */
package com.qihoo.freewifi.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.qihoo.freewifi.utils.Logger;
import com.wifi.wn.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FeedbackHintListener;
import unnamed.FeedbackKeyboardShowTask;
import unnamed.FeedbackResult;
import unnamed.FeedbackSubmitListener;
import unnamed.FeedbackSubmitTask;
import unnamed.FeedbackTipClickListener;
import unnamed.ExchangeFeedbackTipListener;
import unnamed.SuggestionFeedbackTipListener;
import unnamed.OtherFeedbackTipListener;
import unnamed.FilePart;
import unnamed.LoadingDialog;
import unnamed.LocationStore;
import unnamed.MultipartBoundaryEntity;
import unnamed.MultipartPart;
import unnamed.PrefsUtil;
import unnamed.AccountManager;
import unnamed.SharedWifiTipClickListener;
import unnamed.StringPart;

public class FeedbackActivity extends BaseActivity {

    private RadioButton mobileRadio;
    private RadioButton sharedWifiRadio;
    private RadioButton exchangeRadio;
    private RadioButton suggestionRadio;
    private RadioButton othersRadio;
    private RadioButton cancelShareRadio;
    private LoadingDialog progressDialog;
    private EditText contentEdit;
    private EditText contactEdit;
    private CheckBox uploadLogCheckBox;

    // Accessors used by the listener and task classes
    public static LoadingDialog setProgressDialog(FeedbackActivity activity, LoadingDialog dialog) {
        activity.progressDialog = dialog;
        return dialog;
    }

    public static EditText getContactEdit(FeedbackActivity activity) {
        return activity.contactEdit;
    }

    public static void sendFeedback(FeedbackActivity activity, String feedback, String contact, boolean withLog) {
        activity.submitFeedback(feedback, contact, withLog);
    }

    public static EditText getContentEdit(FeedbackActivity activity) {
        return activity.contentEdit;
    }

    public static LoadingDialog getProgressDialog(FeedbackActivity activity) {
        return activity.progressDialog;
    }

    public static CheckBox getUploadLogCheckBox(FeedbackActivity activity) {
        return activity.uploadLogCheckBox;
    }

    public static String selectedTypeOf(FeedbackActivity activity) {
        return activity.getSelectedType();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        initHeader1(getString(R.string.feedback));

        uploadLogCheckBox = (CheckBox) findViewById(R.id.upload_log);
        // The checkbox is checked when the "feedback_upload_log" preference has never been
        // written.
        uploadLogCheckBox.setChecked(PrefsUtil.getBoolean(this, "feedback_upload_log", true));

        setTextBtn("提交", new FeedbackSubmitListener(this));
        setTextBtnDisabled(false);

        contactEdit = (EditText) findViewById(R.id.editContact);
        contentEdit = (EditText) findViewById(R.id.editContent);

        contactEdit.setFocusable(true);
        contactEdit.setFocusableInTouchMode(true);
        // The contact field takes initial focus even though the content field sits beside it.
        contactEdit.requestFocus();

        Logger.e("fee", contentEdit.getText().toString());
        // The saved draft under "feedback" replaces the field text only when it is non-empty.
        if(!TextUtils.isEmpty(PrefsUtil.getString(FeedbackActivity.this,"feedback",""))){
            contentEdit.setText(PrefsUtil.getString(FeedbackActivity.this,"feedback",""));
        }
        // The contact is read through the application context, with "" meaning none saved.
        String contact = PrefsUtil.getString(getApplicationContext(), "feedback_contact", "");
        if (!TextUtils.isEmpty(contact)) {
            contactEdit.setText(contact);
            // 已经输入了内容，进入编辑界面后
            // 光标放到内容结尾
            contactEdit.setSelection(contact.length());
        }

        mobileRadio = (RadioButton)findViewById(R.id.rb1);
        sharedWifiRadio = (RadioButton)findViewById(R.id.rb2);
        exchangeRadio = (RadioButton)findViewById(R.id.rb3);
        suggestionRadio = (RadioButton)findViewById(R.id.rb4);
        othersRadio = (RadioButton) findViewById(R.id.rb5);
        cancelShareRadio = (RadioButton) findViewById(R.id.rb6);

        // Each category button gets its own tip listener, so each category can show its own hint.
        mobileRadio.setOnClickListener(new FeedbackHintListener(this));
        sharedWifiRadio.setOnClickListener(new FeedbackTipClickListener(this));
        exchangeRadio.setOnClickListener(new ExchangeFeedbackTipListener(this));
        suggestionRadio.setOnClickListener(new SuggestionFeedbackTipListener(this));
        othersRadio.setOnClickListener(new OtherFeedbackTipListener(this));
        cancelShareRadio.setOnClickListener(new SharedWifiTipClickListener(this));


        // The task runs once, 500 ms later, on the Timer's own background thread rather than the
        // UI thread.
        new Timer().schedule(new FeedbackKeyboardShowTask(this), 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The draft is always written, and an empty field stores "", so clearing the text also
        // clears the saved draft.
        if(!TextUtils.isEmpty(contentEdit.getText())){
            PrefsUtil.putString(FeedbackActivity.this,"feedback",contentEdit.getText().toString());
        }else{
            PrefsUtil.putString(FeedbackActivity.this,"feedback","");
        }
        String contact = contactEdit.getText().toString().trim();
        // The contact is saved only when it is non-blank after trimming. Clearing the field
        // therefore keeps the previously saved contact for the next visit.
        if (!TextUtils.isEmpty(contact)) {
            PrefsUtil.putString(getApplicationContext(), "feedback_contact", contact);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds the text sent to the server as "userId--city--text". For example, with no signed-in
     * user and city "X", the text "hi" becomes "0--X--hi". A null city is written as "null" by
     * String.format.
     */
    private void submitFeedback(String feedback, String contact, boolean withLog) {
        String userId = AccountManager.getInstance().getUserId();
        if (userId == null) {
            userId = "0";
        }

        feedback = String.format("%s--%s--%s", userId, LocationStore.getCity(this), feedback);
        new FeedbackSubmitTask(this,withLog,feedback,contact).execute();
    }

    /**
     * Sends each string entry as a UTF-8 part and each existing regular file as a file part in one
     * multipart POST. It returns a FeedbackResult whose fields are set only from a 200 reply that
     * has a body and parses as JSON. On any other status, an I/O error or malformed JSON, the
     * fields keep the values FeedbackResult is created with.
     */
    public static FeedbackResult postMultipartForm(Context context, String url, HashMap<String, String> strings, HashMap<String, File> files) {
        List<MultipartPart> list = new ArrayList<MultipartPart>();

        if (strings != null) {
            for (String key : strings.keySet()) {
                list.add(new StringPart(key, strings.get(key), "UTF-8"));
            }
        }

        if (files != null) {
            for(String key : files.keySet()) {
                File file = files.get(key);
                // Missing paths and directories are skipped instead of failing the whole upload.
                if (!file.exists() || !file.isFile())
                    continue;
                try {
                    // The uploaded file name is prefixed with the current time in milliseconds,
                    // for example "<millis>_log.zip" for log.zip.
                    list.add(new FilePart(key, String.format("%s_%s", System.currentTimeMillis(), file.getName()), file));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        FeedbackResult result = new FeedbackResult();
        HttpResponse response;
        String responseText;

        // The client uses the system "http.agent" property as its user agent and is closed in the
        // finally block whether or not the request succeeds.
        AndroidHttpClient client = AndroidHttpClient.newInstance(
                System.getProperty("http.agent"), context);

        try {
            HttpPost post = new HttpPost(url);
            post.setEntity(new MultipartBoundaryEntity(list.toArray(new MultipartPart[list.size()])));
            response = client.execute(post);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK || response.getEntity() == null) {
            } else {
                responseText = EntityUtils.toString(response.getEntity(), "UTF-8");
                try {
                    JSONObject json = new JSONObject(responseText);
                    if (json != null) {
                        // optInt gives 0 when "errno" is absent and optString gives "" when
                        // "errmsg" is absent, so a reply without these keys still yields code 0.
                        result.code = json.optInt("errno");
                        result.message = json.optString("errmsg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (client != null)
                client.close();
        }

        return result;
    }

    /**
     * Writes each source file into one zip at desPath with a 16 KB copy buffer. Entries are named
     * by the text after the last '/', so two sources with the same file name in different folders
     * produce a duplicate entry, which ZipOutputStream rejects with an exception. The archive
     * stream is closed even when a source fails to open.
     */
    public static void zipFiles(String[] srcPaths, String desPath)
            throws IOException {

        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(desPath)));
        int SIZE = 16384;

        try {
            byte data[] = new byte[SIZE];

            for(int i = 0; i < srcPaths.length; i++) {
                FileInputStream fi = new FileInputStream(srcPaths[i]);
                BufferedInputStream bin = new BufferedInputStream(fi, SIZE);

                try {
                    // entries are named by the file name only
                    ZipEntry zipEntry = new ZipEntry(srcPaths[i].substring(srcPaths[i].lastIndexOf("/") + 1));
                    out.putNextEntry(zipEntry);

                    int count;
                    // Copies in chunks of up to SIZE bytes until read returns -1 at end of file,
                    // writing only the count actually read.
                    while((count = bin.read(data, 0, SIZE)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    bin.close();
                }
            }

        } finally {
            out.close();
        }

    }

    /**
     * Maps the checked radio id to the category string sent with the feedback; rb6 maps to
     * "cancelsharewifi". When nothing is checked (id -1) or the id is not one of the six, the
     * result is "others".
     */
    private String getSelectedType(){
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        if (radioGroup.getCheckedRadioButtonId() > -1) {
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.rb1:
                    return "mobileprovider";
                case R.id.rb2:
                    return "sharedwifi";
                case R.id.rb3:
                    return "exchange";
                case R.id.rb6:
                    return "cancelsharewifi";
                case R.id.rb4:
                    return "suggestion";
                case R.id.rb5:
                    return "others";
            }
        }
        return "others";
    }
}
