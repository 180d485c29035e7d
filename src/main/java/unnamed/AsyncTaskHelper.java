/*
 * Prepares Android's AsyncTask machinery at startup. On API 13 and later it uses reflection to run
 * AsyncTask's init method, set its shared thread pool as the default executor, let that pool's
 * core threads time out, and run init again. Every reflection failure is caught and printed, so
 * initAsyncTask does not throw.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncTaskHelper {

    public static void initAsyncTask() {
        // Running a task first touches AsyncTask on this thread, so the class is loaded before
        // reflection reaches into it.
        new EmptyTask().execute();
        if (Build.VERSION.SDK_INT >= 13) {
            try {
                // getMethod and getField find only public members; if any is absent, the exception
                // skips the rest of the block and lands in the catch.
                Method initMethod = AsyncTask.class.getMethod("init");
                initMethod.invoke(AsyncTask.class);
                Object executor =
                        AsyncTask.class.getField("THREAD_POOL_EXECUTOR").get(null);
                if (executor instanceof Executor) {
                    Executor workingExecutor = (Executor) executor;
                    if (workingExecutor instanceof ThreadPoolExecutor) {
                        ThreadPoolExecutor executorEx = (ThreadPoolExecutor) workingExecutor;
                        // Core-thread timeout is set before the pool becomes the default executor.
                        allowCoreThreadTimeOut(executorEx);
                        AsyncTask.class.getMethod("setDefaultExecutor", Executor.class)
                                .invoke(AsyncTask.class, executorEx);
                        // init runs a second time, after the default executor has been replaced.
                        initMethod.invoke(AsyncTask.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enables core-thread timeout only on API 9 (Gingerbread) or later and only when the
     * keep-alive time is not negative.
     */
    public static void allowCoreThreadTimeOut(ThreadPoolExecutor executor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                && executor.getKeepAliveTime(TimeUnit.NANOSECONDS) >= 0) {
            executor.allowCoreThreadTimeOut(true);
        }
    }
}
