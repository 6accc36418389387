/*
 * Stacks a camera preview SurfaceView under a ScanBoxView and passes preview frames to the
 * subclass decoder. startCamera must run before any frame arrives, and startSpot before any frame
 * is decoded. mSpotAble gates decoding and is cleared on the first non-null result, so each
 * startSpot yields at most one onScanQRCodeSuccess. stopCamera and onDestroy also clear the gate
 * and release the camera, so startCamera is needed again afterwards.
 */
package com.velrivik.lib.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.List;

/**
 * 扫码视图：相机预览加上扫描框。startCamera 打开后置相机，startSpot 之后每一帧预览交给子类的 processData 识别，
 * 识别出内容就停止识别并告诉 Delegate。
 */
public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    protected Camera mCamera;
    protected ScanBoxView mScanBoxView;
    private final SurfaceView mPreview;
    private Delegate mDelegate;
    /**
     * Decoding gate: startSpot sets it, while stopSpot, stopCamera and a successful decode clear
     * it.
     */
    private boolean mSpotAble;
    /**
     * Preview size chosen in startCamera and passed to processData as the frame dimensions.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * 打开后置相机并开始预览；打不开时告诉 Delegate
     */
    public void startCamera() {
        // A second call keeps the camera that is already open.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() returns the first back-facing camera, or null if there is none; a null
            // then throws NullPointerException at getParameters, which the catch below handles.
            mCamera = Camera.open();
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = largestPreviewSize(parameters.getSupportedPreviewSizes());
            // Falls back to 640x480 when the camera lists no size that is 1920 wide or less.
            mPreviewWidth = size == null ? 640 : size.width;
            mPreviewHeight = size == null ? 480 : size.height;
            parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(mPreview.getHolder());
            // Routes every preview frame to onPreviewFrame.
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (RuntimeException | IOException e) {
            // Releases whatever was opened before the failure, so a later startCamera can try
            // again.
            stopCamera();
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private static Camera.Size largestPreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                // Picks the largest area among sizes at most 1920 wide, and ties keep the earlier
                // size; for example, from 1280x720, 1920x1080 and 3840x2160 it picks 1920x1080.
                if (s.width <= 1920 && (best == null || s.width * s.height > best.width * best.height)) {
                    best = s;
                }
            }
        }
        return best;
    }

    public void stopCamera() {
        mSpotAble = false;
        if (mCamera != null) {
            // The callback is removed before stopping, so no frame reaches onPreviewFrame after
            // release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 开始识别预览帧
     */
    public void startSpot() {
        mSpotAble = true;
    }

    public void stopSpot() {
        mSpotAble = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mSpotAble) {
            return;
        }
        // This path always passes isRetry as false.
        String result = processData(data, mPreviewWidth, mPreviewHeight, false);
        // Checked again because stopSpot or stopCamera may have run during processData; clearing
        // the gate before notifying keeps later frames from reporting a second result.
        if (result != null && mSpotAble) {
            mSpotAble = false;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException ignored) {
                // the preview stays without a surface; frames still arrive
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * 识别一帧 NV21 预览数据，识别不出时返回 null
     */
    public abstract String processData(byte[] data, int width, int height, boolean isRetry);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
