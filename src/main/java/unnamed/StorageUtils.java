package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the app keeps its files on external storage (the SD card): the storage root, the app's
 * folder "com.wifi.wn" under it with its "log" folder, the volumes and their sizes, and reading
 * and writing small text files.
 */
public class StorageUtils {

    /** The app's folder under the storage root. */
    private static final String APP_FOLDER = "com.wifi.wn";

    /** The crash and log folder inside the app's folder. */
    private static final String LOG_FOLDER = "log";

    // ---- is the card there ----

    /**
     * True when external storage is mounted for reading and writing.
     */
    public static boolean isExternalStorageAvailable() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAvailable() {
        return isExternalStorageAvailable();
    }

    public static boolean isSdCardAvailable() {
        return isExternalStorageAvailable();
    }

    public static boolean isSdcardAvailable() {
        return isExternalStorageAvailable();
    }

    public static boolean isSdCardMounted() {
        return isExternalStorageAvailable();
    }

    public static boolean isSdcardMounted() {
        return isExternalStorageAvailable();
    }

    // ---- the storage root ----

    /**
     * Absolute path of the external storage root, without a trailing separator. Callers append
     * their own "/folder/..." to it.
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getRootDir() {
        return getRootPath();
    }

    public static String getExternalRoot() {
        return getRootPath();
    }

    public static String getExternalStoragePath() {
        return getRootPath();
    }

    public static String getSdCardDir() {
        return getRootPath();
    }

    public static String getStoragePath() {
        return getRootPath();
    }

    // ---- the app's folders ----

    /**
     * The app's log folder, as a path (made by the caller when needed).
     */
    public static String getLogDirectory() {
        return getRootPath() + File.separator + APP_FOLDER + File.separator + LOG_FOLDER;
    }

    /**
     * A folder or file inside the app's log folder (both parts may be empty, which gives the log
     * folder itself), made if it is a missing folder; null when storage is not mounted.
     */
    public static File getLogDir(String subDir, String name) {
        if (!isExternalStorageAvailable())
            return null;
        File file = new File(getLogDirectory());
        if (!TextUtils.isEmpty(subDir))
            file = new File(file, subDir);
        if (!file.exists())
            file.mkdirs();
        if (!TextUtils.isEmpty(name))
            file = new File(file, name);
        return file;
    }

    /**
     * A file named fileName in the folder dir under the storage root (e.g. "/com.wifi.wn/log/"),
     * making the folder when it is missing. The file itself is not made. Null when storage is not
     * mounted or the folder can't be made.
     */
    public static File createFile(String dir, String fileName) {
        if (!isExternalStorageAvailable() || TextUtils.isEmpty(fileName))
            return null;
        File folder = new File(getRootPath() + (dir == null ? "" : dir));
        if (!folder.exists() && !folder.mkdirs())
            return null;
        return new File(folder, fileName);
    }

    /**
     * Path of a file inside the app's folder on external storage, e.g. getPath("ql/hb_v3").
     */
    public static String getPath(String relativePath) {
        return getRootPath() + File.separator + APP_FOLDER + File.separator + relativePath;
    }

    /**
     * Path of the backup copy of a file kept by getPath: in the app's own files folder, so it
     * stays when the external copy is deleted. Before the application is set up it lies in a
     * "backup" folder of the app's external folder.
     */
    public static String getBackupPath(String relativePath) {
        Context context = Application.getContext();
        File filesDir = null;
        try {
            filesDir = context == null ? null : context.getFilesDir();
        } catch (Exception e) {
            filesDir = null;
        }
        if (filesDir == null)
            return getRootPath() + File.separator + APP_FOLDER + File.separator + "backup"
                    + File.separator + relativePath;
        return filesDir.getAbsolutePath() + File.separator + relativePath;
    }

    // ---- sizes and volumes ----

    /**
     * Free bytes available to the app on the volume that holds path (the nearest existing folder
     * on the way up is measured); 0 when it can't be measured.
     */
    public static long getAvailableSize(Context context, String path) {
        File file = TextUtils.isEmpty(path) ? Environment.getExternalStorageDirectory()
                : new File(path);
        while (file != null && !file.exists())
            file = file.getParentFile();
        if (file == null)
            return 0;
        try {
            return new StatFs(file.getAbsolutePath()).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Total and available bytes of the volume at path, or null when it can't be measured.
     */
    public static SizePair getStorageSize(String path) {
        if (TextUtils.isEmpty(path))
            return null;
        try {
            StatFs stat = new StatFs(path);
            return new SizePair(stat.getTotalBytes(), stat.getAvailableBytes());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The mounted storage volumes StorageManager knows, primary first; an empty list when it
     * gives none. Their file system is shown to apps through FUSE.
     */
    public static ArrayList<StorageVolume> getStorageVolumes(Context context) {
        ArrayList<StorageVolume> result = new ArrayList<StorageVolume>();
        if (context == null)
            return result;
        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            List<android.os.storage.StorageVolume> volumes = sm.getStorageVolumes();
            for (android.os.storage.StorageVolume v : volumes) {
                File dir = v.getDirectory();
                if (dir == null || !Environment.MEDIA_MOUNTED.equals(v.getState()))
                    continue;
                String label = v.getDescription(context);
                StorageVolume volume = new StorageVolume(dir.getAbsolutePath(),
                        FileSystemType.fuse, 0, label == null ? "" : label);
                volume.description = label;
                if (v.isPrimary())
                    result.add(0, volume);
                else
                    result.add(volume);
            }
        } catch (Exception e) {
            // no volume list: the caller falls back to the app's own folders
        }
        return result;
    }

    // ---- small text files ----

    /**
     * The whole file as UTF-8 text.
     */
    public static String read(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamUtils.copy(in, out);
            return out.toString("UTF-8");
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Writes the text as UTF-8, replacing the file's content.
     */
    public static void write(String content, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write((content == null ? "" : content).getBytes("UTF-8"));
            out.flush();
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
