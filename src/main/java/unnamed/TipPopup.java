/*
 * Controls a notice banner that already sits in a screen's view tree. It finds the banner's
 * message, go and close views, shows or hides the banner by visibility, loads an icon image and
 * passes taps on to an ActionCallback. Tapping the banner, the message or the go button hides it
 * and calls onNoticeClick, while the close button hides it and calls onNoticeClose.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.Application;
import com.wifi.wn.R;

public class TipPopup
  implements View.OnClickListener
{
  View layout;
  private Context context;
  private ActionCallback listener;
  private Button closeButton;
  private TextView messageView;
  private Button goButton;
  private int screenWidth;
  private int iconHeight;
  ImageView iconView;

  private TipPopup(Context context, View view)
  {
    this.context = context;
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    this.screenWidth = displayMetrics.widthPixels;
    // The icon height is 60 density-independent pixels in physical pixels, for example 120 at
    // density 2.0; it and the screen width are the size values passed with each image request.
    this.iconHeight = ((int)(displayMetrics.density * 60.0F));
    bindViews(view);
  }

  public void loadImage(String url)
  {
    // The request is added to the queue obtained from the application instance, and both its
    // success and error listeners are given this popup.
    ImageRequest imageRequest = new ImageRequest(url, new ImageLoadSuccessListener(this), this.screenWidth, this.iconHeight, Bitmap.Config.ARGB_8888, new ImageLoadErrorListener(this));
    Application.getInstance().getRequestQueue().add(imageRequest);
  }

  private void bindViews(View view)
  {
    // Every sub-view is looked up inside notice_layout. setText depends on messageView being set
    // here, because it has no null check.
    this.layout = view.findViewById(R.id.notice_layout);
    this.messageView = ((TextView)this.layout.findViewById(R.id.notice_message));
    this.goButton = ((Button)this.layout.findViewById(R.id.notice_go));
    this.closeButton = ((Button)this.layout.findViewById(R.id.notice_close));
    this.iconView = ((ImageView)this.layout.findViewById(R.id.iv_lnp));
    this.goButton.setOnClickListener(this);
    this.layout.setOnClickListener(this);
    this.closeButton.setOnClickListener(this);
    this.messageView.setOnClickListener(this);
  }

  public void onPositionChanged(View view, int x, int y, int offset)
  {
  }

  public void setListener(ActionCallback callback)
  {
    this.listener = callback;
  }

  public void hide()
  {
    if (this.layout != null)
      this.layout.setVisibility(View.GONE);
  }

  public void setText(String text)
  {
    this.messageView.setText(text);
  }

  /**
   * Shows the notice. It lives inside the screen's own layout, so the anchor, gravity and offsets
   * only say where the caller wants it; the layout already places it there.
   */
  public void showAtLocation(View anchor, int gravity, int x, int y)
  {
    if (this.layout != null)
      this.layout.setVisibility(View.VISIBLE);
  }

  public static TipPopup create(Context context, View view)
  {
    return new TipPopup(context, view);
  }

  @Override
  public void onClick(View view)
  {
    // Tapping any of these three targets counts as accepting the notice; the listener is optional,
    // so with none set the banner is only hidden.
    if (view == this.layout || view == this.goButton || view == this.messageView)
    {
      hide();
      if (this.listener != null)
        this.listener.onNoticeClick();
    }
    else
    {
      if (view == this.closeButton)
      {
        hide();
        if (this.listener != null)
          this.listener.onNoticeClose();
        return;
      }
    }
  }
}
