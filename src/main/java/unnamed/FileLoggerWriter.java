package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedList;

class FileLoggerWriter implements Runnable {
    private File logFile;
    private volatile boolean running = true;

    @Override
    public void run() {
        while (this.running) {
            try {
                Object[] entry = FileLogger.pending.poll();
                if (entry == null) {
                    synchronized (FileLogger.lock) {
                        FileLogger.lock.wait(60000);
                    }
                } else {
                    String tag = (String) entry[0];
                    String msg = (String) entry[1];
                    Boolean isEC = (Boolean) entry[2];
                    if (this.logFile == null) {
                        this.logFile = FileLogger.getLogFile();
                    }
                    if (this.logFile == null) {
                        Log.e(FileLogger.tag, "WriteFileRun file null");
                    } else {
                        BufferedWriter bw = null;
                        FileWriter fw = null;
                        try {
                            fw = new FileWriter(this.logFile, true);
                            bw = new BufferedWriter(fw, 1024);
                            FileLogger.writeEntry(bw, tag, msg, isEC);
                        } catch (Throwable th) {
                            IoUtils.close(bw);
                            IoUtils.close(fw);
                            throw th;
                        }
                        IoUtils.close(bw);
                        IoUtils.close(fw);
                        if (this.logFile.length() > 3145728) {
                            long ts = System.currentTimeMillis();
                            File file = keepRecentLines(this.logFile);
                            Log.d(FileLogger.tag, "WriteFileRun timeuse : " + (System.currentTimeMillis() - ts));
                            if (file != null) {
                                this.logFile.delete();
                                file.renameTo(this.logFile);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Copies the last 3000 lines of the file into a "_tmp" file next to it.
    private File keepRecentLines(File file) {
        BufferedReader reader = null;
        BufferedWriter bw = null;
        File rFile = new File(file.getParent(), file.getName() + "_tmp");
        try {
            reader = new BufferedReader(new FileReader(file));
            LinkedList<String> buffer = new LinkedList<>();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                buffer.add(line);
                if (buffer.size() > 3000) {
                    buffer.poll();
                }
            }
            bw = new BufferedWriter(new FileWriter(rFile, false));
            for (String s : buffer) {
                bw.write(s);
                bw.write(10);
            }
            bw.flush();
            return rFile;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        } finally {
            IoUtils.close(reader);
            IoUtils.close(bw);
        }
    }
}
