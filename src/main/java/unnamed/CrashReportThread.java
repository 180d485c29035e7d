/*
 * Sends a fatal crash report from its own thread, then kills the current process. run puts the
 * first three newline-tab pieces of the handler's trace ahead of the full trace, saves that text
 * with a time name and the current millis on the handler, and passes them with the session id as
 * JSON to ReportFacade.reportException; any exception is printed and the kill still follows.
 */
package unnamed;

import android.os.Looper;

import org.json.JSONObject;

class CrashReportThread extends Thread {
    final StatAgentCrashHandler crashHandler2;
    final Throwable throwable;

    CrashReportThread(StatAgentCrashHandler crashHandler2, Throwable throwable) {
        super();
        this.crashHandler2 = crashHandler2;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        super.run();
        Looper.prepare();

        try {
            String stackTrace = this.crashHandler2.getStackTrace(throwable);
            // Example: pieces "E", "at a", "at b", "at c" make the report start "E\n\tat a\n\tat
            // b\n\t" before the whole trace; fewer than three pieces throws in the loop below, so
            // nothing is sent.
            String[] lines = stackTrace.split("\n\t");
            StringBuilder report = new StringBuilder();

            int index;

            // 前三行摘要放在完整堆栈之前
            for(index = 0; index < 3; ++index) {
                report.append(lines[index]);
                report.append("\n\t");
            }

            report.append(stackTrace);
            this.crashHandler2.crashReport = report.toString();
            this.crashHandler2.crashTimeName = StatSdkHelper.getTimeName(this.crashHandler2.context);
            this.crashHandler2.crashTime = System.currentTimeMillis();
            JSONObject reportJson = OfflineReportBuilder.build(this.crashHandler2.crashReport.toString(), "fatal", this.crashHandler2.crashTimeName, this.crashHandler2.crashTime, StatSdkHelper.getSessionId(this.crashHandler2.context));
            StatSdkHelper.log("QHStatAgent", reportJson.toString());
            if (!this.crashHandler2.crashReport.equals("")) {
                ReportFacade.reportException(this.crashHandler2.context, ReportPaths.getReportPath(this.crashHandler2.context), reportJson, true);
                Thread.sleep(1000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        Looper.loop();
    }
}
