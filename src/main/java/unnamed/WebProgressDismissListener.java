/*
 * Clears the activity's progress dialog reference on every dismissal, so the field is null again
 * once the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.activity.WebActivity;

public class WebProgressDismissListener implements DialogInterface.OnDismissListener
			{
				final WebActivity activity;

				@Override
				public void onDismiss(DialogInterface dialoginterface)
				{
					activity.mProgressDialog = null;
				}

                public WebProgressDismissListener(WebActivity activity) {
                    super();
                    this.activity = activity;
                }
			}
