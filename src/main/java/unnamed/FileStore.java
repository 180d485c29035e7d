package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the stats SDK (cached reports, logs, backups and counters) under the app's own files
 * folder. Paths are plain strings; a missing file reads as empty text.
 */
public class FileStore {

	static final String BASE_DIR = "qhsdk";

	/** The SDK's folder, ending with a separator. */
	public static String getBaseDir(Context context) {
		File dir = new File(context.getApplicationContext().getFilesDir(), BASE_DIR);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/** Folder of the SDK's counters, ending with a separator. */
	public static String getRootDir(Context context) {
		File dir = new File(getBaseDir(context), "root");
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/** Bytes free on the storage that holds the app's data. */
	public static long getFreeSize() {
		try {
			return Environment.getDataDirectory().getUsableSpace();
		} catch (Exception e) {
			return 0;
		}
	}

	/** The file's text (UTF-8), or "" when it is missing or unreadable. */
	public static String readFile(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return "";
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				return new String(StreamUtils.readAll(in), "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return "";
		}
	}

	/** Replaces the file's content; false when it cannot be written. */
	public static boolean writeFile(String path, String content) {
		return write(path, content == null ? "" : content, false);
	}

	/** Appends the text of {@code fromPath} to {@code toPath}. */
	public static boolean appendFile(String fromPath, String toPath) {
		return write(toPath, readFile(fromPath), true);
	}

	/** Copies {@code fromPath} over {@code toPath}. */
	public static boolean copyFile(String fromPath, String toPath) {
		return write(toPath, readFile(fromPath), false);
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		return !file.exists() || file.delete();
	}

	private static boolean write(String path, String content, boolean append) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file, append);
			out.write(content.getBytes("UTF-8"));
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
