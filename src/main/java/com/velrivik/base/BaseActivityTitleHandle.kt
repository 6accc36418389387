/*
 * Drives the four text views of the base title bar: left button, title, and two right buttons.
 * Each text setter shows its view for non-empty text and hides it for empty text. Each drawable
 * setter hides the view for a negative resource id and shows it otherwise, then passes the id to
 * TextViewUtils. Any of the views may be null, in which case every call on it does nothing.
 */
package com.velrivik.base

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.velrivik.base.utils.TextViewUtils

/**
 * Views are nullable because BaseActivity fills them from findViewById, which gives null when an
 * id is absent from the layout.
 */
class BaseActivityTitleHandle(
    var context: Context,
    var tv_left: TextView?,
    val tv_title: TextView?,
    val tv_right1: TextView?,
    val tv_right2: TextView?
) {
    //左边按钮文字
    fun setLeftText(s: String) {
        // An empty string hides the button; the text is still assigned, so setLeftText("") leaves
        // a gone view with blank text.
        if (TextUtils.isEmpty(s)) {
            tv_left?.visibility = View.GONE
        } else {
            tv_left?.visibility = View.VISIBLE
        }
        tv_left?.text = s
    }

    fun setLeftText(@StringRes stringRes: Int) {
        // The resource id is resolved to a string and goes through the same empty-check as the
        // String overload.
        val s = context.resources.getString(stringRes)
        setLeftText(s)
    }

    fun setLeftTextColor(@ColorInt colorInt: Int) {
        tv_left?.setTextColor(colorInt)
    }

    fun setLeftDrawable(drawableRes: Int) {
        // Only negative ids hide the button; 0 keeps it visible and is passed on as the left-slot
        // drawable.
        if (drawableRes < 0) {
            tv_left?.visibility = View.GONE
        } else {
            tv_left?.visibility = View.VISIBLE
        }
        // The icon goes in the left drawable slot; the other three slots get 0.
        TextViewUtils.setTextViewDrawable(context, tv_left, drawableRes, 0, 0, 0)
    }

    //标题文字
    fun setTitleText(s: String) {
        if (TextUtils.isEmpty(s)) {
            tv_title?.visibility = View.GONE
        } else {
            tv_title?.visibility = View.VISIBLE
        }
        tv_title?.text = s
    }

    fun setTitleText(@StringRes stringRes: Int) {
        val s = context.resources.getString(stringRes)
        setTitleText(s)
    }

    fun setTitleTextColor(@ColorInt colorInt: Int) {
        tv_title?.setTextColor(colorInt)
    }

    /**
     * 支持左右上下设置图片
     * @param leftRes 图片左边
     * @param topRes 图片上边
     * @param rightRes 图片右边
     * @param bottomRes 图片下边
     */
    fun setTitleDrawable(leftRes: Int, topRes: Int, rightRes: Int, bottomRes: Int) {
        // All four ids are passed through unchanged; visibility of the title is not touched here.
        TextViewUtils.setTextViewDrawable(context, tv_title, leftRes, topRes, rightRes, bottomRes)
    }

    //第一个右边按钮文字
    fun setRight2Text(s: String) {
        if (TextUtils.isEmpty(s)) {
            tv_right2?.visibility = View.GONE
        } else {
            tv_right2?.visibility = View.VISIBLE
        }
        tv_right2?.text = s
    }

    fun setRight2Text(@StringRes stringRes: Int) {
        val s = context.resources.getString(stringRes)
        setRight2Text(s)
    }

    fun setRight2TextColor(@ColorInt colorInt: Int) {
        tv_right2?.setTextColor(colorInt)
    }

    fun setRight2Drawable(drawableRes: Int) {
        if (drawableRes < 0) {
            tv_right2?.visibility = View.GONE
        } else {
            tv_right2?.visibility = View.VISIBLE
        }
        // tv_right2 takes its icon in the right slot, while tv_left and tv_right1 use the left
        // slot.
        TextViewUtils.setTextViewDrawable(context, tv_right2, 0, 0, drawableRes, 0)
    }


    //第二个右边按钮文字
    fun setRight1Text(s: String) {
        if (TextUtils.isEmpty(s)) {
            tv_right1?.visibility = View.GONE
        } else {
            tv_right1?.visibility = View.VISIBLE
        }
        tv_right1?.text = s
    }

    fun setRight1Text(@StringRes stringRes: Int) {
        val s = context.resources.getString(stringRes)
        setRight1Text(s)
    }

    fun setRight1TextColor(@ColorInt colorInt: Int) {
        tv_right1?.setTextColor(colorInt)
    }

    fun setRight1Drawable(drawableRes: Int) {
        if (drawableRes < 0) {
            tv_right1?.visibility = View.GONE
        } else {
            tv_right1?.visibility = View.VISIBLE
        }
        // Same negative-id rule as setLeftDrawable, with the icon in the left slot of tv_right1.
        TextViewUtils.setTextViewDrawable(context, tv_right1, drawableRes, 0, 0, 0)
    }
}
