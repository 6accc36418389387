/*
 * BaseActivity hooks split the work. initUi finds the row container, initData starts the view
 * model with the product id (empty if absent), and initLiveData rebuilds every row whenever the
 * view model publishes a point list. Each row is built from scratch by pointRow, and every control
 * writes through change, which sets the point's value and passes the point to vm.control.
 * vm.release runs in onDestroy, before the base class.
 */
package com.velrivik.devicelist.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrivik.base.BaseActivity
import com.velrivik.devicelist.vm.DynamicDeviceActivityVM
import com.velrivik.lib.itv.DataTypeEnum
import com.velrivik.tsmart.cloud.entity.DataPointEntity
import com.velrivik.tsmart.devicelist.R

/**
 * A demo device's page: the data points of its product (extra "productId"), one row each, with a
 * control by type: a switch (bool), a choice of values (enum), - and + (int, float). A control hands
 * the new value to the view model, and the row shows it when the device reports it back.
 */
@Route(path = "/device_list/DynamicDeviceActivity")
class DynamicDeviceActivity : BaseActivity<DynamicDeviceActivityVM>() {
    private lateinit var pointContainer: LinearLayout

    override fun getCenterLayoutId(): Int {
        return R.layout.device_list_activity_dynamic_device
    }

    override fun initUi() {
        mTitleBar.setTitleText(intent.getStringExtra("deviceName") ?: "")
        pointContainer = findViewById(R.id.ll_data_point)
    }

    override fun initData() {
        vm.init(intent.getStringExtra("productId") ?: "")
    }

    override fun initLiveData() {
        vm.updateDataLiveData.observe(this, Observer { points ->
            pointContainer.removeAllViews()
            // A null list leaves the page empty.
            points?.forEach { pointContainer.addView(pointRow(it)) }
        })
    }

    private fun pointRow(point: DataPointEntity): View {
        val row = layoutInflater.inflate(R.layout.device_list_item_data_point, pointContainer, false)
        val type = DataTypeEnum.getDataType(point.dataType)
        val value = point.dataValue
        row.findViewById<TextView>(R.id.tv_point_name).text = point.pointName
        // A point with no value shows "--". A bool shows the on or off text, and anything other
        // than the string "true" counts as off.
        row.findViewById<TextView>(R.id.tv_point_value).text = when {
            value == null -> "--"
            type == DataTypeEnum.BOOL -> getString(if (value == "true") R.string.device_list_point_on else R.string.device_list_point_off)
            else -> value
        }

        val switch = row.findViewById<CompoundButton>(R.id.switch_point)
        switch.visibility = if (type == DataTypeEnum.BOOL) View.VISIBLE else View.GONE
        // The checked state is set before the listener is attached, so building the row sends
        // nothing to the device.
        switch.isChecked = value == "true"
        switch.setOnCheckedChangeListener { _, checked -> change(point, checked.toString()) }

        val enums = row.findViewById<LinearLayout>(R.id.ll_point_enum)
        if (type == DataTypeEnum.ENUM) {
            for (item in point.dataPointEnums) {
                val choice = TextView(this)
                // Each choice shows the enum index, and the one equal to the current value is
                // marked selected.
                choice.text = item.enumIndex.toString()
                // Padding here is in pixels, not dp.
                choice.setPadding(24, 8, 24, 8)
                choice.isSelected = choice.text == value
                choice.setTextColor(ContextCompat.getColor(this,
                        if (choice.isSelected) R.color.color_text_garnet else R.color.color_text_hint))
                choice.setOnClickListener { change(point, item.enumIndex.toString()) }
                enums.addView(choice)
            }
        }

        val number = type == DataTypeEnum.INT || type == DataTypeEnum.FLOAT
        row.findViewById<View>(R.id.tv_point_minus).apply {
            visibility = if (number) View.VISIBLE else View.GONE
            // Steps from the value the row was built with. Until the device reports back and the
            // rows are rebuilt, repeated taps all send the same number.
            setOnClickListener { change(point, step(type, value, -1)) }
        }
        row.findViewById<View>(R.id.tv_point_plus).apply {
            visibility = if (number) View.VISIBLE else View.GONE
            setOnClickListener { change(point, step(type, value, 1)) }
        }
        return row
    }

    /** A number one up or down; no value yet counts as 0. */
    private fun step(type: DataTypeEnum?, value: String?, by: Int): String {
        // Any type other than INT is stepped as a double. INT "5" gives "4" or "6", FLOAT "2.5"
        // plus one gives "3.5", and no value stepped up gives "1" for INT or "1.0" otherwise.
        return if (type == DataTypeEnum.INT) {
            ((value?.toIntOrNull() ?: 0) + by).toString()
        } else {
            ((value?.toDoubleOrNull() ?: 0.0) + by).toString()
        }
    }

    private fun change(point: DataPointEntity, value: String) {
        // The row text is not updated here; it changes only when a new list arrives.
        point.dataValue = value
        vm.control(point)
    }

    override fun onDestroy() {
        vm.release()
        super.onDestroy()
    }
}
