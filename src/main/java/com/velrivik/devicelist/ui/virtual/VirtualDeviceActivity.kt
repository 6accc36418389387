/*
 * Lists the demo devices in a two-column grid. The view model's listData refills the local list in
 * place and notifies the adapter. A tap routes to the dynamic device page with the device's
 * product id and name.
 */
package com.velrivik.devicelist.ui.virtual

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrivik.base.BaseActivity
import com.velrivik.devicelist.adapter.DeviceListAdapter
import com.velrivik.devicelist.vm.virtual.VirtualDeviceActivityVM
import com.velrivik.lib.rn.utils.RouterRuler
import com.velrivik.tsmart.cloud.entity.TBDevice
import com.velrivik.tsmart.devicelist.R

/**
 * The demo devices, opened from the login screen: VirtualDeviceActivityVM's devices in the home's
 * device list style; a tap opens the device's page (DynamicDeviceActivity) for its product.
 */
@Route(path = "/device_list/VirtualDeviceActivity")
class VirtualDeviceActivity : BaseActivity<VirtualDeviceActivityVM>() {
    /**
     * Filled in place; the adapter and the click handler both index this list.
     */
    private val devices = ArrayList<TBDevice>()
    private lateinit var adapter: DeviceListAdapter

    override fun getCenterLayoutId(): Int {
        return R.layout.device_list_activity_virtual_device
    }

    override fun initUi() {
        mTitleBar.setTitleText(R.string.user_login_virtual)
        adapter = DeviceListAdapter(this, devices)
        adapter.setOnRvItemClickListener { _, position -> openDevice(devices[position]) }
        val list = findViewById<RecyclerView>(R.id.rv_virtual_device)
        list.layoutManager = GridLayoutManager(this, 2)
        list.adapter = adapter
    }

    override fun initData() {
        vm.loadListData()
    }

    override fun initLiveData() {
        // The whole list is replaced on each delivery, so stale items never remain.
        vm.listData.observe(this, Observer {
            devices.clear()
            devices.addAll(it)
            adapter.notifyDataSetChanged()
        })
    }

    private fun openDevice(device: TBDevice) {
        val bundle = Bundle()
        // Only the product id and name are sent; no device id goes along.
        bundle.putString("productId", device.productId)
        bundle.putString("deviceName", device.deviceName)
        RouterRuler.getInstance().startActivity(this, "/device_list/DynamicDeviceActivity", bundle, false)
    }
}
