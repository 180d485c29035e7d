/*
 * Keeps images for URLs at two levels: an in-memory map of weak bitmap references, and files in
 * the app's files directory named from an MD5 hex of the URL. loadBitmap only reads these two
 * levels. download starts an ImageFetchTask when the file is absent and records the task and a
 * weakly held listener under the URL; ViewCacheTaskListener clears both entries when the fetch
 * ends.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class ViewCache {

  private static ViewCache instance;

  final Map<String, WeakReference<DownloadListener>> listeners =
      new HashMap<String, WeakReference<DownloadListener>>();

  final Map<String, ImageFetchTask> tasks = new HashMap<String, ImageFetchTask>();

  private final ImageListener downloadListener = new ViewCacheTaskListener(this);

  private final MemoryCache<String, WeakReference<Bitmap>>
      bitmapCache =
      new MemoryCache<String, WeakReference<Bitmap>>(20);

  private ViewCache() {
  }

  public static ViewCache getInstance() {
    if (instance == null) {
      instance = new ViewCache();
    }
    return instance;
  }

  public Bitmap loadBitmap(Context context, String url) {
    Bitmap bitmap = null;
    // A hit whose bitmap has already been collected is dropped from memory, and the method falls
    // through to the disk copy.
    WeakReference<Bitmap> weakReference = bitmapCache.get(url);
    if (weakReference != null) {
      bitmap = weakReference.get();
      if (bitmap != null) {
        return bitmap;
      } else {
        bitmapCache.remove(url);
        bitmap = null;
      }
    }
    String cachePath = getCachePath(context, url);
    File file = new File(cachePath);
    // A missing file returns null without starting a download. A file that decodes to null is
    // returned as null and not cached.
    if (file.exists() && !file.isDirectory()) {
      bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
      if (bitmap != null) {
        bitmapCache.put(url, new WeakReference<Bitmap>(bitmap));
      }
    }
    return bitmap;
  }

  public void download(Context context, DownloadListener listener, String url) {
    download(context, listener, url, false);
  }

  public void download(Context context, DownloadListener listener, String url, boolean cover) {
    // 判断下载列表中是否已经存在
    if (TextUtils.isEmpty(url)) {
      return;
    }
    // A URL already being fetched is ignored, so a second caller's listener is not registered and
    // only the first caller is told when the fetch finishes.
    if (tasks.get(url) != null) {
      return;
    }
    // 是否已存在
    String cachePath = getCachePath(context, url);
    // With cover false and the file already present, nothing is fetched and the listener is never
    // called.
    if (cover || !isCached(cachePath)) {
      ImageFetchTask task = new ImageFetchTask(downloadListener, url, cachePath);
      task.fetch();
      // 放入下载列表
      tasks.put(url, task);
      listeners.put(url, new WeakReference<DownloadListener>(listener));
    }
  }

  private boolean isCached(String cachePath) {
    File file = new File(cachePath);
    return file.exists() && !file.isDirectory();
  }

  private String getCachePath(Context context, String url) {
    String key = md5(url);
    File file = new File(context.getFilesDir(), "ap_tmp_" + key);
    return file.getAbsolutePath();
  }

  private String md5(String string) {
    try {
      MessageDigest instance = MessageDigest.getInstance("MD5");
      instance.update(string.getBytes());
      byte[] bs = instance.digest();
      StringBuilder buf = new StringBuilder("");
      for (int offset = 0; offset < bs.length; offset++) {
        int i;
        i = bs[offset];
        // Java bytes are signed, so -1 becomes 255 and is written ff. Values below 16 get a
        // leading 0, so 10 is written 0a, keeping two digits per byte.
        if (i < 0) {
          i += 256;
        }
        if (i < 16) {
          buf.append("0");
        }
        buf.append(Integer.toHexString(i));
      }
      return buf.toString();
    } catch (Exception e) {
    }
    return "";
  }
}
