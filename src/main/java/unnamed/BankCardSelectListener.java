/*
 * Marks the tapped bank card as the chosen one among the layout's cards. It stores that card's
 * model on the retrieve-password activity, where RetrieveNextClickListener later reads it.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.valvifen.wallet.account.pwd.QPWalletRetrievePhonePwdActivity;
import com.valvifen.wallet.view.QPWalletBindBankCardView;

public class BankCardSelectListener extends ThrottledClickListener {
    final QPWalletRetrievePhonePwdActivity activity;
    private final LinearLayout layout;

    public BankCardSelectListener(QPWalletRetrievePhonePwdActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onThrottledClick(View v) {
        // the tapped card gets state 2, every other card state 3
        for (int i = 0; i < layout.getChildCount(); i++) {
            QPWalletBindBankCardView item = (QPWalletBindBankCardView) layout.getChildAt(i);
            // The identity comparison with v means this listener must be attached to the card
            // views themselves. Any child that is not a QPWalletBindBankCardView fails the cast
            // above.
            if (item == v) {
                item.setActionState(2);
                QPWalletRetrievePhonePwdActivity.setSelectedCard(activity, (BankCardModel) item.getTag());
            } else {
                item.setActionState(3);
            }
        }
    }

}
