/*
 * Builds a non-cancelable dialog that lists the fragment's bound bank cards as selectable rows,
 * each tagged with its own card model and wired to a pick listener, then checks the row whose tag
 * is the same object as the fragment's current card view tag. The left button offers a new card
 * only when the account allows binding, and the right button is cleared. All state is read through
 * the fragment's static accessors, so the card list and views must exist before construction.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.valvifen.wallet.account.withdraw.WithdrawCardFragment;
import com.valvifen.wallet.pay.QPWalletPayDialogPaymentView;

public class BankCardSelectDialog extends BackIconView {

    final WithdrawCardFragment fragment;

    private LinearLayout optionList;

    public BankCardSelectDialog(WithdrawCardFragment fragment, Activity activity) {
        super(activity);

        this.fragment = fragment;

        setTitle(fragment.getString(StringIds.selectCardTitle));

        // Zero the title divider's vertical margins so the card list sits directly under the
        // title; the cast requires the divider's parent to be a LinearLayout.
        View divideLine = findViewById(WidgetIds.titleDivider);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divideLine.getLayoutParams();
        params.topMargin = 0;
        params.bottomMargin = 0;
        divideLine.setLayoutParams(params);

        setCancelable(false);
        setOnKeyListener(new DialogKeyListener(this));
        backIcon.setOnClickListener(new CardSelectBackListener(this));
        if (optionList == null) {
            optionList = new LinearLayout(activity);
            optionList.setOrientation(LinearLayout.VERTICAL);
            // A null wrapper or null list leaves the dialog with no rows; otherwise each card
            // becomes one row 70 dp tall, in list order.
            if (WithdrawCardFragment.getBindCardList(fragment) != null && WithdrawCardFragment.getBindCardList(fragment).list != null) {
                for (BankCardModel yt : WithdrawCardFragment.getBindCardList(fragment).list) {
                    QPWalletPayDialogPaymentView option = new QPWalletPayDialogPaymentView(activity);
                    option.bindCardInfo(yt);
                    optionList.addView(option, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            CardNoFormatter.dpToPx(activity, 70.0F)));
                    // The tag is the card model itself, which the reference check below relies on.
                    option.setOnClickListener(new WithdrawCardPickListener(this, yt));
                    option.setTag(yt);
                }
            }
        }

        for (int i = 0; i < optionList.getChildCount(); i++) {
            QPWalletPayDialogPaymentView option = (QPWalletPayDialogPaymentView) optionList.getChildAt(i);
            // While the empty-card layout is visible, every row is unchecked and none gets view
            // type 2.
            if (WithdrawCardFragment.getBindCardEmptyLayout(fragment).getVisibility() == View.VISIBLE) {
                // 无绑卡信息
                option.setCheckedState(false);
            } else {
                // 有绑卡信息
                Object tag = option.getTag();
                // Reference comparison, so a row is checked only if it holds the very instance
                // tagged on the fragment's card view, not an equal copy.
                if (tag != null && tag == WithdrawCardFragment.getBindCardView(fragment).getTag()) {
                    option.setCheckedState(true);
                }

                // Only the last row is given view type 2.
                if (i == optionList.getChildCount() - 1) {
                    option.setViewType(2);
                }
            }
        }
        backIcon.setVisibility(View.VISIBLE);
        setContentView(optionList);
        if (WithdrawCardFragment.getWithdrawActivity(fragment).getAccount().allowBindCard) {
            setLeftButton("使用新银行卡提现", new ShowErrorClickListener(this));
        } else {
            setLeftButton(null, null);
        }
        setRightButton(null, null);
    }
}
