/*
 * Debug logging controlled by a static flag: logLong splits a message into chunks of up to 1200
 * characters and writes each one with Log.d. The header of each chunk carries an index that counts
 * from 0.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

public class LogUtils{

    /**
     * 是否允许输出log
     */
    public static boolean enabled = false;

    /**
     * log完整输出，折成多行
     *
     * @param tag  log的tag名
     * @param head log的标题头
     * @param msg  log要输出的消息
     */
    public static void logLong(String tag, String head, String msg) {

        if (!enabled)
            return;

        StringReader stringReader = new StringReader(msg);
        // Example: a 2500-character message gives three entries of 1200, 1200 and 100 characters,
        // headed (0), (1) and (2). A null msg throws in the StringReader constructor.
        final int char_length = 1200;
        char[] buffer = new char[char_length];
        int length;
        int index = 0;

        try {
            while ((length = stringReader.read(buffer)) != -1) {
                Log.d(tag, head + "(" + index + ")======\r\n"
                        + new String(buffer, 0, length));
                index++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            stringReader.close();
        }
    }
}
