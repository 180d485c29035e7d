/*
 * Deletes daily log files older than the configured number of days whenever any message reaches
 * its handler thread. It builds the set of file names to keep, counting back from today, then
 * removes every other entry in the log directory.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Calendar;
import java.util.Vector;

class LogFileCleaner extends Handler {

    public LogFileCleaner(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            cleanOldLogs();
        } catch (Exception ex) {
        }
    }

    private void cleanOldLogs() {
        if(LogUtil.maxDays == -1) {
            return;
        }
        Vector<String> validDays = new Vector<String>();
        Calendar c = null;
        try {
            c = Calendar.getInstance();
        } catch (Throwable ex) {
            return;
        }
        // With maxDays 3 the kept names are today's, yesterday's and the previous day's
        // yyyy-MM-dd.bin; with maxDays 0 the set is empty and every file is deleted.
        for(int i = 0; i < LogUtil.maxDays; i++) {
            if(i != 0) {
                c.add(Calendar.DATE, -1);
            }
            try {
                String day = String.format("%s.bin", DateFormat.format("yyyy-MM-dd", c));
                validDays.add(day);
            } catch (Throwable ex) {
                continue;
            }
        }
        File ext = new File(StorageUtils.getRootPath());
        if(ext == null || !ext.exists() || !ext.isDirectory()) {
            return;
        }
        File wifiNewDir = new File(ext, "com.wifi.wn");
        if(!wifiNewDir.exists()) {
            return;
        }
        File wifiFileDir = new File(wifiNewDir, LogFileWriter.logDirName);
        if(!wifiFileDir.exists()) {
            return;
        }
        File[] files = wifiFileDir.listFiles();
        for(File file : files) {
            String name = file.getName();
            if(!validDays.contains(name)) {
                file.delete();
            }
        }
    }

}
