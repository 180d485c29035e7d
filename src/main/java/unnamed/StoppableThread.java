/*
 * Thread with a cooperative stop flag. requestStop sets the flag once, interrupts the thread and
 * runs the onStop hook, and awaitTermination joins until the thread ends.
 */
package unnamed;

public class StoppableThread extends Thread {

    private volatile boolean stopped = false;

    public StoppableThread(String threadName) {
        super(threadName);
    }

    public void requestStop() {
        if (!stopped) {
            stopped = true;

            interrupt();
            onStop();
        }
    }

    protected void onStop() {

    }

    public void stopAndJoin() {
        requestStop();
        awaitTermination();
    }

    public boolean isStopped() {
        return stopped;
    }

    public void awaitTermination() {
        boolean waiting = true;

        // Retries join whenever the waiting thread is interrupted, so it returns only after
        // termination; calling it from this thread itself never returns.
        while (waiting) {
            try {
                join();
                waiting = false;
            } catch (InterruptedException e) {
            }
        }
    }
}
