/*
 * Keeps one bold flag from its constructor and applies it each time the span's text is drawn.
 */
package com.velrivik.base.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 没有下划线、保留文字原有颜色的可点击 span；子类实现 onClick。
 */
public abstract class NoUnderLineSpan extends ClickableSpan {
    private final boolean bold;

    /**
     * @param text 该 span 所在的文字；调用方传入，这里用不到
     */
    public NoUnderLineSpan(String text, boolean bold) {
        this.bold = bold;
    }

    /**
     * Skipping super also skips ClickableSpan's link color, so the text keeps its own color.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setFakeBoldText(bold);
    }
}
