/*
 * Small file helpers. They read and set file permissions by calling android.os.FileUtils through
 * ReflectUtils, copy a stream or a file and delete the partial output when the copy fails, read a
 * whole file into memory, and delete recursively through StreamCopier. copyFile opens the source
 * and passes the stream to copyStreamToFile, which creates the destination and cleans it up on
 * failure.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {
	public static int setFilePermissions(String file, int mode, int uid, int gid) {
		Object value = ReflectUtils.invokeStatic("android.os.FileUtils", "setPermissions", new Class[]{String.class, int.class, int.class, int.class}, file, mode, uid, gid);
        // Any result that is not an Integer, including null, is reported as -1.
        return value != null && value instanceof Integer ? ((Integer)value).intValue() : -1;
    }
    
    public static int getFilePermissions(String file, int[] outPermissions) {
    	Object value = ReflectUtils.invokeStatic("android.os.FileUtils", "getPermissions", new Class[]{String.class, int[].class}, file, outPermissions);
        return value != null && value instanceof Integer ? ((Integer)value).intValue() : -1;
    }
	
	public static boolean copyStreamToFile(InputStream inputStream, File out) {
		boolean result = true;
		FileOutputStream fos = null;
		try {
			// For a bare file name getParentFile() is null, and the resulting NullPointerException
			// is caught below, so the method returns false. The result of mkdirs is ignored, and a
			// failure only shows up when FileOutputStream throws.
			if (!out.getParentFile().exists()) {
				out.getParentFile().mkdirs();
			} else {
				if (out.exists()) {
					// 覆盖，先删除原有
					out.delete();
				}
			}
			fos = new FileOutputStream(out);
			byte[] b = new byte[4096];
			int len;

			// The loop runs until read returns -1. The input stream is left open because the
			// caller owns it.
			while ((len = inputStream.read(b)) >= 0) {
				fos.write(b, 0, len);
			}
		} catch (Exception ex) {
			result = false;
		} finally {
			// Flush and close are tried separately, so the stream is still closed when flush
			// fails.
			if (fos != null) {
				try {
					fos.flush();
				} catch (Exception ex) {
					result = false;
				}
				try {
					fos.close();
				} catch (Exception ex) {
					result = false;
				}
			}
		}
		// Any failure deletes what was written, so a failed copy does not leave a truncated file
		// behind.
		if (!result) {
			out.delete();
		}
		return result;
	}
	
	public static byte[] readFileBytes(File file) {
		byte[] result = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			result = new byte[(int) file.length()];
			fis.read(result);
		} catch (FileNotFoundException e) {
			// ignore
		} catch (IOException e) {
			// ignore
		} finally {
			IoUtils.closeQuietly(fis);
		}
		// Null only when the file cannot be opened. An IOException during the read still returns
		// the array allocated from file.length().
		return result;
	}
	
    public static boolean copyFile(File src, File dest) {
    	boolean result = false;
    	// A null or missing source returns false without touching dest.
    	if (src != null && src.exists()) {
    		InputStream is = null;
    		try {
    			is = new FileInputStream(src);
    			result = copyStreamToFile(is, dest);
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		} finally {
    			if (is != null) {
    				try {
    					is.close();
    				} catch (Exception ex) {}
    			}
    		}
    	}
    	return result;
    }
    
    public static void deleteFile(File file) {
    	StreamCopier.deleteRecursively(file);
    }

}
