/*
 * Decodes a barcode from one camera preview frame and returns its text, or null if nothing is
 * found. The frame's luminance bytes are cropped to the scan box rectangle, or the whole frame
 * when there is none. They are then binarized and passed to one MultiFormatReader, which the
 * constructor configures once with the shared decoder hints.
 */
package com.velrivik.lib.qrcode.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.velrivik.lib.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    private MultiFormatReader mMultiFormatReader;

    public ZXingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initMultiFormatReader();
    }

    private void initMultiFormatReader() {
        mMultiFormatReader = new MultiFormatReader();
        mMultiFormatReader.setHints(QRCodeDecoder.HINTS);
    }

    @Override
    public String processData(byte[] data, int width, int height, boolean isRetry) {
        com.google.zxing.Result rawResult = null;
        try {
            // A null rect means no crop area is defined, so the full width by height frame is
            // searched instead.
            Rect rect = mScanBoxView.getScanBoxAreaRect(height);
            PlanarYUVLuminanceSource source;
            if (rect != null) {
                source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
            } else {
                source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            }
            // decodeWithState reuses the hints set in initMultiFormatReader instead of passing
            // them on every frame.
            rawResult = mMultiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success and failure alike, so state from one frame never carries into the
            // next.
            mMultiFormatReader.reset();
        }

        return rawResult != null ? rawResult.getText() : null;
    }

}
