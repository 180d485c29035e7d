package com.qihoo.freewifi.utils;

import java.io.File;
import java.io.IOException;

import unnamed.Md5HexDigest;

/**
 * MD5 digests as 32 lower-case hex digits; the digest work is Md5HexDigest's. A file that can't be
 * read, or a null string, gives "".
 */
public class MD5Utils {

    /**
     * Digest of the string's UTF-8 bytes.
     */
    public static String getMD5(String text) {
        return Md5HexDigest.stringDigestHex(text);
    }

    /**
     * Digest of a file's content.
     */
    public static String getMD5(File file) throws IOException {
        if (file == null)
            return "";
        return Md5HexDigest.fileDigestHex(file.getAbsolutePath());
    }

    public static String getMD5(byte[] data) {
        if (data == null)
            return "";
        return Md5HexDigest.bytesDigestHex(data);
    }
}
