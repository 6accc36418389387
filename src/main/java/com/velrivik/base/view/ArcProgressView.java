/*
 * Draws a 270-degree progress ring with a percentage in the middle. setProgress clamps the value
 * and asks for a redraw. onDraw fits a square ring into the view, draws the full background arc,
 * draws the share of it that matches the progress over it, and then draws the text. One Paint is
 * reused and switched between stroke and fill for each part.
 */
package com.velrivik.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆弧进度条：灰色底环上画出 progress（0–100）对应的弧，中间写百分比。
 */
public class ArcProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 8 dp and the text 24 dp, both scaled by density, so the text ignores the
        // font size setting.
        mPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(24 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // Clamps to 0–100: 130 draws as 100 and -5 as 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The square of side min(width, height) is centred and inset by half the stroke, so the
        // whole stroke stays inside the view.
        mOval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#E4E6EB"));
        // Angles run clockwise from three o'clock, so starting at 135 degrees and sweeping 270
        // leaves a 90-degree gap at the bottom.
        canvas.drawArc(mOval, 135, 270, false, mPaint);
        mPaint.setColor(Color.parseColor("#B03A48"));
        // The sweep is proportional: progress 50 gives 135 degrees, ending straight at the top.
        canvas.drawArc(mOval, 135, 270 * mProgress / 100f, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#333333"));
        // The baseline is lowered by a third of the text size, so the digits sit near the vertical
        // centre.
        canvas.drawText(mProgress + "%", getWidth() / 2f, getHeight() / 2f + mPaint.getTextSize() / 3, mPaint);
    }
}
