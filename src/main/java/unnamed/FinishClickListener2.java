package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.BaseActivity;

public class FinishClickListener2 implements View.OnClickListener {
    final BaseActivity activity;

    public FinishClickListener2(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
