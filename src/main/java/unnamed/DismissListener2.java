/*
 * Clears the activity's mProgressDialog reference when the dialog is dismissed, so the activity
 * does not hold a dialog that is already gone.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.activity.WebActivity;

public class DismissListener2 implements DialogInterface.OnDismissListener
			{
				final WebActivity activity;

				@Override
				public void onDismiss(DialogInterface dialoginterface)
				{
					activity.mProgressDialog = null;
				}

                public DismissListener2(WebActivity activity) {
                    super();
                    this.activity = activity;
                }
			}
