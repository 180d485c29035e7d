/*
 * Handles a tap on the scrolling text view by finding its current item, the same way
 * ScrollItemClickListener does. When that item names an app that is not installed, it shows a
 * toast instead of launching. Otherwise it starts the intent built from the item's JSON and
 * reports the click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.view.AutoScrollTextView;

import org.json.JSONObject;

public class ScrollItemTapListener
  implements View.OnClickListener
{
  final AutoScrollTextView scrollView;

  public ScrollItemTapListener(AutoScrollTextView scrollView)
  {
    this.scrollView = scrollView;
  }

  @Override
  public void onClick(View view)
  {
    JSONObject json = ((ScrollItem)AutoScrollTextView.getItems(this.scrollView).get(AutoScrollTextView.getIndex(this.scrollView) % AutoScrollTextView.getItems(this.scrollView).size())).json;
    // optString returns an empty string for a missing key, so jumpApp is never null and a missing
    // value skips the install check.
    String jumpApp = json.optString("jump_app");
    String packageName;
    if ((jumpApp != null) && (jumpApp.contains("?")))
    {
      packageName = jumpApp.substring(0, jumpApp.indexOf("?"));
      String content = json.optString("content");
      if ((jumpApp != null) && (content != null) && ((content.equals("jump_app")) && (!PushIntentBuilder.isAppInstalled(view.getContext(), packageName))))
      {
        ToastUtil.showToast(view.getContext(), "您未安装该应用", 0);
        return;
      }
    }
    Intent intent = PushIntentBuilder.fromJson(this.scrollView.getContext(), ((ScrollItem)AutoScrollTextView.getItems(this.scrollView).get(AutoScrollTextView.getIndex(this.scrollView) % AutoScrollTextView.getItems(this.scrollView).size())).json);
  	      // With no intent nothing is launched and no click is reported.
  	      if (intent != null)
  	      {
  	        this.scrollView.getContext().startActivity(intent);
  	        WifiRequests.reportPortalNewsClick("", null);
  	        StatReporter.uiClick("302", "4", "");
  	      }
  }
}
