/*
 * A FrameLayout that builds one EditText in its constructor and copies the hint and input type
 * from the layout XML onto it. It exposes the EditText's text and hint through plain getters and
 * setters.
 */
package com.velrivik.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 输入框：包一个 EditText，布局里的 android:hint 和 android:inputType 交给它。
 */
public class InputLayoutView extends FrameLayout {
    /** 按资源 id 升序，obtainStyledAttributes 要求 */
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.inputType};
    private final EditText editText;

    public InputLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // Reads only the two attributes listed in ATTRS, so indexes 0 and 1 below follow that
        // array's order.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // A missing hint gives null, meaning no hint, and a missing inputType falls back to plain
        // text.
        editText.setHint(a.getText(0));
        editText.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
        a.recycle();
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }
}
