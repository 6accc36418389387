/*
 * Wraps a caller-supplied content view in a popup whose inflated root also holds a background view
 * used as a dim layer. A Builder collects the content, size, touch flags and optional enter and
 * exit animations. build() passes the Builder itself to the private constructor, which keeps it
 * for the popup's lifetime. Every showAsDropDown overload ends in the four-argument one, which
 * plays the enter animation and then fades in the dim. dismiss() plays the exit animation and
 * fades out the dim, putting off the real dismissal until the exit animation ends, while
 * isDismissing blocks repeat calls in the meantime.
 */
package com.velrivik.base.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.PopupWindow

import com.velrivik.base.R
import com.velrivik.base.utils.TextViewUtils

/**
 * 该工具类是将一个弹窗需要的动作在构造类中体现出来,达到弹窗公用时的扩展作用.
 * 通过Builder类对CommonPopupWindow的参数进行修改和属性添加. 达到了复用的功能
 */
class CommonPopupWindow private constructor(context: Context, private val builder: Builder) :
    PopupWindow()
{
    /**
     * Inflated container layout; the builder's content view is added to it as a child, so that
     * view must not already have a parent or addView throws.
     */
    private val root: ViewGroup
    /**
     * Dim layer behind the content: a tap on it dismisses the popup, it is tinted when the enter
     * animation ends, and its color is cleared once the popup has dismissed.
     */
    private var vBackground: View
    /** 表示是否正在消失  */
    private var isDismissing = false

    init {
        root = LayoutInflater.from(context).inflate(R.layout.layout_common_popup, null) as ViewGroup
        contentView = root
        // Reads the lateinit view, so build() throws UninitializedPropertyAccessException if
        // neither view() overload was called first.
        root.addView(builder.view)

        // 0 is the builder's unset value and maps to WRAP_CONTENT; any other value, including
        // MATCH_PARENT (-1), is passed through unchanged, so width(0) cannot request a zero size.
        this.width = if (builder.width == 0) ViewGroup.LayoutParams.WRAP_CONTENT else builder.width
        this.height =
            if (builder.height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else builder.height
        isOutsideTouchable = builder.cancelTouchable
        isFocusable = builder.isFocusable
        isTouchable = builder.isTouchable

        this.setBackgroundDrawable(ColorDrawable(0x00000000))

        vBackground = root.findViewById(R.id.v_background)
        vBackground.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            }
        )
        // This listener is the only place isDismissing goes back to false; a later
        // setOnDismissListener call on this popup would replace it.
        setOnDismissListener(
            object : OnDismissListener {
                override fun onDismiss() {
                    isDismissing = false
                    vBackground.setBackgroundColor(Color.parseColor("#00000000"))
                }
            }
        )
    }

    /**
     * 根据ID获取弹窗内部的子View
     * @param viewId ID
     * @return 返回相应的View
     */
    fun getChildView(viewId: Int): View {
        // Searches only the content view, not the wrapper root, so the dim layer's ID cannot be
        // reached here.
        return builder.view.findViewById(viewId)
    }

    /**
     * build() hands this Builder itself to the popup, which reads it again at show and dismiss
     * time, so changing the animations or transparency after build() affects later shows.
     */
    class Builder(var context: Context)
    {
        internal var cancelTouchable = true
        internal var isFocusable = true
        internal var isTouchable = true
        /**
         * Read when the enter animation ends: true keeps the dim layer fully transparent instead
         * of half-opaque black.
         */
        internal var isTransparency = false
        /** 弹窗内容展示的View  */
        internal lateinit var view: View
        /** 弹窗的显示和消失动画时长 默认300  */
        private var animationDuration: Long = 300
        /** 宽度和高度, 为0时使用WRAP_CONTENT  */
        internal var width: Int = 0
        internal var height: Int = 0

        /**
         * Both are optional: without inAnimation the dim layer is never tinted on show, and
         * without outAnimation dismiss() closes the window at once.
         */
        internal var inAnimation: Animation? = null
        internal var outAnimation: Animation? = null

        /**
         * Inflates with a null parent, so layout_* attributes on the layout's root element are not
         * applied.
         */
        fun view(resView: Int): Builder = apply {
            this.view = LayoutInflater.from(context).inflate(resView, null)
        }

        fun view(view: View): Builder = apply {
            this.view = view
        }

        fun height(height: Int): Builder = apply {
            this.height = height
        }

        fun width(width: Int): Builder = apply {
            this.width = width
        }

        fun cancelTouchable(cancelTouchable: Boolean): Builder = apply {
            this.cancelTouchable = cancelTouchable
        }

        fun isFocusable(focusable: Boolean): Builder = apply {
            this.isFocusable = focusable
        }

        fun isTouchable(touchable: Boolean): Builder = apply {
            this.isTouchable = touchable
        }

        fun isTransparency(transparency: Boolean): Builder = apply {
            this.isTransparency = transparency
        }

        fun animationDuration(duration: Long): Builder = apply {
            this.animationDuration = duration
        }

        fun inAnimation(animation: Animation): Builder = apply {
            this.inAnimation = animation
        }

        fun outAnimation(animation: Animation): Builder = apply {
            this.outAnimation = animation
        }

        fun build(): CommonPopupWindow = CommonPopupWindow(context, this)
    }

    override fun showAsDropDown(anchor: View)
    {
        // Both shorter overloads forward here with zero offsets and gravity 0, so the animation
        // setup lives in one place.
        showAsDropDown(anchor, 0, 0, 0)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int)
    {
        showAsDropDown(anchor, xoff, yoff, 0)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int)
    {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        // The listener is attached after the window is shown but before the animation starts, and
        // it replaces any listener left on the same Animation by an earlier show.
        builder.inAnimation?.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    vBackground.setBackgroundColor(Color.parseColor(if (builder.isTransparency) "#00000000" else "#7f000000"))
                    vBackground.startAnimation(
                        TextViewUtils.getAlphaAnimation(
                            0f,
                            1f,
                            100
                        )
                    )
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        builder.inAnimation?.let { builder.view.startAnimation(it) }
    }

    override fun dismiss()
    {
        // A second call while the exit animation runs, such as a tap on the dim followed by a back
        // press, is ignored until onDismiss resets the flag.
        if (!isDismissing) {
            isDismissing = true
            // The real dismissal happens when the out-animation ends; with no out-animation set,
            // the window is dismissed at once.
            builder.outAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?)
                { super@CommonPopupWindow.dismiss() }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            builder.outAnimation?.let { builder.view.startAnimation(it) } ?: super.dismiss()
            // The dim fade-out starts in both cases, alongside the exit animation, and onDismiss
            // then clears the dim's color.
            vBackground.startAnimation(
                TextViewUtils.getAlphaAnimation(
                    1f,
                    0f,
                    100
                )
            )
        }
    }
}
