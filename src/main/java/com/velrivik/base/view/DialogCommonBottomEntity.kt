/*
 * Plain settings holder for a bottom dialog with a title, two content rows and a cancel action,
 * each with its own text, click listener, color and size. Color and size fields default to -1, and
 * both cancel flags default to true.
 */
package com.velrivik.base.view

import android.content.DialogInterface
import android.view.View

class DialogCommonBottomEntity
{
    var title: String? = null
    var contentText1: String? = null
    var contentText2: String? = null
    var cancel: String? = null
    var contentClick1: View.OnClickListener? = null
    var contentClick2: View.OnClickListener? = null
    var cancelClick: View.OnClickListener? = null
    var dismissListener: DialogInterface.OnDismissListener? = null
    var cancelable = true
    var canceledOnTouchOutside = true
    /** 标题颜色  */
    var titleColor = -1
    /** 标题大小  */
    var titleSize = -1

    /** 内容颜色  */
    var contentColor1 = -1
    /** 内容大小  */
    var contentSize1 = -1
    /** 内容颜色  */
    var contentColor2 = -1
    /** 内容大小  */
    var contentSize2 = -1

    /** 取消颜色  */
    var cancelColor = -1
    /** 取消大小  */
    var cancelSize = -1

    /** 附带的任意参数  */
    var any: Any? = null
}
