/*
 * Keeps report events as newline-separated lines of encoded JSON in per-package files under a base
 * directory. New events go into log files, one per event level, and prepareFiles later moves them
 * into a report file and then into a backup file, whose lines listCachedFiles returns for upload.
 * Writers load and rewrite only the last line of a log file, so each line is one package that
 * grows until it reaches the configured maximum size, after which a fresh empty line is started.
 * Every EventStore write path and listCachedFiles hold the single-permit fileLock around their
 * file read-modify-write cycles.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportFileStore implements EventStore {
    /**
     * Taken from FileStore when the object is built; the three static paths are built from it.
     */
    private final String baseDir;

    /**
     * Set by the constructor to baseDir plus report/, log/ or backup/ followed by the encoded
     * package name. They stay null until init runs, which the empty-path checks below rely on.
     */
    private static String reportPath;
    private static String logPath;
    private static String backupPath;
    /**
     * Created once by init; getInstance throws until then.
     */
    private static ReportFileStore instance;

    /**
     * Static single permit held across each file read-modify-write. It excludes every method that
     * acquires it, while synchronized covers only the two save methods on this instance.
     */
    private static Semaphore fileLock = new Semaphore(1);

    //--------------------------------------------------------------------------------------------
    // Initialization
    private ReportFileStore(Context appContext) {
        this.baseDir = FileStore.getBaseDir(appContext);

        // NO_WRAP keeps the encoded package name free of line breaks, so it forms a single path
        // component.
        String kid = new String(Base64.encode(appContext.getPackageName().getBytes(), Base64.NO_WRAP));
        reportPath = this.baseDir + "report/" + kid;
        logPath = this.baseDir + "log/" + kid;
        backupPath = this.baseDir + "backup/" + kid;
    }

    /**
     * Initializes singleton instance of file store.
     *
     * @param appContext Application context
     */
    public synchronized static void init(Context appContext) {
        // Later calls are ignored, so the first context fixes every path.
        if (instance == null) {
            instance = new ReportFileStore(appContext);
        }
    }

    //--------------------------------------------------------------------------------------------
    // Report log
    protected String getPathForLevel(EventLevel level) {
        // L5 uses the bare logPath; any other level appends its enum name, so a level named X maps
        // to logPath + "_X".
        String rval = logPath;
        if (level != EventLevel.L5)
            rval += "_" + level.name();

        return rval;
    }

    /**
     * Saves a log entry into the Activity or Exception categories.
     *
     * @param context Application context
     * @param category Category name that type belongs to.
     * @param name Event name.
     * @param data Event data.
     */
    @Override
    public synchronized void saveEventWithTag(Context context, String category, String name, JSONObject data, EventLevel level) {
        boolean locked = false;
        try {
            fileLock.acquire();
            locked = true;

            String path = getPathForLevel(level);
            JSONObject log = loadJson(path);
            try {
                // Builds the nesting category, then name, then array, creating any missing level.
                // Repeated calls with the same category and name therefore append to one array
                // inside the current last line.
                JSONObject logCategory = null;
                if (log.has(category)) {
                    logCategory = log.getJSONObject(category);
                } else {
                    logCategory = new JSONObject();
                    log.put(category, logCategory);
                }

                JSONArray logActivityEvent = null;
                if (logCategory.has(name)) {
                    logActivityEvent = logCategory.getJSONArray(name);
                } else {
                    logActivityEvent = new JSONArray();
                    logCategory.put(name, logActivityEvent);
                }

                logActivityEvent.put(data);
            } catch (JSONException e) {
                // The error is forwarded to ErrorReporter only when hasFlag reports flag 2 in the
                // feedback setting. The loaded object is still written back by saveJson after this
                // catch.
                if (StatSdkHelper.hasFlag(SdkConfig.getFeedback(context), 2)) {
                    ErrorReporter.reportError(context, StatSdkHelper.stackTraceToString(e), "dcsdk");
                }

                e.printStackTrace();
                StatSdkHelper.log("QHFile", e.toString());
            }

            saveJson(path, log);
        } catch (Exception e) {
            if (StatSdkHelper.hasFlag(SdkConfig.getFeedback(context), 2)) {
                ErrorReporter.reportError(context, StatSdkHelper.stackTraceToString(e), "dcsdk");
            }

            e.printStackTrace();
        } finally {
            // Releases only a permit this call acquired, so the permit count never rises above
            // one.
            if (locked && fileLock.availablePermits() == 0) {
                fileLock.release();
            }
        }
    }

    /**
     * Saves a log entry into the category whose name is supplied by category parameter.
     *
     * @param context Application context
     * @param category Category name that type belongs to.
     * @param data Event data.
     */
    @Override
    public synchronized void saveEventData(Context context, String category, JSONObject data, EventLevel level) {
        boolean locked = false;
        try {
            fileLock.acquire();
            locked = true;

            String path = getPathForLevel(level);
            JSONObject log = loadJson(path);

            // Hands the category and data to JsonUtil.appendToArray on the top-level object.
            // Unlike saveEventWithTag, there is no name level in between.
            JsonUtil.appendToArray(log, category, data);

            saveJson(path, log);
        } catch (Exception e) {
            if (StatSdkHelper.hasFlag(SdkConfig.getFeedback(context), 2)) {
                ErrorReporter.reportError(context, StatSdkHelper.stackTraceToString(e), "dcsdk");
            }

            e.printStackTrace();
        } finally {
            if (locked && fileLock.availablePermits() == 0) {
                fileLock.release();
            }
        }
    }

    //--------------------------------------------------------------------------------------------
    // Common
    public static EventStore getInstance() {
        // ReportFacade.init calls ReportFileStore.init just before calling this.
        if (instance == null) {
            throw new IllegalArgumentException("must call init");
        }

        return instance;
    }

    /**
     * Only the last newline-separated line is decoded and parsed; earlier lines are finished
     * packages. A null or empty read, or a last line that decodes to empty, gives an empty object.
     * For example, content "A\nB" parses only decode(B), and Java's split drops a trailing empty
     * piece, so "A\nB\n" does the same.
     */
    protected JSONObject loadJson(String path) throws JSONException {
        JSONObject obj = new JSONObject();
        String file = FileStore.readFile(path);
        if (!TextUtils.isEmpty(file)) {
            String[] jsons = file.split("\n");
            String lastJson = jsons[jsons.length - 1];
            lastJson = StatSdkHelper.decode(lastJson);
            if (TextUtils.isEmpty(lastJson)) {
                lastJson = "{}";
            }
            obj = new JSONObject(lastJson);
        }

        return obj;
    }

    /**
     * Replaces the file's last line with the encoded object and keeps all earlier lines. If the
     * encoded line has reached getCachedPackageMaxSize, an encoded empty object is added as a new
     * last line, so the next loadJson starts a fresh package. For example, lines [A, B] with new
     * B' give "A\nB'", or "A\nB'\n" + encode("{}") when B' is too long.
     */
    protected boolean saveJson(String path, JSONObject obj) throws IOException {
        String lastJson = obj.toString();
        lastJson = StatSdkHelper.encode(lastJson);
        String[] jsons = FileStore.readFile(path).split("\n");
        jsons[jsons.length - 1] = lastJson;
        String json = join(Arrays.asList(jsons), "\n");

        if (lastJson.length() >= SdkConfig.getCachedPackageMaxSize()) {
            json = json + "\n";
            json += StatSdkHelper.encode(new JSONObject().toString());
        }

        return writeFile(path, json);
    }

    /**
     * Skips the write and returns false when free space is at or below getCachedMinStorageSize;
     * otherwise returns FileStore's result. The whole content is logged before the check.
     */
    protected boolean writeFile(String path, String content) {
        StatSdkHelper.log("QHFile", "写入数据：" + content);
        long freeSize = FileStore.getFreeSize();
        boolean rval = false;
        if (freeSize <= SdkConfig.getCachedMinStorageSize()) {
            Log.w("QHFile", "SD卡可用空间不足，放弃本次写入数据!" + freeSize);
        } else {
            rval = FileStore.writeFile(path, content);
        }

        return rval;
    }

    /**
     * Places the delimiter only between items, so ["a", "b"] gives "a\nb", and an empty collection
     * gives "". Relies on size() matching the number of items iterated.
     */
    static String join(Collection<String> s, String delimiter) {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (String item : s) {
            builder.append(item);
            i++;
            if (i < s.size()) {
                builder.append(delimiter);
            }
        }

        return builder.toString();
    }

    @Override
    public boolean hasCachedData(Context appContext) {
        String backupPath = ReportFileStore.backupPath;
        boolean rval = true;
        if (!TextUtils.isEmpty(backupPath)) {
            String logPath = ReportFileStore.logPath;
            if (!TextUtils.isEmpty(logPath)) {
                File backupFile = new File(backupPath);
                File logFile = new File(logPath);
                boolean hasData = false;
                if (backupFile.exists() || logFile.exists()) {
                    hasData = (backupFile.length() > 35 || logFile.length() > 35);
                }

                if (!hasData) {
                    try {
                        if (!isSentToday(appContext)) {
                            long freeSize = FileStore.getFreeSize();
                            if (freeSize <= SdkConfig.getCachedMinStorageSize()) {
                                StatSdkHelper.log("QHFile", "FreeSize=" + freeSize + ",getMinStorageSize=" + SdkConfig.getCachedMinStorageSize());
                                rval = false;
                            }
                        }
                    } catch (Exception e) {
                        if (ErrorReporter.isLoggingEnabled()) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    rval = false;
                }
            }
        }

        return rval;
    }

    private boolean isSentToday(Context ctx) {
        return DateStore.isToday(ctx, DateKey.LastSendDate.name());
    }

    //--------------------------------------------------------------------------------------------
    // Offline report
    private void appendLine(Context context, JSONObject obj, EventLevel level) {
        // Adds the encoded object after the file's current content, separated by a newline. It
        // takes no lock of its own; its only caller, saveEventFile, already holds fileLock.
        try {
            String path = getPathForLevel(level);
            String lastJson = obj.toString();
            lastJson = StatSdkHelper.encode(lastJson);
            String json = FileStore.readFile(path);
            writeFile(path, json + "\n" + lastJson);
        } catch (Exception e) {
            if (StatSdkHelper.hasFlag(SdkConfig.getFeedback(context), 2)) {
                ErrorReporter.reportError(context, StatSdkHelper.stackTraceToString(e), "dcsdk");
            }

            e.printStackTrace();
        }
    }

    @Override
    public List listCachedFiles(Context context) {
        List<String> dataList = new ArrayList<String>();
        boolean locked = false;
        try {
            fileLock.acquire();
            locked = true;

            prepareFiles();
            String jsons = FileStore.readFile(backupPath);
            if (!TextUtils.isEmpty(jsons) && jsons.length() >= 35) {
                String[] jsonList = jsons.split("\n");
                for (int i = 0; i < jsonList.length; i++) {
                    String json = jsonList[i];
                    if (!TextUtils.isEmpty(json)) {
                        dataList.add(json);
                    }
                }

                return dataList;
            }

            try {
                if (!isSentToday(context)) {
                    long freeSize = FileStore.getFreeSize();
                    if (freeSize <= SdkConfig.getCachedMinStorageSize()) {
                        StatSdkHelper.log("QHFile", "FreeSize=" + freeSize + ",getMinStorageSize=" + SdkConfig.getCachedMinStorageSize());
                        JSONObject deviceReportObj = OfflineReportBuilder.build(context, freeSize);
                        dataList.add(StatSdkHelper.encode(deviceReportObj.toString()));
                        return dataList;
                    }
                }
            } catch (Exception e) {
                if (ErrorReporter.isLoggingEnabled()) {
                    e.printStackTrace();
                }
            }

            return new ArrayList<String>();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (locked && fileLock.availablePermits() == 0) {
                fileLock.release();
            }
        }

        // Reached only when waiting for the lock is interrupted, and then the list is empty.
        return dataList;
    }

    /**
     * Merges fromJson into toJson in place and returns true, unless both have a header or either
     * has type 1. In that case nothing changes, and false tells the caller to keep them as
     * separate lines. The header and type are copied over and array values are appended element by
     * element. Object values are copied when absent; when present, only their array members are
     * appended into the existing object.
     */
    public static boolean mergeJson(JSONObject fromJson, JSONObject toJson) throws JSONException {
        boolean rval = true;
        if ((toJson.has("header") && fromJson.has("header"))) {
            rval = false;
        } else if (toJson.has("type") && toJson.getLong("type") == 1) {
            rval = false;
        } else if (fromJson.has("type") && fromJson.getLong("type") == 1) {
            rval = false;
        } else {
            Iterator<String> keys = fromJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    if (key.equalsIgnoreCase("header")) {
                        toJson.put(key, fromJson.getJSONObject(key));
                    } else if (key.equalsIgnoreCase("type")) {
                        toJson.put(key, fromJson.get(key));
                    } else {
                        if (JSONArray.class.isInstance(fromJson.get(key))) {
                            JSONArray fromArray = fromJson.getJSONArray(key);
                            for(int i = 0; i < fromArray.length(); i ++) {
                                JsonUtil.appendToArray(toJson, key, fromArray.getJSONObject(i));
                            }
                        } else {
                            JSONObject logObject = fromJson.getJSONObject(key);
                            if (!toJson.has(key)) {
                                toJson.put(key, logObject);
                            } else {
                                JSONObject refJson = toJson.getJSONObject(key);
                                Iterator<String> refKeys = logObject.keys();
                                while(refKeys.hasNext()) {
                                    String refKey = refKeys.next();
                                    if (JSONArray.class.isInstance(logObject.get(refKey))) {
                                        JSONArray fromArray = logObject.getJSONArray(refKey);
                                        for(int i = 0; i < fromArray.length(); i ++) {
                                            JsonUtil.appendToArray(refJson, refKey, fromArray.getJSONObject(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return rval;
    }

    /**
     * Folds the lines of fromPath into the lines of toPath, then writes the result to toPath and
     * deletes fromPath. Each decoded source line is merged into the current last target line when
     * mergeJson allows it, and otherwise becomes a new line. Lines at or above
     * getCachedPackageMaxSize on either side are appended without merging. If an error escapes the
     * outer try, content stays empty, so toPath is written empty and fromPath is still deleted.
     */
    protected void mergeFiles(String fromPath, String toPath) {
        String toContent = FileStore.readFile(toPath);
        String fromContent = FileStore.readFile(fromPath);
        String content = "";
        try {
            String[] toContentList = toContent.split("\n");
            List<String> content2List = new ArrayList<String>();
            if (toContentList.length > 0) {
                for (String tempString : toContentList) {
                    content2List.add(tempString);
                }
            }

            // Holds the encoded line this loop last wrote. When the current last target line
            // equals it, preJson already holds that line parsed, and decoding is skipped.
            String preMd5Json = "";
            JSONObject preJson = new JSONObject();
            int count = 0;
            String[] fromContentList = fromContent.split("\n");
            StatSdkHelper.log("QHFile", "开始合并数据，共" + fromContentList.length + "条");
            // Each line is merged into the last target line unless either one is oversized
            for (String json : fromContentList) {
                if (TextUtils.isEmpty(json)) {
                    continue;
                }

                try {
                    if (json.length() >= SdkConfig.getCachedPackageMaxSize()) {
                        content2List.add(json);
                        continue;
                    }

                    if (content2List.size() == 0) {
                        content2List.add(json);
                        continue;
                    }

                    String lastContent = content2List.get(content2List.size() - 1);
                    if (lastContent.length() >= SdkConfig.getCachedPackageMaxSize()) {
                        content2List.add(json);
                        continue;
                    }

                    if (!preMd5Json.equals(lastContent)) {
                        // An empty last line, such as an empty target file yields after split,
                        // merges into a fresh empty object.
                        if (TextUtils.isEmpty(lastContent)) {
                            preJson = new JSONObject();
                        } else {
                            lastContent = StatSdkHelper.decode(lastContent);
                            preJson = new JSONObject(lastContent);
                        }
                    }
                    String decodedJson = StatSdkHelper.decode(json);
                    // Drops the empty-object lines that saveJson and saveEventFile add as package
                    // separators.
                    if (decodedJson.equals("{}")) {
                        continue;
                    }
                    JSONObject offlineJson = new JSONObject(decodedJson);

                    count++;
                    // For example, with target [T] and source [S1, S2] where S2 has type 1, S1
                    // merges into T to give [T+S1]. S2 is then appended to give [T+S1, S2], and S2
                    // becomes the merge target for any following lines.
                    if (mergeJson(offlineJson, preJson)) {
                        json = StatSdkHelper.encode(preJson.toString());
                        content2List.set(content2List.size() - 1, json);
                    } else {
                        content2List.add(json);
                        preJson = offlineJson;
                    }
                    preMd5Json = json;
                } catch (Exception e) {
                    if (ErrorReporter.isLoggingEnabled()) {
                        e.printStackTrace();
                    }
                }
            }
            StatSdkHelper.log("QHFile", "完成合并数据");
            content = join(content2List, "\n");
        } catch (Exception e) {
            e.printStackTrace();
            StatSdkHelper.log("QHFile", e.toString());
        }

        StatSdkHelper.log("QHFile", "设置目标文件内容为:" + content);
        FileStore.writeFile(toPath, content);
        FileStore.deleteFile(fromPath);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private boolean prepareFiles() {
        if (ErrorReporter.isLoggingEnabled()) {
            Log.i("QHFile", "check report file");
        }

        if (TextUtils.isEmpty(logPath)) {
            return false;
        }
        File logFile = new File(logPath);
        File logFolder = logFile.getParentFile();
        if (!logFolder.exists()) {
            logFolder.mkdirs();
        }

        if (TextUtils.isEmpty(backupPath)) {
            return false;
        }
        File backupFile = new File(backupPath);
        File backupFolder = backupFile.getParentFile();
        if (!backupFolder.exists()) {
            backupFolder.mkdirs();
        }

        if (TextUtils.isEmpty(reportPath)) {
            return false;
        }
        File reportFile = new File(reportPath);
        File reportFolder = reportFile.getParentFile();
        if (!reportFolder.exists()) {
            reportFolder.mkdirs();
        }

        if (FileStore.getFreeSize() <= SdkConfig.getCachedMinStorageSize()) {
            List<String> logList = listLogFiles();
            for (String cachedPath : logList) {
                File cachedFile = new File(cachedPath);
                cachedFile.delete();
            }
            backupFile.delete();
            reportFile.delete();
            return false;
        }

        // Creating an empty backup here means the report is normally merged into it below rather
        // than copied.
        if (!backupFile.exists()) {
            try {
                backupFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Log content is appended to an existing report, or copied when no report exists, and the
        // log is then deleted. A log shorter than 35 bytes stays in place.
        if (logFile.exists() && reportFile.exists() && logFile.length() >= 35) {
            if (ErrorReporter.isLoggingEnabled()) {
                Log.i("QHFile", "log report merge");
            }

            FileStore.appendFile(logFile.getAbsolutePath(), reportFile.getAbsolutePath());
            FileStore.deleteFile(logFile.getAbsolutePath());
        } else if (logFile.exists() && logFile.length() >= 35) {
            if (ErrorReporter.isLoggingEnabled()) {
                Log.i("QHFile", "log copy to report");
            }

            FileStore.copyFile(logFile.getAbsolutePath(), reportFile.getAbsolutePath());
            FileStore.deleteFile(logFile.getAbsolutePath());
        }

        try {
            List<EventLevel> levels = listLevels();
            for (EventLevel level : levels) {
                // L5 was handled above. Other levels move only when DateStore reports their
                // interval elapsed, and the level's date is updated even when its file was too
                // small to move.
                if (level != EventLevel.L5) {
                    long mergeInterval = StatSdkHelper.getMergeInterval(SdkConfig.getAppContext(), level);
                    boolean isMerge = DateStore.isIntervalElapsed(SdkConfig.getAppContext(), level.name(), mergeInterval);
                    StatSdkHelper.log("QHFile", "Level:" + level.name() + ",Interval:" + mergeInterval + ",IsMerge:" + isMerge);
                    if (isMerge) {
                        File tempLogFile = new File(getPathForLevel(level));
                        if (tempLogFile.exists() && reportFile.exists() && tempLogFile.length() >= 35) {
                            if (ErrorReporter.isLoggingEnabled()) {
                                Log.i("QHFile", "log report merge:" + level.name());
                            }

                            FileStore.appendFile(tempLogFile.getAbsolutePath(), reportFile.getAbsolutePath());
                            FileStore.deleteFile(tempLogFile.getAbsolutePath());
                        } else if (tempLogFile.exists() && tempLogFile.length() >= 35) {
                            if (ErrorReporter.isLoggingEnabled()) {
                                Log.i("QHFile", "log copy to report");
                            }

                            FileStore.copyFile(tempLogFile.getAbsolutePath(), reportFile.getAbsolutePath());
                            FileStore.deleteFile(tempLogFile.getAbsolutePath());
                        }

                        DateStore.updateDate(SdkConfig.getAppContext(), level.name());
                    }
                }
            }
        } catch (Exception e) {
            try {
                if (StatSdkHelper.hasFlag(SdkConfig.getFeedback(SdkConfig.getAppContext()), 2)) {
                    ErrorReporter.reportError(SdkConfig.getAppContext(), StatSdkHelper.stackTraceToString(e), "dcsdk");
                }
            } catch (Exception ex) {
                // ignored
            }
        }

        // The report is merged line by line into the backup, or copied when the backup is missing,
        // and it is removed afterwards in both cases.
        if (reportFile.exists() && backupFile.exists() && reportFile.length() >= 35) {
            if (ErrorReporter.isLoggingEnabled()) {
                Log.i("QHFile", "report backup merge");
            }

            mergeFiles(reportFile.getAbsolutePath(), backupFile.getAbsolutePath());
        } else if (reportFile.exists() && reportFile.length() >= 35) {
            if (ErrorReporter.isLoggingEnabled()) {
                Log.i("QHFile", "log copy to backup");
            }

            FileStore.copyFile(reportFile.getAbsolutePath(), backupFile.getAbsolutePath());
            FileStore.deleteFile(reportFile.getAbsolutePath());
        }

        // A backup larger than getCachedMaxBackupSize is deleted outright with all its lines.
        if (backupFile.length() > SdkConfig.getCachedMaxBackupSize()) {
            backupFile.delete();
        }

        return true;
    }

    @Override
    public void deleteCachedFile(Context appContext, String value) {
        boolean locked = false;
        try {
            fileLock.acquire();
            locked = true;

            String jsons = FileStore.readFile(backupPath);
            jsons += "\n";
            if (!jsons.contains(value + "\n")) {
                if (StatSdkHelper.hasFlag(SdkConfig.getFeedback(appContext), 2)) {
                    ErrorReporter.reportError(appContext, "removeBackupBackage: data not found in file content\n\tat QHFile", "dcsdk");
                }
            }
            jsons = jsons.replace(value + "\n", "").replace(value, "").replace("\n\n", "\n");
            FileStore.writeFile(backupPath, jsons);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (locked && fileLock.availablePermits() == 0) {
                fileLock.release();
            }
        }
    }

    //--------------------------------------------------------------------------------------------
    // Header
    @Override
    public void saveEventFile(Context context, JSONObject headerJson, long type, EventLevel level) {
        boolean locked = false;
        try {
            fileLock.acquire();
            locked = true;

            String path = getPathForLevel(level);
            if (type == 1) {
                JSONObject json = new JSONObject();
                try {
                    json.put("header", headerJson);
                    json.put("type", type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                appendLine(context, json, level);

                json = new JSONObject();
                appendLine(context, json, level);
            } else {
                JSONObject json = loadJson(path);
                try {
                    if (json.has("header")) {
                        JSONObject lastJson = new JSONObject();
                        lastJson.put("header", headerJson);
                        if (type > 0) {
                            lastJson.put("type", type);
                        }
                        appendLine(context, lastJson, level);
                    } else {
                        json.put("header", headerJson);
                        if (type > 0) {
                            json.put("type", type);
                        }
                        saveJson(path, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    StatSdkHelper.log("QHFile", e.toString());
                }
            }
        } catch (Exception e) {
            if (StatSdkHelper.hasFlag(SdkConfig.getFeedback(context), 2)) {
                ErrorReporter.reportError(context, StatSdkHelper.stackTraceToString(e), "dcsdk");
            }

            e.printStackTrace();
        } finally {
            if (locked && fileLock.availablePermits() == 0) {
                fileLock.release();
            }
        }
    }

    /**
     * Lists files in the log folder whose path equals logPath ignoring case, or starts with it and
     * contains an underscore, which covers the names getPathForLevel builds. Returns an empty list
     * when the folder cannot be listed.
     */
    protected List listLogFiles() {
        List<String> rval = new ArrayList<String>();
        File reportFolder = new File(logPath).getParentFile();
        File[] files = reportFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                final String path = file.getAbsolutePath().toLowerCase();

                if (file.isFile()) {
                    boolean matches = path.equalsIgnoreCase(logPath);
                    if (!matches) {
                        matches = path.startsWith(logPath.toLowerCase()) && path.contains("_");
                    }

                    if (matches) {
                        rval.add(file.getAbsolutePath());
                    }
                }
            }
        }

        return rval;
    }

    /**
     * A path with no "_" after logPath maps to L5; otherwise the text after logPath, between its
     * first and second "_", must be an EventLevel name. A name that is not one throws, is reported,
     * and that file is left out.
     */
    protected List listLevels() {
        List<EventLevel> levels = new ArrayList<EventLevel>();
        List<String> logFiles = listLogFiles();
        for (String logFile : logFiles) {
            try {
                // For example, logPath + "_X" gives the remainder "_X", which splits into ["",
                // "X"], so the level is valueOf("X").
                String[] strings = logFile.substring(logPath.length()).split("_");
                if (strings.length == 1) {
                    levels.add(EventLevel.L5);
                } else {
                    levels.add(EventLevel.valueOf(strings[1]));
                }
            } catch (Exception e) {
                if (StatSdkHelper.hasFlag(SdkConfig.getFeedback(SdkConfig.getAppContext()), 2)) {
                    ErrorReporter.reportError(SdkConfig.getAppContext(), StatSdkHelper.stackTraceToString(e), "dcsdk");
                }
            }
        }

        return levels;
    }

    //--------------------------------------------------------------------------------------------
    // Privacy filters
    public void filterHeader(JSONObject obj, ItemLimit itemLimit) throws JSONException {
        if (obj.has("header")) {
            JSONObject headerObject = obj.getJSONObject("header");
            if (!itemLimit.isAllowed(0)) {
                headerObject.remove("mo");
            }

            if (!itemLimit.isAllowed(1)) {
                headerObject.remove("op");
            }

            if (!itemLimit.isAllowed(3)) {
                headerObject.remove("bo");
            }

            if (!itemLimit.isAllowed(5)) {
                headerObject.remove("mf");
            }

            if (!itemLimit.isAllowed(13)) {
                headerObject.remove("cp");
            }

            if (!itemLimit.isAllowed(9)) {
                headerObject.remove("im");
            }

            if (!itemLimit.isAllowed(7)) {
                headerObject.remove("ma");
            }

            if (!itemLimit.isAllowed(15)) {
                headerObject.remove("lt");
            }

            if (!itemLimit.isAllowed(10)) {
                headerObject.remove("la");
            }

            if (!itemLimit.isAllowed(6)) {
                headerObject.remove("u");
            }

            if (!itemLimit.isAllowed(4)) {
                headerObject.remove("br");
            }

            if (!itemLimit.isAllowed(2)) {
                headerObject.remove("co");
            }

            if (!itemLimit.isAllowed(14)) {
                headerObject.remove("lo");
            }

            if (!itemLimit.isAllowed(8)) {
                headerObject.remove("tag");
            }
        }
    }

    @Override
    public void saveRecord(Context context, ItemLimit itemLimit) {
        boolean locked = false;
        try {
            fileLock.acquire();
            locked = true;

            List<String> logList = listLogFiles();
            for (String path : logList) {
                JSONObject log = loadJson(path);
                filterHeader(log, itemLimit);
                saveJson(path, log);
            }
        } catch (Exception e) {
            if (StatSdkHelper.hasFlag(SdkConfig.getFeedback(context), 2)) {
                ErrorReporter.reportError(context, StatSdkHelper.stackTraceToString(e), "dcsdk");
            }

            e.printStackTrace();
        } finally {
            if (locked && fileLock.availablePermits() == 0) {
                fileLock.release();
            }
        }
    }

    @Override
    public void removeRecord(Context context, String type) {
        boolean locked = false;
        try {
            fileLock.acquire();
            locked = true;

            List<String> logList = listLogFiles();
            for (String path : logList) {
                JSONObject log = loadJson(path);
                if (log.has(type)) {
                    log.remove(type);
                    saveJson(path, log);
                }
            }
        } catch (Exception e) {
            if (StatSdkHelper.hasFlag(SdkConfig.getFeedback(context), 2)) {
                ErrorReporter.reportError(context, StatSdkHelper.stackTraceToString(e), "dcsdk");
            }

            e.printStackTrace();
        } finally {
            if (locked && fileLock.availablePermits() == 0) {
                fileLock.release();
            }
        }
    }
}
