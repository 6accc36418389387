/*
 * Base for full-screen pop-ups. The constructor sizes the window to match the parent both ways,
 * and subclasses set the content and show it. Both dismiss methods just call dismiss, and
 * OperationPopListener carries button callbacks whose defaults do nothing.
 */
package com.velrivik.base.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 整屏弹窗的基类：内容铺满屏幕、透明背景、可获焦点（返回键关闭）。
 */
public abstract class BasePopWindow extends PopupWindow {
    protected final Context context;

    public BasePopWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
    }

    public void dismissPopWindow() {
        dismiss();
    }

    /** 同 dismissPopWindow */
    public void dismissPop() {
        dismiss();
    }

    /**
     * 弹窗按钮的回调，按需覆盖。
     */
    public static class OperationPopListener {
        public void onSure(Object... t) {
        }

        public void onCancel() {
        }
    }
}
