/*
 * Background loop that drains LogFileWriter's queue into the log file until stop is called.
 */
package unnamed;

class LogWriterTask implements Runnable {

    private volatile boolean running = true;

    public void stop() {
        running = false;
        synchronized (LogFileWriter.writeLock) {
            LogFileWriter.writeLock.notify();
        }
    }

    @Override
    public void run() {
        while(running) {
            try {
                Object[] objects = LogFileWriter.pendingLogs.poll();
                if(objects == null) {
                    synchronized (LogFileWriter.writeLock) {
                        // A notify that arrives before the wait begins is covered by the 60-second
                        // timeout. If the queue is still empty afterwards, the buffered stream is
                        // flushed, so idle output reaches disk within about a minute.
                        LogFileWriter.writeLock.wait(60 * 1000);
                    }
                    if(LogFileWriter.pendingLogs.isEmpty()) {
                        if(LogFileWriter.logStream != null) {
                            LogFileWriter.logStream.flush();
                        }
                    }
                    continue;
                }
                String logType = (String) objects[0];
                // Entries of any type other than the one LogUtil passes are dropped.
                if ("com.qihoo.freewifi.log.d".equals(logType)) {
                    LogFileWriter.writeLog((Long) objects[1], (String) objects[2], (String) objects[3], (Boolean) objects[4]);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
