/*
 * Drives the rotating text of an AutoScrollTextView. Message 1001 shows the next item and
 * schedules another 1001 after the view's interval, so one message keeps the rotation going; 1002
 * removes the pending 1001 and so stops it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.view.AutoScrollTextView;

public class ScrollHandler extends Handler
{
  final AutoScrollTextView scrollView;

  public ScrollHandler(AutoScrollTextView scrollView)
  {
    this.scrollView = scrollView;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 1002:
      AutoScrollTextView.getScrollHandler(this.scrollView).removeMessages(1001);
      return;
    // Case 1001 has no body, so control leaves the switch and runs the tick below.
    case 1001:
    }
    if (AutoScrollTextView.getItems(this.scrollView).size() > 0)
    {
      AutoScrollTextView.advanceIndex(this.scrollView);
      // The index is wrapped by modulo, so with 3 items an index of 4 shows item 1.
      this.scrollView.setText(((ScrollItem)AutoScrollTextView.getItems(this.scrollView).get(AutoScrollTextView.getIndex(this.scrollView) % AutoScrollTextView.getItems(this.scrollView).size())).text);
    }
    // Rescheduled even when the list is empty, so the ticker runs until a 1002 arrives.
    AutoScrollTextView.getScrollHandler(this.scrollView).sendEmptyMessageDelayed(1001, AutoScrollTextView.getInterval(this.scrollView));
  }
}
