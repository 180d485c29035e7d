/*
 * Gives pressed feedback on a TextView inside an AutoScrollTextView: on ACTION_DOWN (0) the text
 * turns translucent grey and the arrow icon switches, and on ACTION_UP (1) both are restored. It
 * always returns false, so clicks still reach the view's OnClickListener.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.view.AutoScrollTextView;
import com.wifi.wn.R;

public class TextTouchListener
  implements View.OnTouchListener
{
  final AutoScrollTextView scrollView;
  final TextView textView;

  public TextTouchListener(AutoScrollTextView scrollView, TextView textView)
  {
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    default:
      return false;
    case 0:
      this.textView.setBackgroundColor(0);
      // Alpha 120 out of 255 over mid grey gives the dimmed pressed look.
      this.textView.setTextColor(Color.argb(120, 128, 128, 128));
      ((ImageView)AutoScrollTextView.getContainer(this.scrollView).getChildAt(3)).setImageDrawable(this.scrollView.getResources().getDrawable(R.drawable.mine_icon_arrow2));
      return false;
    case 1:
    }
    // Case 1 is empty, so the up path runs after the switch; child 3 of the container must be an
    // ImageView.
    this.textView.setBackgroundColor(0);
    this.textView.setTextColor(-7829368);
    ((ImageView)AutoScrollTextView.getContainer(this.scrollView).getChildAt(3)).setImageDrawable(this.scrollView.getResources().getDrawable(R.drawable.mine_icon_arrow));
    return false;
  }
}
