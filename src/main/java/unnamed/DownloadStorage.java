/*
 * Chooses a download location at construction. It tries the primary external storage if mounted,
 * then volumes from StorageUtils, then volumes obtained from StorageManager by reflection; a
 * volume only counts if a probe file can be created on it. Failing all of these, it falls back to
 * the app's external files directory, or else its cache directory. storageRoot gets a fixed
 * subfolder appended, while storageDir keeps the bare directory. resolveLocalPath builds
 * collision-free file names under storageRoot plus the shared folder.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Process-wide singleton that picks a writable storage root when built; download paths live under
 * storageRoot plus AppDownloadItem.folder.
 */
public class DownloadStorage {

    public static final String downloadFolderName = ClassNames.getFileManagerName();

    private String storageRoot;
    private String storageDir;

    private static DownloadStorage instance = null;

    /**
     * Creates the instance on first call; getInstance calls it while holding the class lock.
     */
    public static void ensureInstance() {
        if (instance == null) {
            instance = new DownloadStorage();
        }
    }

    public static synchronized DownloadStorage getInstance() {
        if (instance == null) {
            ensureInstance();
        }
        return instance;
    }

    public DownloadStorage() {
        try {
            String dir = null;
            //采用两种方式动态适配多存储器设备
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dir = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            if (dir == null) {
                // Reached only when primary external storage is not mounted.
                ArrayList<StorageVolume> listVolume = StorageUtils.getStorageVolumes(Application.getContext());
                try {
                    if (listVolume.size() > 0) {
                        for (int i = 0; i < listVolume.size(); i++) {
                            // Joins the volume path and the probe name with exactly one separator.
                            String filePath = listVolume.get(i).path.endsWith(File.separator) ? listVolume.get(i).path + "测试成功.txt" : listVolume.get(i).path + File.separator + "测试成功.txt";
                            File testFile = new File(filePath);
                            // A leftover probe is deleted first, so exists() after createNewFile
                            // proves this write worked.
                            if (testFile.exists()) {
                                testFile.delete();
                            }
                            //测试文件是否可写
                            try {
                                testFile.createNewFile();
                                if (testFile.exists()) {
                                    testFile.delete();
                                    // The first writable volume wins and the loop stops.
                                    dir = listVolume.get(i).path;
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // When StorageUtils finds no volumes, getVolumePaths and getVolumeState
                        // are called by reflection, and only volumes in the mounted state are
                        // probed.
                        StorageManager mStorageManager = (StorageManager) Application.getContext().getSystemService(Context.STORAGE_SERVICE);
                        Method getVolumePathsMethod = mStorageManager.getClass().getMethod("getVolumePaths");
                        String[] paths = (String[]) getVolumePathsMethod.invoke(mStorageManager);
                        for (int i = 0; i < paths.length; i++) {
                            Method   methodState=mStorageManager.getClass().getMethod("getVolumeState",String.class);
                            String state= (String) methodState.invoke(mStorageManager,paths[i]);
                            if(state.equals(Environment.MEDIA_MOUNTED)){
                                String filePath = paths[i].endsWith(File.separator) ? paths[i] + "测试成功.txt" : paths[i] + File.separator + "测试成功.txt";
                                File testFile = new File(filePath);
                                if (testFile.exists()) {
                                    testFile.delete();
                                }
                                //测试文件是否可写
                                try {
                                    testFile.createNewFile();
                                    if (testFile.exists()) {
                                        testFile.delete();
                                        dir = paths[i];
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (dir == null) {
                if (Application.getContext().getExternalFilesDir(null) != null) {
                    dir = Application.getContext().getExternalFilesDir(null).getAbsolutePath();
                } else {
                    dir = Application.getContext().getCacheDir().getAbsolutePath();
                }
            }
            // Example: dir "/sdcard/" gives root "/sdcard", so storageRoot ends with the subfolder
            // plus "/". If anything above throws, storageRoot stays null.
            String root =  dir == null ? "" : (dir.endsWith(File.separator) ? dir.substring(0, dir.length()-1) : dir);
            this.storageRoot = root + "/" +"com.wifi.wn"  + "/";

            //dir 和 storageDir 最后都要加 "/"
            dir = dir == null ? "" : ( dir.endsWith(File.separator) ? dir : dir + File.separator);
            // Following the same example, storageDir is "/sdcard/".
            this.storageDir = dir;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the folder if missing. If fileName or fileName + ".lm" already exists, it bumps a
     * "(n)" counter and recurses until neither exists.
     */
    private String uniqueFileName(String folder, String fileName, long length) {

        File folderFile = new File(folder);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }

        File realFile = new File(folder, fileName);
        File tempFile = new File(folder, fileName + ".lm");
        if (realFile.exists() || tempFile.exists()) {
            String extra = "(1)";
            int position = -1;
            // -3 can never equal a length or a lastIndexOf result, so a name with no "(digits)"
            // always takes the else branch.
            int endPosition = -3;
            Pattern pat = Pattern.compile("\\(\\d+\\)");
            Matcher mat = pat.matcher(fileName);
            int num = 0;
            // The loop keeps the last "(digits)" group in the name.
            while (mat.find()) {
                num = Integer.valueOf(mat.group().replace("(", "").replace(")", ""));
                position = mat.start();
                endPosition = mat.end();
            }

            // The counter is bumped only when the last group ends the name or sits just before the
            // last ".". Examples: "a(2).apk" gives "a(3).apk", "a.apk" gives "a(1).apk", and "a"
            // gives "a(1)".
            if (endPosition == fileName.length() || endPosition == fileName.lastIndexOf(".")) {   //如果后缀是(数字)的话就加一，否则补 (1)

                int times = num + 1;
                String first = fileName.substring(0, position);
                String last = fileName.substring(position, fileName.length());
                // last starts with "(", so the first match of the digits is the counter inside the
                // parentheses.
                last = last.replaceFirst(num + "", times + "");
                fileName = first + last;
            } else {
                position = fileName.lastIndexOf(".");
                if (position < 0) {
                    fileName = fileName + extra;
                } else {
                    fileName = fileName.substring(0, position) + extra
                            + fileName.substring(position, fileName.length());
                }
            }
            // Recurses until a name is free; for example, "a.apk" then "a(1).apk" then "a(2).apk".
            fileName = uniqueFileName(folder, fileName, length);
            return fileName;
        }
        return fileName;
    }

    /**
     * storageRoot already ends in "/" from the constructor, so the checked folder and the returned
     * path agree. The ".lm" suffix is added by the caller.
     */
    public String resolveLocalPath(AppDownloadItem info) {
        String root = storageRoot;
        root = root.endsWith(File.separator) ? root : root + "/";
        String folder = root + AppDownloadItem.folder;
        String fileName = uniqueFileName(folder, info.getFileName(), info.size);
        return (storageRoot + AppDownloadItem.folder + "/" + fileName);
    }

    /**
     * Returns true when there is nothing to delete; false only when the delete fails.
     */
    public boolean deleteFile(String localPath) {
        File file = new File(localPath);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * Lists the shared download folder under storageRoot via IoUtils.
     */
    public List<File> listDownloadFiles() {
        String root = storageRoot;
        root = root.endsWith(File.separator) ? root : root + "/";
        File folder = new File(root + AppDownloadItem.folder);
        return IoUtils.listFiles(folder);
    }

    /**
     * Resolves a name directly under storageRoot, adding a separator only when one is missing. An
     * empty or null root resolves against the filesystem root.
     */
    public File getFileIn(Context context, String fileName) {
        if (!TextUtils.isEmpty(storageRoot)) {
            if (storageRoot.endsWith(File.separator)) {
                return new File(storageRoot + fileName);
            } else {
                return new File(storageRoot + File.separator + fileName);
            }
        } else {
            return new File(File.separator + fileName);
        }
    }

    /**
     * Returns storageDir with a trailing separator, or "" when it is empty or null.
     */
    public String getStorageDir(){
        String path = "";
        if(!TextUtils.isEmpty(storageDir)){

            if(storageDir.endsWith(File.separator)){
                path = storageDir;
            }else {
                path = storageDir + File.separator;
            }
        }
        return path;
    }

}
