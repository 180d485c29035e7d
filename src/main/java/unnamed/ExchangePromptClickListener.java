/*
 * Handles the buttons of the exchange prompt dialog and opens the exchange page in a WebActivity
 * when the user confirms.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.activity.WebActivity;

class ExchangePromptClickListener  implements DialogInterface.OnClickListener
{
    final ExchangePromptRunnable owner;

    ExchangePromptClickListener(ExchangePromptRunnable exchangePromptRunnable) {
        owner = exchangePromptRunnable;
    }

    @Override
    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
        paramAnonymousDialogInterface.dismiss();
        // -1 is DialogInterface.BUTTON_POSITIVE; any other button only closes the dialog.
        if (-1 == paramAnonymousInt) {
            WebActivity.showURL(owner.context, ServerApi.getExchangeUrl(), "兑换中心", true, true, null);
        }
    }
}
