/*
 * Stand-in for the barcode decoding library (com.qihoo360.barcode.libs, proprietary, no served
 * package): the same calls, handed on to the served ZXing decoder (com.google.zxing:core).
 */
package com.qihoo360.barcode.libs;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * {@link IBarcodeDecoder} over ZXing's MultiFormatReader: type 1 reads the one-dimensional
 * formats, type 2 the two-dimensional ones. Pictures are scaled down to at most
 * {@link #MAX_PICTURE_SIDE} pixels per side before decoding.
 */
public class ZxingBarcodeDecoder implements IBarcodeDecoder {

    private static final int MAX_PICTURE_SIDE = 1024;

    private final MultiFormatReader reader = new MultiFormatReader();
    private int type = TYPE_QRCODE;

    public ZxingBarcodeDecoder() {
        applyHints();
    }

    @Override
    public synchronized void setType(int type) {
        this.type = type == TYPE_BARCODE ? TYPE_BARCODE : TYPE_QRCODE;
        applyHints();
    }

    @Override
    public int getType() {
        return type;
    }

    private void applyHints() {
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        if (type == TYPE_BARCODE) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.CODABAR);
            formats.add(BarcodeFormat.ITF);
        } else {
            formats.add(BarcodeFormat.QR_CODE);
            formats.add(BarcodeFormat.DATA_MATRIX);
            formats.add(BarcodeFormat.AZTEC);
            formats.add(BarcodeFormat.PDF_417);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    public IBarcodeInfo decode(Context context, ContentResolver resolver, Uri uri) {
        Bitmap bitmap = loadBitmap(resolver, uri);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    @Override
    public IBarcodeInfo decodeFrame(byte[] yuv, int width, int height, Rect area) {
        if (yuv == null || width <= 0 || height <= 0) {
            return null;
        }
        Rect crop = area == null ? new Rect(0, 0, width, height) : new Rect(area);
        if (!crop.intersect(0, 0, width, height)) {
            crop.set(0, 0, width, height);
        }
        return decode(new PlanarYUVLuminanceSource(yuv, width, height, crop.left, crop.top,
                crop.width(), crop.height(), false));
    }

    private synchronized IBarcodeInfo decode(LuminanceSource source) {
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result == null ? null : new ZxingBarcodeInfo(result);
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private static Bitmap loadBitmap(ContentResolver resolver, Uri uri) {
        if (resolver == null || uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            int sample = 1;
            while (bounds.outWidth / sample > MAX_PICTURE_SIDE || bounds.outHeight / sample > MAX_PICTURE_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = resolver.openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                }
            }
        }
    }
}
