/*
 * Supplies the download pool's worker threads, handing each runnable, a generated name and this
 * factory, which carries the manager and priority, to PriorityThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {
    final BackgroundDownloadManager manager;
    private final AtomicInteger threadCounter;
    private final String namePrefix;
    final int priority;

    public NamedThreadFactory(BackgroundDownloadManager manager, String prefix, int priority) {
        this.manager = manager;
        this.threadCounter = new AtomicInteger();
        this.namePrefix = prefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Names count up from 0 within each factory, e.g. thread-pool-0, then thread-pool-1.
        String name = namePrefix + "-" + threadCounter.getAndIncrement();
        return new PriorityThread(this, r, name);
    }
}
