/*
 * A centred progress dialog with a Loading spinner that starts on show and stops on dismiss, and
 * that outside touches do not cancel. create() stores the newest dialog in a static field, and
 * show, dismiss and setMessage all act on that field rather than on this, so only the most
 * recently created dialog is driven.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.qihoo.freewifi.view.Loading;
import com.wifi.wn.R;

public class LoadingDialog extends Dialog
{
  private static LoadingDialog instance = null;

  public LoadingDialog(Context context, int theme)
  {
    super(context, theme);
  }

  public static LoadingDialog create(Context context)
  {
    instance = new LoadingDialog(context, R.style.MyProgressDialog);
    instance.setContentView(R.layout.progress_dialog);
    // 17 is Gravity.CENTER.
    instance.getWindow().getAttributes().gravity = 17;
    instance.setCanceledOnTouchOutside(false);
    return instance;
  }

  @Override
  public void dismiss()
  {
    // The spinner is stopped first; any exception, such as a missing Loading view, skips
    // super.dismiss() and is swallowed.
    try
    {
      ((Loading)instance.findViewById(R.id.loading)).stop();
      super.dismiss();
      return;
    }
    catch (Exception exception)
    {
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
  }

  public LoadingDialog setMessage(String message)
  {
    TextView messageView = (TextView)instance.findViewById(R.id.txtMessage);
    if (messageView != null)
      messageView.setText(message);
    // Returns the static instance for chaining, which is this only when this dialog came from the
    // latest create().
    return instance;
  }

  @Override
  public void show()
  {
    // The spinner is started before the window is shown; any exception skips super.show()
    // silently.
    try
    {
      ((Loading)instance.findViewById(R.id.loading)).start();
      super.show();
      return;
    }
    catch (Exception exception)
    {
    }
  }
}
