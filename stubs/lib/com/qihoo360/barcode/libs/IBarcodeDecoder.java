/*
 * Stand-in for the barcode decoding library (com.qihoo360.barcode.libs, proprietary, no served
 * package): the same calls, handed on to the served ZXing decoder (com.google.zxing:core).
 */
package com.qihoo360.barcode.libs;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Decodes codes from pictures and camera frames.
 */
public interface IBarcodeDecoder {

    /** Type 1: one-dimensional bar codes. */
    int TYPE_BARCODE = 1;

    /** Type 2: QR codes (and the other two-dimensional codes). */
    int TYPE_QRCODE = 2;

    void setType(int type);

    int getType();

    /**
     * Decodes the picture at uri; null when it holds no code of the current type.
     */
    IBarcodeInfo decode(Context context, ContentResolver resolver, Uri uri);

    /**
     * Decodes the given part of a camera preview frame (NV21 / YUV420SP); null when it holds no
     * code of the current type.
     */
    IBarcodeInfo decodeFrame(byte[] yuv, int width, int height, Rect area);
}
