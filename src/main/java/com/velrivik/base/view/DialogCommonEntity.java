/*
 * Plain data holder whose fields are all public and mutable, filled in by the caller. Both cancel
 * flags start as true, so callers only set them to turn cancelling off; the int fields default to
 * 0.
 */
package com.velrivik.base.view;

import android.view.View;

/**
 * DialogUtil.showCommonTipDialog 的内容：标题、正文和左右两个按钮。
 * 字号单位为 sp，titleColor/msgColor 是颜色值，left/rightTextColorRes 是颜色资源 id；0 表示用布局默认值。
 */
public class DialogCommonEntity {
    public String title;
    public String msg;
    public String leftBtnText;
    public String rightBtnText;
    public int titleSize;
    public int titleColor;
    public int msgSize;
    public int msgColor;
    public int msgGravity;
    public int leftTextColorRes;
    public int rightTextColorRes;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    /** 按钮点击后对话框不会自己关闭，由调用方 DialogUtil.dismissDialog() */
    public View.OnClickListener leftClick;
    public View.OnClickListener rightClick;
}
