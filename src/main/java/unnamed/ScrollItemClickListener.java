/*
 * Handles clicks on a scrolling text view. It takes the item shown at that moment and, when the
 * item targets an app that is not installed, shows a toast instead of launching. Otherwise it
 * starts the intent built from the item's JSON and reports the click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.view.AutoScrollTextView;

import org.json.JSONObject;

public class ScrollItemClickListener
  implements View.OnClickListener
{
  final AutoScrollTextView scrollView;

  public ScrollItemClickListener(AutoScrollTextView scrollView)
  {
    this.scrollView = scrollView;
  }

  @Override
  public void onClick(View view)
  {
    // The index wraps by the item count, so index 7 with 3 items picks item 1; the list must not
    // be empty.
    JSONObject json = ((ScrollItem)AutoScrollTextView.getItems(this.scrollView).get(AutoScrollTextView.getIndex(this.scrollView) % AutoScrollTextView.getItems(this.scrollView).size())).json;
    String jumpApp = json.optString("jump_app");
    String packageName;
    if ((jumpApp != null) && (jumpApp.contains("?")))
    {
      // The package name is the text before the first '?' in jump_app, and the install check
      // applies only when content equals jump_app.
      packageName = jumpApp.substring(0, jumpApp.indexOf("?"));
      String content = json.optString("content");
      if ((jumpApp != null) && (content != null) && ((content.equals("jump_app")) && (!PushIntentBuilder.isAppInstalled(view.getContext(), packageName))))
      {
        ToastUtil.showToast(view.getContext(), "您未安装该应用", 0);
        return;
      }
    }
    Intent intent = PushIntentBuilder.fromJson(this.scrollView.getContext(), ((ScrollItem)AutoScrollTextView.getItems(this.scrollView).get(AutoScrollTextView.getIndex(this.scrollView) % AutoScrollTextView.getItems(this.scrollView).size())).json);
    if (intent != null)
    {
      this.scrollView.getContext().startActivity(intent);
      WifiRequests.reportPortalNewsClick("", null);
      StatReporter.uiClick("302", "4", "");
    }
  }
}
