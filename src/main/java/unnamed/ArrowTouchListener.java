/*
 * Swaps the arrow icon of an AutoScrollTextView while it is touched, showing one drawable during a
 * press and another after release, and never consumes the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.freewifi.view.AutoScrollTextView;
import com.wifi.wn.R;

public class ArrowTouchListener
implements View.OnTouchListener
{
final AutoScrollTextView scrollView;

public ArrowTouchListener(AutoScrollTextView scrollView){
this.scrollView = scrollView;
}

@Override
public boolean onTouch(View view, MotionEvent event)
{
// getAction() value 1 is ACTION_UP and 0 is ACTION_DOWN; the down case falls through to default,
// so every path returns false. Child 3 of the container must be an ImageView.
switch(event.getAction())
{
case 1:
  ((ImageView)AutoScrollTextView.getContainer(this.scrollView).getChildAt(3)).setImageDrawable(this.scrollView.getResources().getDrawable(R.drawable.mine_icon_arrow));
  break;

case 0:
((ImageView)AutoScrollTextView.getContainer(this.scrollView).getChildAt(3)).setImageDrawable(this.scrollView.getResources().getDrawable(R.drawable.mine_icon_arrow2));
default:
return false;
}



return false;
}
}
