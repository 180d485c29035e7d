/*
 * Routes clicks by view id: back, close, the more-menu popup, opening the float ad, and hiding it.
 * Other ids do nothing.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.WebActivity;
import com.wifi.wn.R;

public class HeaderClickListener implements View.OnClickListener{
		final WebActivity activity;

			@Override
            public void onClick(View view) {
				switch (view.getId()) {
				case R.id.headerLeft:
					activity.onBackPressed();
					break;
				case R.id.headerclose:
					activity.finish();
					break;
				case R.id.headerRightmore:
					WebMenuPopup pw = new WebMenuPopup(activity);
					// The menu callback receives this listener and reaches the activity through
					// its activity field.
					pw.setListener(new ShareMenuCallback(this));
					pw.toggle(view);
					break;
				case R.id.webview_ad_container: {
					activity.clickFloatAd(view);
					break;
				}
				case R.id.webview_ad_close_btn: {
					activity.mAdFloatLayout.setVisibility(View.GONE);
					break;
				}
				default:
					break;
				}

			}
			
			public HeaderClickListener(WebActivity activity) {
				this.activity = activity;
			}
		}
