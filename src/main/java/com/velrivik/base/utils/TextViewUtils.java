/*
 * Holds stateless helpers that act only on the views and values passed in. They set compound
 * drawables, build translate and fade animations, and make keywords coloured and clickable. One
 * helper keeps a clear button in step with an EditText's content.
 */
package com.velrivik.base.utils;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * TextView 的小工具：四周图标、关键字着色与点击、输入框的清除按钮。
 */
public class TextViewUtils {

    /**
     * 设置四周的图标；资源 id 小于等于 0 的一侧不显示图标。
     */
    public static void setTextViewDrawable(Context context, TextView textView, int left, int top, int right, int bottom) {
        if (textView != null) {
            // Math.max turns negative ids, such as BaseFragment's hide value, into 0, which means
            // no drawable; e.g. (-1, 0, icon, 0) shows only the right icon.
            textView.setCompoundDrawablesWithIntrinsicBounds(Math.max(left, 0), Math.max(top, 0),
                    Math.max(right, 0), Math.max(bottom, 0));
        }
    }

    /**
     * 同上，图标与文字之间隔 padding 像素。
     */
    public static void setTextViewDrawableWithPadding(Context context, TextView textView, int left, int top, int right, int bottom, int padding) {
        setTextViewDrawable(context, textView, left, top, right, bottom);
        if (textView != null) {
            // The padding is in pixels and applies between the text and every icon set.
            textView.setCompoundDrawablePadding(padding);
        }
    }

    /**
     * 纵向平移动画，from、to 以自身高度为单位（-1 为整个在上方）。
     */
    public static Animation getTranslateAnimation(float from, float to, long duration, Interpolator interpolator) {
        // Horizontal movement stays 0. For example, from -1 to 0 slides the view down into place
        // from one full height above.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);
        return animation;
    }

    public static Animation getAlphaAnimation(float from, float to, long duration) {
        // Alpha runs from 0 (invisible) to 1 (opaque).
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * 把 text 中每个关键字（首次出现处）染成 color；clickable 为 true 时再挂上同下标的 span。
     */
    public static CharSequence matcherSearchTitle(int color, String text, boolean clickable, String[] keywords, ClickableSpan[] spans) {
        SpannableString s = new SpannableString(text);
        for (int i = 0; i < keywords.length; i++) {
            // Only the first match of each keyword is styled. An empty keyword gives start 0 and
            // end 0, which is an empty span.
            int start = text.indexOf(keywords[i]);
            if (start < 0) {
                continue;
            }
            int end = start + keywords[i].length();
            s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Spans pair with keywords by index, so extra keywords without a span are only
            // coloured. The TextView also needs LinkMovementMethod for the spans to get taps, and
            // this method does not set it.
            if (clickable && spans != null && i < spans.length) {
                s.setSpan(spans[i], start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }

    /**
     * 输入框有内容时显示清除按钮，点它清空；输入变化同时交给 watcher。
     */
    public static void editTextWithDelBtnHandle(final EditText editText, final ImageView delBtn, final TextWatcher watcher) {
        // Sets the first state by hand, because afterTextChanged only fires on later edits.
        delBtn.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
        // Clearing the text fires afterTextChanged, which hides the button again.
        delBtn.setOnClickListener(v -> editText.setText(""));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // watcher must not be null: each callback passes the event on without checking.
                watcher.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                watcher.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                delBtn.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                watcher.afterTextChanged(s);
            }
        });
    }
}
