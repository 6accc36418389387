/*
 * Registers the WheelPicker view with React Native and copies each JS prop onto the native picker.
 * One manager serves every picker on screen, so the last position JS requested is kept per picker
 * in a map keyed by the view's hashCode. setSelectedItemPosition records that value, and setData
 * uses it to restore the selection after the rows are replaced. Colour props arrive as strings and
 * text size arrives in sp, and both are converted before they reach the view. Selections flow back
 * to JS as the bubbling event onItemSelectedListener.
 */
package com.velrivik.lib.rn.react

import android.graphics.Color

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.velrivik.base.utils.DensityUtil
import com.velrivik.lib.rn.views.wheel.WheelPicker

class RNWheelPickerManager : SimpleViewManager<WheelPicker>() {

    /**
     * Set by createViewInstance and read by setItemTextSize for the sp conversion, so it holds the
     * context of the most recently created picker.
     */
    private lateinit var mContext: ThemedReactContext

    /**
     * Maps a picker's hashCode to the position JS last asked for. Entries change only through
     * setSelectedItemPosition, not through user scrolling.
     */
    private val mSelectedItemPosition =
        mutableMapOf<Int, Int>()

    override fun createViewInstance(reactContext: ThemedReactContext): WheelPicker {
        mContext = reactContext
        val wheelPicker = WheelPicker(mContext).apply {
            // Each picker gets its own listener bound to the themed context.
            onItemSelectedListener = ItemSelectedListener(reactContext)
        }
        return wheelPicker
    }

    override fun getName(): String {
        return "WheelPicker"
    }

    /**
     * 导出选中回调监听事件
     */
    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
        // Maps the native event onItemSelectedListener to the JS prop of the same name in the
        // bubble phase. Events dispatched under any other name would not reach that prop.
        return MapBuilder.builder<String, Any>()
            .put(
                "onItemSelectedListener",
                MapBuilder.of(
                    "phasedRegistrationNames",
                    MapBuilder.of("bubbled", "onItemSelectedListener")
                )
            )
            .build()
    }

    /**
     * 更改行数据
     */
    @ReactProp(name = "data")
    fun setData(wheelPicker: WheelPicker, data: ReadableArray) {
        wheelPicker.data = data.toArrayList()

        val beforeSelectedPosition = wheelPicker.selectedItemPosition
        val lastSelectedPosition = mSelectedItemPosition[wheelPicker.hashCode()]

        // Replacing the data can leave the picker on a different row, so it is moved back to the
        // recorded position. Example: JS set 3 and the new data leaves the picker on 0, so 0 != 3
        // and it returns to 3; if it still shows 3, nothing is done. With no recorded value, the
        // picker goes to 0.
        if (lastSelectedPosition == null ||
            beforeSelectedPosition != lastSelectedPosition
        ) {
            wheelPicker.selectedItemPosition = mSelectedItemPosition[wheelPicker.hashCode()] ?: 0
        }
    }

    /**
     * 更新滚轮字号
     */
    @ReactProp(name = "itemTextSize")
    fun setItemTextSize(wheelPicker: WheelPicker, itemTextSize: Int) {
        // sp2px converts the JS size from sp into pixels using mContext.
        wheelPicker.setItemTextSize(DensityUtil.sp2px(mContext, itemTextSize))
    }

    /**
     * 更新可见个数
     */
    @ReactProp(name = "visibleItemCount")
    fun setVisibleItemCount(wheelPicker: WheelPicker, visibleItemCount: Int) {
        wheelPicker.visibleItemCount = visibleItemCount
    }

    /**
     *更新滚轮位置
     */
    @ReactProp(name = "selectedItemPosition")
    fun setSelectedItemPosition(wheelPicker: WheelPicker, selectedItemPosition: Int) {
        // The value is recorded before the comparison, so a later data update can restore this
        // position even when the picker already shows it.
        mSelectedItemPosition[wheelPicker.hashCode()] = selectedItemPosition
        // Setting the position only when it changes avoids resetting the wheel when JS sends the
        // same position again.
        if (wheelPicker.selectedItemPosition != selectedItemPosition)
            wheelPicker.selectedItemPosition = selectedItemPosition
    }

    /**
     * 更新item宽度
     */
    @ReactProp(name = "hasSameWidth")
    fun setSameWidth(wheelPicker: WheelPicker, hasSameWidth: Boolean) {
        wheelPicker.setSameWidth(hasSameWidth)
    }

    /**
     * 更新最长宽度的item position
     */
    @ReactProp(name = "maxWidthTextPosition")
    fun setMaxWidthTextPosition(wheelPicker: WheelPicker, position: Int) {
        wheelPicker.maximumWidthTextPosition = position
    }

    /**
     * 更新最长宽度的文字
     */
    @ReactProp(name = "maxWidthText")
    fun setMaxWidthText(wheelPicker: WheelPicker, text: String) {
        wheelPicker.maximumWidthText = text
    }

    /**
     * 更新选中文本颜色
     */
    @ReactProp(name = "selectedItemTextColor")
    fun setSelectedItemTextColor(wheelPicker: WheelPicker, color: String) {
        // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or colour names, and throws
        // IllegalArgumentException for strings it cannot parse. The same holds for the other
        // colour props.
        wheelPicker.setSelectedItemTextColor(Color.parseColor(color))
    }

    /**
     * 更新item文本颜色
     */
    @ReactProp(name = "itemTextColor")
    fun setItemTextColor(wheelPicker: WheelPicker, color: String) {
        wheelPicker.setItemTextColor(Color.parseColor(color))
    }

    /**
     * 更新行距
     */
    @ReactProp(name = "itemSpace")
    fun setItemSpace(wheelPicker: WheelPicker, space: Int) {
        wheelPicker.setItemSpace(space)
    }

    /**
     * 更新循环滚动
     */
    @ReactProp(name = "cyclic")
    fun setCyclic(wheelPicker: WheelPicker, isCyclic: Boolean) {
        wheelPicker.isCyclic = isCyclic
    }

    /**
     * 更新指定器
     */
    @ReactProp(name = "indicator")
    fun setIndicator(wheelPicker: WheelPicker, hasIndicator: Boolean) {
        wheelPicker.setIndicator(hasIndicator)
    }

    /**
     * 更新指定器颜色
     */
    @ReactProp(name = "indicatorColor")
    fun setIndicatorColor(wheelPicker: WheelPicker, color: String) {
        wheelPicker.setIndicatorColor(Color.parseColor(color))
    }

    /**
     * 更新指定器尺寸
     */
    @ReactProp(name = "indicatorSize")
    fun setIndicatorSize(wheelPicker: WheelPicker, size: Int) {
        wheelPicker.setIndicatorSize(size)
    }

    /**
     * 更新幕布
     */
    @ReactProp(name = "curtain")
    fun setCurtain(wheelPicker: WheelPicker, hasCurtain: Boolean) {
        wheelPicker.setCurtain(hasCurtain)
    }

    /**
     * 更新幕布颜色
     */
    @ReactProp(name = "curtainColor")
    fun setCurtainColor(wheelPicker: WheelPicker, color: String) {
        wheelPicker.setCurtainColor(Color.parseColor(color))
    }

    /**
     * 更新空气感
     */
    @ReactProp(name = "atmospheric")
    fun setAtmospheric(wheelPicker: WheelPicker, hasAtmospheric: Boolean) {
        wheelPicker.setAtmospheric(hasAtmospheric)
    }

    /**
     * 更新弯曲
     */
    @ReactProp(name = "curved")
    fun setCurved(wheelPicker: WheelPicker, isCurved: Boolean) {
        wheelPicker.isCurved = isCurved
    }

    /**
     * 更新item 对齐方式
     */
    @ReactProp(name = "itemAlign")
    fun setItemAlign(wheelPicker: WheelPicker, align: Int) {
        wheelPicker.itemAlign = align
    }
}
