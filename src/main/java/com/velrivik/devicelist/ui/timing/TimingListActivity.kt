/*
 * Lists a device's timers through BaseListActivity with TimingVM as the source. Tapping a row
 * opens TimingActivity for that task, and the add button opens it with no task. Each row's switch
 * re-saves its task with the new status. Every save result and every return to this screen reloads
 * the list.
 */
package com.velrivik.devicelist.ui.timing

import android.os.Bundle
import android.view.View
import android.widget.Switch
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrivik.base.BaseListActivity
import com.velrivik.base.adapter.BaseRvAdapter
import com.velrivik.devicelist.adapter.TimingAdapter
import com.velrivik.devicelist.vm.timing.TimingVM
import com.velrivik.lib.rn.utils.RouterRuler
import com.velrivik.tsmart.cloud.entity.TaskEntity
import com.velrivik.tsmart.devicelist.R

/**
 * 设备的定时列表（extra "deviceId"、"productId"、"demo"）：开关直接修改定时，点一项编辑，“添加”新建；回到本页时重新加载。
 */
@Route(path = "/device_list/TimingListActivity")
class TimingListActivity : BaseListActivity<TimingVM, TaskEntity>() {

    override fun getListAdapter(): BaseRvAdapter<*> {
        val adapter = TimingAdapter(this, listData)
        // The position indexes listData, the same list the adapter was built with.
        adapter.setOnRvItemClickListener { _, position -> startTiming(listData[position]) }
        adapter.setOnRvViewInItemClickListener({ view, position ->
            val task = listData[position]
            // The switch has already toggled when the click arrives, so isChecked is the new
            // state; the name and cron are resent unchanged, so only the status changes.
            vm.saveTask(task.taskName, task.taskData, if ((view as Switch).isChecked) 1 else 0)
        }, R.id.sw_timing_status)
        return adapter
    }

    override fun initData() {
        title = getString(R.string.device_list_timing_title)
        setRight2Text(getString(R.string.device_list_timing_add))
        // A null task opens the editor in add mode.
        tvRight2.setOnClickListener { startTiming(null) }
        vm.deviceId = intent.getStringExtra("deviceId")
        vm.isDemo = intent.getBooleanExtra("demo", false)
        refreshList()
    }

    override fun initListener() {
        // Every result reloads, including the empty one the demo path sends.
        vm.resultLiveData.observe(this) { refreshList() }
    }

    override fun onRestart() {
        super.onRestart()
        // Returning from TimingActivity reloads the list, so saved or deleted timers show up.
        refreshList()
    }

    private fun startTiming(task: TaskEntity?) {
        val bundle = Bundle()
        bundle.putString("deviceId", vm.deviceId)
        bundle.putBoolean("demo", vm.isDemo)
        // A null task is stored under "task", which the editor reads as add mode.
        bundle.putSerializable("task", task)
        RouterRuler.getInstance().startActivity(this, "/device_list/TimingActivity", bundle, false)
    }
}
