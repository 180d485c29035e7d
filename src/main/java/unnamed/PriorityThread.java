/*
 * Thread that applies the factory's Android priority to itself before running the wrapped
 * runnable.
 */
package unnamed;

import android.os.Process;

class PriorityThread extends Thread {
    final NamedThreadFactory factory;

    PriorityThread(NamedThreadFactory factory, Runnable runnable, String name) {
        super(runnable, name);
        this.factory = factory;
    }

    @Override
    public void run() {
        Process.setThreadPriority(factory.priority);
        super.run();
    }
}
