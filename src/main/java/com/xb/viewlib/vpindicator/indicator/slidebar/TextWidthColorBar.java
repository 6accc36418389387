/*
 * Paints a filled rectangle along a tab's bottom edge, centered under it and sized from the tab's
 * text when the tab is a TextView.
 */
package com.xb.viewlib.vpindicator.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

/**
 * 选中标签下方的一条色条，宽度与标签文字一样，高度 height 像素。
 */
public class TextWidthColorBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public TextWidthColorBar(Context context, View indicatorView, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    /** 画在 tab 的底边上，水平居中 */
    public void draw(Canvas canvas, View tab) {
        float width = tab.getWidth();
        // Views that are not TextViews get a bar as wide as the whole tab.
        if (tab instanceof TextView) {
            TextView text = (TextView) tab;
            width = text.getPaint().measureText(text.getText().toString());
        }
        // For example, a 120px tab at left 240 with 60px of text gives a bar from 270 to 330.
        float left = tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, tab.getBottom() - height, left + width, tab.getBottom(), paint);
    }
}
