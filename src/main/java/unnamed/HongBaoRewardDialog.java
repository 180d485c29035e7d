package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.freewifi.raffle.HongBaoDetailsActivity;
import com.qihoo.freewifi.raffle.RaffleActivity;
import com.valvifen.wallet.account.QPWalletIndexActivity;
import com.wifi.wn.R;

import java.lang.ref.WeakReference;

/**
 * Shows the result of a reward. A positive amount shows the bonus and share button. Zero or less
 * shows the empty image and the wallet button.
 */
public class HongBaoRewardDialog extends SafeDialog implements View.OnClickListener {
    final HongBaoDetailsActivity                 activity;
    /**
     * Click handlers reach the activity only through this weak reference. They skip their action
     * once it has been collected.
     */
    private final WeakReference<HongBaoDetailsActivity> activityRef;
    private final PayResult reward;

    /**
     * The first argument is kept in a strong field. The second is the dialog's context and the
     * target of the weak reference.
     */
    public HongBaoRewardDialog(HongBaoDetailsActivity activity,
                               HongBaoDetailsActivity context, PayResult reward) {
        super(context, R.style.common_dialog);
        this.activity=activity;
        activityRef = new WeakReference<HongBaoDetailsActivity>(context);
        this.reward = reward;
        initViews();
    }

    private void initViews() {
    	setContentView(R.layout.hongbao_reward_result);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.wallet_enter).setOnClickListener(this);
        findViewById(R.id.reward_result_back).setOnClickListener(this);
        
        Button shareBtn = (Button) findViewById(R.id.reward_result_share);
        shareBtn.setOnClickListener(this);
        
        Button walletBtn = (Button) findViewById(R.id.reward_result_wallet);
        walletBtn.setOnClickListener(this);

        TextView tip1 = (TextView) findViewById(R.id.reward_result_tip1);
        TextView tip2 = (TextView) findViewById(R.id.reward_result_tip2);

        RelativeLayout okView=(RelativeLayout)findViewById(R.id.bonus_ok);
        ImageView bg = (ImageView) findViewById(R.id.hongbao_result_bg);
        // The amount is counted in hundredths, so 1250 shows as "12.5" and 100 shows as "1.0".
        if (reward.amount > 0) {
        	okView.setVisibility(View.VISIBLE);
        	Double dd=reward.amount/100.0;
            ((TextView) findViewById(R.id.bonus_num)).setText(dd+"");
            bg.setImageResource(R.drawable.hongbao_result_bg);
            shareBtn.setVisibility(View.VISIBLE);
            walletBtn.setVisibility(View.GONE);
            
            // wording
            tip1.setText(R.string.reward_result_tips_ok1);
            tip2.setText(R.string.reward_result_tips_ok2);
            // Reported only on the positive branch, with the converted value.
            RewardReporter.report(dd);

            
        } else {
        	okView.setVisibility(View.GONE);
            bg.setImageResource(R.drawable.hongbao_result_empty);
            shareBtn.setVisibility(View.GONE);
            walletBtn.setVisibility(View.VISIBLE);

            // wording
            tip1.setText(R.string.reward_result_tips_fail1);
            tip2.setText(R.string.reward_result_tips_fail3);
        }
    }

    @Override
    public void onClick(View v) {
        // Null once the activity is gone, so every branch that uses it checks first.
        HongBaoDetailsActivity actv = activityRef.get();
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.wallet_enter:
            // Both wallet controls open the same screen.
            case R.id.reward_result_wallet:
                //进入钱包
                if (actv != null) {
                    actv.startActivity(new Intent(actv, QPWalletIndexActivity.class));
                }
                break;
            case R.id.reward_result_share:
                if (actv != null) {
                    actv.fetchRewards();
                }
                break;
            case R.id.reward_result_back:
                // The dialog closes even when the activity is already gone.
                dismiss();
                if (actv != null) {
                    actv.startActivity(new Intent(actv, RaffleActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
