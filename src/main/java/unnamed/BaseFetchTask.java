/*
 * Gives every fetch task one shared pool of five worker threads, plus a field for the Future of
 * that task's latest submission.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class BaseFetchTask {
    protected Future<?> future;
    protected static ExecutorService executor;
    static {
        executor = Executors.newFixedThreadPool(5);
    }
}
