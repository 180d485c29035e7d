package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs the upload of the stats SDK for the network service: on a thread of its own, each round
 * moves due records into the upload cache and sends it through {@link EventUploader}, then waits
 * the L5 interval of the current network before the next round. After as many rounds in a row
 * with nothing left to send as the sleep time says, it tells its callback, which stops the
 * service.
 */
public class ReportScheduler {

    private static ReportScheduler instance;

    private final Context appContext;
    private ReportSchedulerCallback callback;
    /** Idle rounds in a row before the callback is told. */
    private long sleepTime = 1L;
    private long idleRounds = 0L;

    private HandlerThread thread;
    private Handler handler;

    private final Runnable round = new Runnable() {
        @Override
        public void run() {
            runRound();
        }
    };

    private ReportScheduler(Context context) {
        this.appContext = context.getApplicationContext();
        // The file store reads the SDK's context when it merges levels.
        SdkConfig.init(appContext);
    }

    public static synchronized ReportScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new ReportScheduler(context);
        }
        return instance;
    }

    public synchronized void setCallback(ReportSchedulerCallback callback) {
        this.callback = callback;
    }

    public synchronized void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    /** Starts the rounds (the first one at once) unless they are running. */
    public synchronized void start() {
        if (thread == null) {
            thread = new HandlerThread("ReportScheduler");
            thread.start();
            handler = new Handler(thread.getLooper());
            idleRounds = 0L;
            handler.post(round);
        }
    }

    /** Runs the next round now instead of at its time. */
    public synchronized void uploadImmediately() {
        if (handler == null) {
            start();
            return;
        }
        idleRounds = 0L;
        handler.removeCallbacks(round);
        handler.post(round);
    }

    /** Stops the rounds; a later start begins them again. */
    public synchronized void stop() {
        if (thread != null) {
            handler.removeCallbacks(round);
            thread.quit();
            thread = null;
            handler = null;
        }
    }

    private void runRound() {
        try {
            if (EventUploader.hasProtocols()) {
                EventUploader.sendCachedData();
            }
        } catch (Exception e) {
            if (ErrorReporter.isLoggingEnabled()) {
                e.printStackTrace();
            }
        }

        ReportSchedulerCallback idleCallback = null;
        synchronized (this) {
            if (handler == null) {
                return;
            }
            // The cache counts as empty when the store has nothing left to hand out and the last
            // send did not fail.
            boolean empty = ReportFacade.canSend(appContext) && !ErrorReporter.isSendFailed();
            idleRounds = empty ? idleRounds + 1 : 0L;
            StatSdkHelper.log("ReportScheduler", "round done, idle=" + idleRounds + "/" + sleepTime);
            if (idleRounds >= sleepTime && callback != null) {
                idleCallback = callback;
                // The rounds end here, so the next start (a new record) begins them again.
                stop();
            } else {
                long interval = StatSdkHelper.getMergeInterval(appContext, EventLevel.L5);
                handler.postDelayed(round, Math.max(interval, 1L) * 1000L);
            }
        }
        if (idleCallback != null) {
            idleCallback.onIdle();
        }
    }
}
