/*
 * Provides helpers for streams, files and download URLs. Text copying runs readToString → copy →
 * copyToInt → copyToLong, which moves chunks until end of stream and counts the chars. Deletion
 * recurses through deleteContents, deleteFile and deleteDirectory, and deleteRecursively wraps
 * them while swallowing errors. getFileNameFromUrl turns a download URL into a local file name.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.utils.MD5Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URLDecoder;
import java.util.List;

public class StreamCopier
{
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String readToString( InputStream stream ) throws java.io.IOException
    {
        StringWriter writer = new StringWriter();
        StreamCopier.copy( stream, writer );
        IoUtils.close( writer );
        return writer.toString();
    }

    public static void copy(InputStream stream, Writer writer)
            throws IOException
    {
        // InputStreamReader without a charset decodes with the platform default.
        InputStreamReader reader = new InputStreamReader( stream );
        copyToInt( reader, writer );
        // Closing the reader also closes the wrapped stream.
        IoUtils.close( reader );
    }

    public static int copyToInt(Reader reader, Writer writer )
            throws IOException
    {
        long size = StreamCopier.copyToLong( reader, writer );
        // Above Integer.MAX_VALUE the result is -1, but every char has already been written.
        if( size > 2147483647L )
        {
            return -1;
        }
        return (int)size;
    }

    public static long copyToLong(Reader reader, Writer writer ) throws IOException
    {
        char[] buffer = new char[4096];
        long l = 0L;
        while (true)
        {
            // read may fill less than the buffer, so only the first i chars are written and
            // counted.
            int i = reader.read(buffer);
            if (-1 == i)
                break;
            writer.write(buffer, 0, i);
            l += i;
        }
        return l;
    }

    public static boolean deleteRecursively( File f )
    {
        // Returns false for null or when the final delete fails. Errors from emptying a directory
        // are ignored, and a directory that is still non-empty then fails to delete.
        boolean bRet = false;
        if( f != null )
        {
            try
            {
                if( f.isDirectory() ){
                    deleteContents( f );
                }
            }catch (Exception e) {}

            try
            {
                bRet = f.delete();
            }catch (Exception e) {}
        }
        return bRet;
    }

    public static void deleteContents(File f)
    {
        try
        {
            if (!f.exists()) {
                throw new IllegalArgumentException(f + " does not exist");
            }
            if (!f.isDirectory()) {
                throw new IllegalArgumentException(f + " is not a directory");
            }
            File[] files = f.listFiles();
            // listFiles returns null on an I/O error, as opposed to an empty array.
            if (files == null) {
                throw new IOException("Failed to list contents of " + f);
            }
            // Only the last failure is kept and rethrown, after every entry has been tried.
            IOException exception = null;
            for (File file : files) {
                try {
                    deleteFile(file);
                } catch (IOException e) {
                    // save exception and keep trying to delete the rest of the files
                    exception = e;
                }
            }
            if (exception != null) {
                throw exception;
            }
        }
        catch (Throwable t)
        {
            // rethrows checked exceptions without declaring them
            throw sneakyThrow(t);
        }
    }

    public static void deleteFile(File file) throws IOException
    {
        if (file.isDirectory())
        {
            deleteDirectory(file);
        }
        else
        {
            // Existence is read before deleting so that a failure can report a missing file rather
            // than one that could not be removed.
            boolean bool = file.exists();
            if (!file.delete()) {
                if (!bool)
                    throw new FileNotFoundException("File does not exist: " + file);
                throw new IOException("Unable to delete file: " + file);
            }
        }
    }

    public static void deleteDirectory(File file) throws IOException {
        // Unlike deleteFile, a missing directory is not an error here.
        if (!file.exists())
            return;
        deleteContents(file);
        if (!file.delete())
            throw new IOException("Unable to delete directory " + file + ".");
    }

    /**
     * The value of the url's ts parameter up to the next '&', or null when it has none.
     */
    static String tsParameter(String url)
    {
        // "?ts=" is tried before "&ts=". In "a?x=1&ts=9&y=2" only the second matches, and the
        // value is "9".
        int start = url.indexOf("?ts=");
        if (start < 0) {
            start = url.indexOf("&ts=");
        }
        if (start < 0) {
            return null;
        }
        // start + 4 skips the four chars of "?ts=" or "&ts=".
        int end = url.indexOf('&', start + 4);
        return end < 0 ? url.substring(start + 4) : url.substring(start + 4, end);
    }

    public static String getFileNameFromUrl(String Url)
    {
        // With a ts parameter, the name is its value, e.g. "x?ts=123" gives "123".
        String fileName = tsParameter(Url);
        if(fileName == null){
            fileName = URLDecoder.decode((String)(Url));
            // Without a slash, or with a trailing one, the whole decoded URL is returned.
            if (fileName.indexOf("/") >= 0 && !fileName.endsWith("/")) {
                try {
                    // The last segment is decoded a second time, so "%2541" becomes "%41" and then
                    // "A". On malformed escapes the once-decoded segment is kept.
                    fileName = URLDecoder.decode(fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length()));
                } catch (Exception e) {
                    fileName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
                }
                // For "app.apk?name=foo.apk&v=2" the result is "foo.apk"; "name=" is searched
                // anywhere in the segment.
                if (fileName.contains("?") && fileName.contains("name=")) {
                    fileName = fileName.substring(fileName.indexOf("name=") + 5);
                    int index = fileName.indexOf("&");
                    if (index >= 0){
                        fileName = fileName.substring(0, index);
                    }
                } else if (fileName.contains("?")) {
                    // A segment with a query but no name= becomes its MD5 hex followed by ".apk".
                    fileName = MD5Utils.getMD5(fileName) + ".apk";
                }
            }
        }
        return fileName;
    }

    /**
     * Deletes each entry of path whose bare name is not in exceptList; exceptList must be non-null
     * once the directory has entries.
     */
    public static void deleteFilesExcept(String path, List<String> exceptList)
    {
        if (TextUtils.isEmpty( path ) )
        {
            return;
        }
        File dir = new File( path );
        if (!dir.exists())
        {
            return;
        }
        String[] names = dir.list();
        if ((names == null) || (names.length == 0))
        {
            return;
        }
        int i = 0;
        while (i < names.length)
        {
            String text = names[i];
            if( exceptList.contains( text ) ){
                i++;
                continue;
            }
            path = text;
            // File.delete fails on non-empty directories, and its result is ignored, so such
            // entries stay.
            new File(dir.getAbsolutePath(), path).delete();
            i++;
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, and the erased cast checks nothing, so
     * any Throwable passes. The return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
