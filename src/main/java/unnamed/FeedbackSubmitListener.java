/*
 * Checks the feedback form when the button is clicked and then submits it through the activity.
 * The checks run in order: network, category, contact, description. The first one that fails shows
 * a toast and stops. Only when all pass is the progress dialog shown and sendFeedback called with
 * the content, the contact and the upload-log checkbox state.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.FeedbackActivity;
import com.wifi.wn.R;

public class FeedbackSubmitListener implements View.OnClickListener {

    final FeedbackActivity activity;

    public FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(Application.getInstance())) {
            RadioGroup viewGroup = (RadioGroup) activity.findViewById(R.id.radioGroup);
            int selectedId = viewGroup.getCheckedRadioButtonId();
            // getCheckedRadioButtonId returns -1 when no button is checked, so any selection
            // passes; the chosen id itself is not sent.
            if (selectedId > -1) {
                // The blank checks trim the text, so input that is only whitespace is rejected,
                // but the untrimmed text is what gets sent.
                if (TextUtils.isEmpty(FeedbackActivity.getContactEdit(activity).getText().toString().trim()) == true) {
                    Toast.makeText(activity, "请留一下您的联系方式", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(FeedbackActivity.getContentEdit(activity).getText().toString().trim()) == true) {
                    Toast.makeText(activity, "亲，简单描述下您遇到的问题哦~", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is created on the first submit and reused on later ones.
                    if (FeedbackActivity.getProgressDialog(activity) == null) {
                        FeedbackActivity.setProgressDialog(activity, LoadingDialog.create(activity));
                        FeedbackActivity.getProgressDialog(activity).setMessage("提交中...");
                    }
                    FeedbackActivity.getProgressDialog(activity).show();
                    FeedbackActivity.sendFeedback(activity,
                            FeedbackActivity.getContentEdit(activity).getText().toString(),
                            FeedbackActivity.getContactEdit(activity).getText().toString(),
                            FeedbackActivity.getUploadLogCheckBox(activity).isChecked());
                }
            } else {
                Toast.makeText(activity, "请选择一个分类", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "请检查网络状态", Toast.LENGTH_SHORT).show();
        }

    }

}
