/*
 * Keeps at most one loading dialog and one tip dialog in static fields. Each show call dismisses
 * the previous dialog before building a new one on the given context. showCommonTipDialog copies a
 * DialogCommonEntity onto four text views of a fixed layout. showBottomDialog returns a separate
 * dialog that the caller owns and shows. Each static field holds its dialog, and through it the
 * dialog's context, until the matching dismiss runs.
 */
package com.velrivik.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velrivik.base.R;
import com.velrivik.base.view.DialogCommonEntity;

/**
 * 全局的加载框和通用提示框，各同时只有一个。
 */
public class DialogUtil {
    private static Dialog loading;
    private static Dialog dialog;

    public static void showLoading(Context context, String msg, boolean cancelable) {
        // Dismissing first keeps an earlier loading dialog from staying on screen after its
        // reference is replaced.
        dismissLoading();
        loading = new Dialog(context);
        loading.setContentView(R.layout.layout_dialog_loading);
        TextView tvMsg = loading.findViewById(R.id.tv_loading_msg);
        tvMsg.setText(msg);
        // An empty message hides the text line, e.g. for BaseFragment, which passes "".
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        loading.setCancelable(cancelable);
        // Back can cancel the dialog when cancelable is true; a tap outside never does.
        loading.setCanceledOnTouchOutside(false);
        loading.show();
    }

    public static void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            // Clearing the field makes repeated dismiss calls harmless, and getLoading returns
            // null afterwards.
            loading = null;
        }
    }

    public static Dialog getLoading() {
        return loading;
    }

    public static void showCommonTipDialog(Context context, DialogCommonEntity entity) {
        dismissDialog();
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_dialog_common_tip);
        setText(dialog.findViewById(R.id.tv_dialog_title), entity.title, entity.titleSize, entity.titleColor, null);
        TextView tvMsg = setText(dialog.findViewById(R.id.tv_dialog_msg), entity.msg, entity.msgSize, entity.msgColor, null);
        // Gravity 0 keeps the gravity set in the layout.
        if (entity.msgGravity != 0) {
            tvMsg.setGravity(entity.msgGravity);
        }
        // Button colours arrive as colour resource ids and are resolved here, with 0 keeping the
        // layout colour; the title and message colours are already colour ints. A size of 0 keeps
        // the layout's button text size.
        setText(dialog.findViewById(R.id.tv_dialog_left), entity.leftBtnText, 0,
                entity.leftTextColorRes == 0 ? 0 : ContextCompat.getColor(context, entity.leftTextColorRes), entity.leftClick);
        setText(dialog.findViewById(R.id.tv_dialog_right), entity.rightBtnText, 0,
                entity.rightTextColorRes == 0 ? 0 : ContextCompat.getColor(context, entity.rightTextColorRes), entity.rightClick);
        dialog.setCancelable(entity.cancelable);
        dialog.setCanceledOnTouchOutside(entity.canceledOnTouchOutside);
        dialog.show();
    }

    /**
     * 空文字的控件隐藏；size、color 为 0 时保留布局里的值。
     */
    private static TextView setText(TextView tv, String text, int size, int color, View.OnClickListener click) {
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (size > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        if (color != 0) {
            tv.setTextColor(color);
        }
        // A null listener clears any click handling; a button tap does only what the entity's
        // listener does, and setText never dismisses the dialog.
        tv.setOnClickListener(click);
        return tv;
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 从底部弹出、宽度铺满的对话框，内容为 view；由调用方 show()。
     */
    public static Dialog showBottomDialog(Context context, View view, boolean cancelable) {
        Dialog bottom = new Dialog(context);
        bottom.setContentView(view);
        bottom.setCancelable(cancelable);
        Window window = bottom.getWindow();
        // The gravity and the full-width layout are applied to the window after the content is
        // set, so the dialog sits along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return bottom;
    }
}
