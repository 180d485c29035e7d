/*
 * On successful phone registration, marks the bind-phone item as registered and then queries the
 * points task. It passes itself so that ScoreQueryCallback can update this activity's score; a
 * failure shows a toast.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.account.activity.MyScoreActivity;

public class ScoreRegisterCallback implements AccountQueryCallback {

    final MyScoreActivity activity;

    public ScoreRegisterCallback(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String rd) {
        // 登记手机号
        MyScoreActivity.refreshItemOf(activity, MyScoreActivity.getBindPhoneItem(activity));
        MyScoreActivity.getBindPhoneItem(activity).getDescView().setText("已登记");
        ApiClient.queryTid("3c2990cafa34fac74321b9435e42e559", new ScoreQueryCallback(this));
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(activity, "请求失败 " + error, Toast.LENGTH_SHORT).show();
    }

}
