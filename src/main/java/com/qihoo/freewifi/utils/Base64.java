package com.qihoo.freewifi.utils;

/**
 * Base64 decoding for the barcode reader, handed on to android.util.Base64.
 */
public class Base64 {

    /**
     * Decodes standard Base64 (padding and line breaks allowed).
     *
     * @throws IllegalArgumentException when the input is not valid Base64
     */
    public static byte[] decode(byte[] input) {
        return android.util.Base64.decode(input, android.util.Base64.DEFAULT);
    }
}
