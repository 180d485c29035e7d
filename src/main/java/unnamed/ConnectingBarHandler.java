/*
 * Animates the connecting bar with message 42, reading and writing its progress through
 * ConnectingBarView's static accessors. Each tick grows the wave progress by a pending step,
 * capped at the full length, and reposts after the bar's interval until the bar ends.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qihoo.freewifi.widget.ConnectingBarView;

public class ConnectingBarHandler extends Handler
{
    final ConnectingBarView bar;

    public ConnectingBarHandler(ConnectingBarView bar)
    {
        super();
        this.bar = bar;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // 42 is the progress tick message
        if (msg.what == 42)
        {
            if (ConnectingBarView.getWaveProgress(bar) + ConnectingBarView.getWaveProgressPending(bar) > ConnectingBarView.getFullProgressLength(bar))
            {
                ConnectingBarView.setWaveProgress(bar, ConnectingBarView.getFullProgressLength(bar));
            }
            else
            {
                ConnectingBarView.setWaveProgress(bar, ConnectingBarView.getWaveProgress(bar) + ConnectingBarView.getWaveProgressPending(bar));
            }

            // The step becomes the new progress, so progress doubles per tick: with step 5 and
            // full length 100 it runs 5, 10, 20, 40, 80, then 160 is capped to 100.
            ConnectingBarView.setWaveProgressPending(bar, ConnectingBarView.getWaveProgress(bar));
            if (ConnectingBarView.getWaveProgress(bar) < ConnectingBarView.getFullProgressLength(bar))
            {
                sendMessageDelayed(ConnectingBarView.getHandler(bar).obtainMessage(42), ConnectingBarView.getInterval());
            }
            else if ((ConnectingBarView.getWaveProgress(bar) >= ConnectingBarView.getFullProgressLength(bar)) && (ConnectingBarView.getWaveProgress(bar) < 100))
            {
                // A full wave below 100 restarts at zero with the bar marked filled; only a
                // progress of 100 or more ends the bar and hides it.
                ConnectingBarView.setWaveProgress(bar, 0);
                ConnectingBarView.setFilledView(bar, true);
                sendMessageDelayed(ConnectingBarView.getHandler(bar).obtainMessage(42), ConnectingBarView.getInterval());
            }
            else if (ConnectingBarView.getWaveProgress(bar) >= 100)
            {
                ConnectingBarView.end(bar);
                bar.setVisibility(View.GONE);
            }
        }
    }
}
