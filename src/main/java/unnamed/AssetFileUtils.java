/*
 * Opens a named data file from the app's private storage or from its bundled assets, choosing by
 * timestamps. Each copy can have a sibling "<name>.timestamp" file whose first line is a decimal
 * number. The private copy wins when its stamp is not older than the asset's. Otherwise, or if
 * opening it fails, the asset is used. Missing or unreadable stamps count as 0.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.InputStream;

@SuppressWarnings("ALL")
public class AssetFileUtils {

    /**
     * Returns null when neither copy can be opened. The caller owns the returned stream and must
     * close it.
     */
    public static InputStream openFileOrAsset(Context context, String fileName) {
        InputStream is = null;
        // If both stamps are missing, 0 >= 0, so the private copy is tried first. With a private
        // stamp of 5 and an asset stamp of 7, the asset is opened.
        if (fileTimestamp(context, fileName) >= assetTimestamp(context, fileName)) {
            try {
                is = context.openFileInput(fileName);
            } catch (Exception e) {
                is = null;
            }
        }

        // Falls back to the asset when the private copy was skipped or failed to open.
        if (is == null) {
            try {
                is = context.getAssets().open(fileName);
            } catch (Exception e) {
                is = null;
            }
        }

        return is;
    }

    public static long fileTimestamp(Context context, String fileName) {
        long ts = 0;
        InputStream is = null;
        try {
            is = context.openFileInput(fileName + ".timestamp");
        } catch (Exception e) {
            is = null;
        }

        if (is != null) {
            ts = readTimestamp(is);
        }
        return ts;
    }

    public static long assetTimestamp(Context context, String fileName) {
        long ts = 0;
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName + ".timestamp");
        } catch (Exception e) {
            is = null;
        }

        if (is != null) {
            ts = readTimestamp(is);
        }
        return ts;
    }

    /**
     * Reads only the first line. An empty line or a non-numeric line leaves 0. The stream passed
     * in is always closed here.
     */
    private static long readTimestamp(InputStream is) {
        long ts = 0l;
        DataInputStream dataInputStream = null;
        try {
            dataInputStream = new DataInputStream(is);
            String line = dataInputStream.readLine();
            if (!TextUtils.isEmpty(line)) {
                ts = Long.parseLong(line);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (dataInputStream != null) {
                    dataInputStream.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
        return ts;
    }
}
