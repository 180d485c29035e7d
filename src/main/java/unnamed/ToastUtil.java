/*
 * Shows toasts only when the context is an Activity that is not finishing; any other context, or a
 * finishing Activity, produces no toast and no error. The text and string-resource paths both end
 * in makeToastIfActive, and the show overloads only delegate to them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.wifi.wn.R;

public class ToastUtil
{
  private static Toast makeToast(Context context, int iconId, CharSequence text, int duration)
  {
    return Toast.makeText(context, text, duration);
  }

  private static Toast makeToastFromResource(Context context, int resId, int duration)
  {
    // The resource is resolved before the Activity check, so an unknown id throws even when no
    // toast would be shown.
    return makeToastIfActive(context, context.getString(resId), duration);
  }

  private static Toast makeToastIfActive(Context context, CharSequence text, int duration)
  {
    if ((context instanceof Activity))
    {
      boolean finishing = ((Activity)context).isFinishing();
      if (!finishing)
      {
        int iconId = R.drawable.detail_icon;
        // Null text is shown as an empty toast rather than failing.
        if (text == null)
          text = "";
        return makeToast(context, iconId, text, duration);
      }
    }
    // Null tells callers no toast was made, so they skip show().
    return null;
  }

  public static void showToast(Context context, CharSequence text, int duration)
  {
    Toast toast = makeToastIfActive(context, text, duration);
    if (toast != null)
      toast.show();
  }

  public static void showToastFromResource(Context context, int resId, int duration)
  {
    Toast toast = makeToastFromResource(context, resId, duration);
    if (toast != null)
      toast.show();
  }

  public static void show(Context context, CharSequence text, int duration)
  {
    showToast(context, text, duration);
  }

  public static void show(Context context, int resId, int duration)
  {
    showToastFromResource(context, resId, duration);
  }
}
