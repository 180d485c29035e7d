package com.qihoo.freewifi.barcode;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.qihoo.freewifi.utils.Logger;
import com.qihoo360.barcode.libs.IBarcodeInfo;

import unnamed.BarcodeDecoder;
import unnamed.BarcodeResult;
import unnamed.DecodeResultListener;
import unnamed.FlashlightHelper;
import unnamed.ScanErrorListener;
import unnamed.ScanViewHandler;
import unnamed.ScanViewPreparedListener;
import unnamed.ViewHideListener;

/**
 * The camera picture of the scan screen and the reading of codes from it. {@link #prepare()}
 * opens the camera (in auto-prepare mode the screen does so on every resume); once it is ready
 * the prepared listener is told and {@link #startScan()} reads preview frames inside the scan
 * cursor's square until a code is found, which goes to the decode-result listener.
 * {@link #stopScan()} stops and frees the camera. The camera work runs on the view's own
 * thread; listeners are told on the UI thread through {@link ScanViewHandler}:
 * 3 result, 14 prepared, 15 hint hidden, 18 error (arg1 = code), 19 error cleared.
 */
@SuppressWarnings("deprecation")
public class BarcodeScanView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "BarcodeScanView";

    /** Error code: the camera cannot be opened. */
    public static final int ERROR_CAMERA = 1;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_SCANNING = 3;

    private final Handler handler = new ScanViewHandler(this);
    private final BarcodeDecoder decoder;
    private HandlerThread cameraThread;
    private Handler cameraHandler;

    private volatile Camera camera;
    private volatile int state = STATE_IDLE;
    private volatile int pendingState = STATE_IDLE;
    private volatile boolean surfaceReady;
    private boolean autoPrepareMode = true;

    private DefaultScanCursorView cursorView;
    private ViewHideListener hideListener;
    private ScanViewPreparedListener preparedListener;
    private ScanErrorListener errorListener;
    private DecodeResultListener decodeResultListener;

    public BarcodeScanView(Context context) {
        this(context, null);
    }

    public BarcodeScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        BarcodeDecoder.init(context.getApplicationContext(), getClass().getClassLoader());
        decoder = new BarcodeDecoder(null);
    }

    public void setScanCursorView(DefaultScanCursorView view) {
        cursorView = view;
    }

    public void setOnErrorListener(ScanErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(ScanViewPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnDecodeResultListener(DecodeResultListener listener) {
        decodeResultListener = listener;
    }

    public void setOnCompleteListener(ViewHideListener listener) {
        hideListener = listener;
    }

    /**
     * 1: one-dimensional bar codes, 2: QR codes.
     */
    public void setDecoderType(int type) {
        decoder.getDecoder().setType(type);
    }

    public boolean isAutoPrepareMode() {
        return autoPrepareMode;
    }

    public void setAutoPrepareMode(boolean auto) {
        autoPrepareMode = auto;
    }

    private synchronized Handler cameraHandler() {
        if (cameraHandler == null) {
            cameraThread = new HandlerThread("barcodeCamera");
            cameraThread.start();
            cameraHandler = new Handler(cameraThread.getLooper());
        }
        return cameraHandler;
    }

    /**
     * Opens the camera; the prepared listener (or the error listener) is told.
     */
    public void prepare() {
        if (state != STATE_IDLE) {
            return;
        }
        state = STATE_PREPARING;
        cameraHandler().post(new Runnable() {
            @Override
            public void run() {
                openCamera();
            }
        });
    }

    private void openCamera() {
        Camera opened = null;
        try {
            opened = Camera.open();
        } catch (RuntimeException e) {
            Logger.e(TAG, "Camera.open: " + e);
        }
        if (opened == null) {
            state = STATE_IDLE;
            handler.obtainMessage(18, ERROR_CAMERA, 0).sendToTarget();
            return;
        }
        camera = opened;
        try {
            opened.setDisplayOrientation(90);
        } catch (RuntimeException ignore) {
        }
        FlashlightHelper.getInstance().setCamera(opened);
        startPreview();
        handler.sendEmptyMessage(19);
        handler.sendEmptyMessage(14);
    }

    private void startPreview() {
        Camera current = camera;
        if (current == null || !surfaceReady) {
            return;
        }
        try {
            current.setPreviewDisplay(getHolder());
            current.startPreview();
        } catch (Exception e) {
            Logger.e(TAG, "startPreview: " + e);
        }
    }

    /**
     * Reads codes from the camera picture; before the camera is ready the request waits for the
     * next {@link #prepare()}.
     */
    public void startScan() {
        if (camera == null || state == STATE_PREPARING) {
            pendingState = STATE_SCANNING;
            return;
        }
        state = STATE_SCANNING;
        requestFrame();
    }

    private void requestFrame() {
        cameraHandler().post(new Runnable() {
            @Override
            public void run() {
                Camera current = camera;
                if (current != null && state == STATE_SCANNING) {
                    try {
                        current.setOneShotPreviewCallback(BarcodeScanView.this);
                    } catch (RuntimeException e) {
                        Logger.e(TAG, "setOneShotPreviewCallback: " + e);
                    }
                }
            }
        });
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (state != STATE_SCANNING || frameCamera != camera || data == null) {
            return;
        }
        IBarcodeInfo info = null;
        try {
            Camera.Size size = frameCamera.getParameters().getPreviewSize();
            info = decoder.getDecoder().decodeFrame(data, size.width, size.height, scanArea(size.width, size.height));
        } catch (RuntimeException e) {
            Logger.e(TAG, "decode frame: " + e);
        }
        if (info == null) {
            requestFrame();
            return;
        }
        state = STATE_PREPARED;
        handler.sendEmptyMessage(15);
        handler.obtainMessage(3, new BarcodeResult(info)).sendToTarget();
    }

    /**
     * The cursor's square in preview coordinates. The preview is landscape and shown turned by
     * 90 degrees, so the view's x runs along the preview's y.
     */
    private Rect scanArea(int previewWidth, int previewHeight) {
        if (cursorView == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Rect frame = new Rect(cursorView.getFrameRect());
        float scaleX = previewWidth / (float) getHeight();
        float scaleY = previewHeight / (float) getWidth();
        return new Rect((int) (frame.top * scaleX), (int) ((getWidth() - frame.right) * scaleY),
                (int) (frame.bottom * scaleX), (int) ((getWidth() - frame.left) * scaleY));
    }

    /**
     * Stops reading and frees the camera.
     */
    public void stopScan() {
        pendingState = STATE_IDLE;
        state = STATE_IDLE;
        cameraHandler().post(new Runnable() {
            @Override
            public void run() {
                releaseCamera();
            }
        });
    }

    private void releaseCamera() {
        Camera current = camera;
        camera = null;
        FlashlightHelper.getInstance().setCamera(null);
        if (current != null) {
            try {
                current.setPreviewCallback(null);
                current.stopPreview();
            } catch (RuntimeException ignore) {
            }
            current.release();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        cameraHandler().post(new Runnable() {
            @Override
            public void run() {
                startPreview();
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScan();
        synchronized (this) {
            if (cameraThread != null) {
                cameraThread.quitSafely();
                cameraThread = null;
                cameraHandler = null;
            }
        }
    }

    public static ViewHideListener getHideListener(BarcodeScanView view) {
        return view.hideListener;
    }

    public static ScanViewPreparedListener getPreparedListener(BarcodeScanView view) {
        return view.preparedListener;
    }

    public static ScanErrorListener getErrorListener(BarcodeScanView view) {
        return view.errorListener;
    }

    public static DecodeResultListener getDecodeResultListener(BarcodeScanView view) {
        return view.decodeResultListener;
    }

    /**
     * What was asked for while the camera was being opened.
     */
    public static int getPendingState(BarcodeScanView view) {
        return view.pendingState;
    }

    /**
     * The camera is ready: the view is prepared, and scans at once if that was asked for.
     */
    public static void applyPendingState(BarcodeScanView view, int pending) {
        if (view.camera == null) {
            return;
        }
        view.state = STATE_PREPARED;
        view.pendingState = STATE_IDLE;
        if (pending == STATE_SCANNING) {
            view.startScan();
        }
    }

    public static String getLogTag() {
        return TAG;
    }
}
