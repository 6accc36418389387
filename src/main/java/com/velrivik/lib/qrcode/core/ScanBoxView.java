/*
 * Draws a green outlined square centred on the view, two thirds of its shorter side;
 * getScanBoxAreaRect returns null, which tells callers to decode the whole frame.
 */
package com.velrivik.lib.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 预览上居中的扫描框，只用来引导对准；识别的是整帧画面。
 */
public class ScanBoxView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBox = new Rect();

    public ScanBoxView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke converted to pixels.
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFF4CAF50);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 1080x1920 view gives side 720 and a box from (180, 600) to (900, 1320).
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        mBox.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
        canvas.drawRect(mBox, mPaint);
    }

    /**
     * 预览帧中要识别的区域；整帧都识别，所以是 null
     */
    public Rect getScanBoxAreaRect(int previewHeight) {
        return null;
    }
}
