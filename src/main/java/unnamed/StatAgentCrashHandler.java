package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StatAgentCrashHandler implements Thread.UncaughtExceptionHandler {

    private static StatAgentCrashHandler instance; //单例模式
    Context context;
    Object crashReport;
    String crashTimeName;
    long crashTime;

    private StatAgentCrashHandler() {}

    /**
     * Lazily created singleton, synchronized so concurrent first calls share one instance.
     */
    public static synchronized StatAgentCrashHandler getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new StatAgentCrashHandler();
        return instance;
    }

    /**
     * The report thread reads this context, so set it before any crash is handled.
     */
    public void setContext(Context context) {
        this.context = context;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.d("qh-threadname", thread.getName());
        new CrashReportThread(this, throwable).start();
    }

    String getStackTrace(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.close();
        return stringWriter.toString();
    }
}
