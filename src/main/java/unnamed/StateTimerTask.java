/*
 * Timer task that calls the monitor's handleTimer with the state number fixed at construction.
 */
package unnamed;

import java.util.TimerTask;

class StateTimerTask extends TimerTask {
    final SignalMonitor monitor;
    final int state;

    StateTimerTask(SignalMonitor s, int i) {
        super();
        monitor = s;
        state = i;
    }

    @Override
    public void run() {
        monitor.handleTimer(state);
    }
}
