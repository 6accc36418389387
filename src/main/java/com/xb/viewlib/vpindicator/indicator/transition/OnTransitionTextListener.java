/*
 * Restyles one tab at a time. Its nullable fields mean a style applies only after its setter has
 * run, and both setters return this for chaining.
 */
package com.xb.viewlib.vpindicator.indicator.transition;

import android.view.View;
import android.widget.TextView;

/**
 * 标签选中与否时文字的颜色和字号（sp）。
 */
public class OnTransitionTextListener {
    private Integer selectColor, unSelectColor;
    private Float selectSize, unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    public void onTransition(View tab, boolean selected) {
        if (!(tab instanceof TextView)) {
            return;
        }
        TextView text = (TextView) tab;
        // Only the selected value is checked, because setColor always sets both values together.
        if (selectColor != null) {
            text.setTextColor(selected ? selectColor : unSelectColor);
        }
        if (selectSize != null) {
            // TextView.setTextSize(float) takes sp, so these are sp values.
            text.setTextSize(selected ? selectSize : unSelectSize);
        }
    }
}
