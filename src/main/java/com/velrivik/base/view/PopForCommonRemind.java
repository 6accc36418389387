/*
 * Inflates the remind layout once, in the constructor. initPopShow then fills in the title and
 * body, wires the two buttons to the listener and shows the window centered over the activity's
 * decor view. Custom button labels must be set before initPopShow, because it reads them at that
 * moment.
 */
package com.velrivik.base.view;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velrivik.base.R;

/**
 * 通用提醒弹窗：标题、正文（可带可点击的 span）、取消和确定两个按钮，按钮只回调监听，不自己关闭。
 */
public class PopForCommonRemind extends BasePopWindow {
    private String cancelText;
    private String sureText;

    public PopForCommonRemind(Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_pop_common_remind, null));
    }

    /**
     * @param texts {标题, 正文}
     */
    public void initPopShow(final OperationPopListener listener, CharSequence[] texts) {
        // texts needs at least two entries; fewer throws ArrayIndexOutOfBoundsException.
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_pop_title)).setText(texts[0]);
        TextView content = view.findViewById(R.id.tv_pop_content);
        content.setText(texts[1]);
        // Without LinkMovementMethod, clickable spans in the body, such as NoUnderLineSpan, would
        // not react to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        TextView cancel = view.findViewById(R.id.tv_pop_cancel);
        TextView sure = view.findViewById(R.id.tv_pop_sure);
        // A null label leaves the text that comes from the layout.
        if (cancelText != null) {
            cancel.setText(cancelText);
        }
        if (sureText != null) {
            sure.setText(sureText);
        }
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        // Each call replaces both click listeners, and onSure is called with no arguments.
        sure.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure();
            }
        });
        // The context must be an Activity, or this cast throws ClassCastException.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getSureText() {
        return sureText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }
}
