/*
 * A centred progress dialog whose Loading view starts when the dialog is shown and stops when it
 * is dismissed, with an optional text message. Build it through create, because create sets the
 * content view that show, dismiss and setMessage look up.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.qihoo.freewifi.view.Loading;
import com.wifi.wn.R;

public class LoadingDialog extends Dialog
{
  /**
   * Not used. show, dismiss and setMessage act on the dialog they are called on.
   */
  private static LoadingDialog instance = null;

  public LoadingDialog(Context context, int theme)
  {
    super(context, theme);
  }

  public static LoadingDialog create(Context context)
  {
    LoadingDialog dialog = new LoadingDialog(context, R.style.MyProgressDialog);
    dialog.setContentView(R.layout.progress_dialog);
    dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override
  public void dismiss()
  {
    // The animation is stopped before the window is dismissed; if that step throws, the exception
    // is swallowed and super.dismiss does not run.
    try
    {
      ((Loading)findViewById(R.id.loading)).stop();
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
    TextView messageView = (TextView)findViewById(R.id.txtMessage);
    // Without the message view the text is dropped, and this is still returned for chaining.
    if (messageView != null)
      messageView.setText(message);
    return this;
  }

  @Override
  public void show()
  {
    try
    {
      ((Loading)findViewById(R.id.loading)).start();
      super.show();
      return;
    }
    catch (Exception exception)
    {
    }
  }
}
