/*
 * Edits a device timer, either a new one or the one passed in. initData turns the task's cron text
 * into hour, minute, week checkboxes and the on/off switch. Each checkbox writes straight into its
 * WeekEntity, so saving rebuilds the cron from the pickers and the weeks list. Saving and deleting
 * go through TimingVM, and any non-null result closes the screen.
 */
package com.velrivik.devicelist.ui.timing

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.Switch
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrivik.base.BaseActivity
import com.velrivik.base.bean.WeekEntity
import com.velrivik.base.utils.CronUtil
import com.velrivik.base.utils.DialogUtil
import com.velrivik.base.view.DialogCommonEntity
import com.velrivik.devicelist.vm.timing.TimingVM
import com.velrivik.tsmart.cloud.entity.TaskEntity
import com.velrivik.tsmart.devicelist.R

/**
 * 添加或编辑一个定时（extra "task" 为要编辑的定时，没有则新增）：时间、重复的星期（都不选即只执行一次）、开关；编辑时可删除。
 */
@Route(path = "/device_list/TimingActivity")
class TimingActivity : BaseActivity<TimingVM>() {

    /**
     * A null task means a new timer, which also means the view model receives a null name when
     * saving.
     */
    private var task: TaskEntity? = null
    /**
     * The same entries are shown as checkboxes and read back by getCronTime when saving.
     */
    private lateinit var weeks: List<WeekEntity>
    private lateinit var npHour: NumberPicker
    private lateinit var npMinute: NumberPicker
    private lateinit var swStatus: Switch

    override fun getCenterLayoutId(): Int {
        return R.layout.device_list_activity_timing
    }

    override fun initUi() {
        npHour = findViewById(R.id.np_timing_hour)
        npMinute = findViewById(R.id.np_timing_minute)
        swStatus = findViewById(R.id.sw_timing_status)
        // NumberPicker's minimum defaults to 0, so the hour range is 0 to 23 and the minute range
        // is 0 to 59.
        npHour.maxValue = 23
        npMinute.maxValue = 59
        mTitleBar.setRight2Text(R.string.common_save)
        findViewById<View>(R.id.tv_right2).setOnClickListener(this)
        findViewById<View>(R.id.tv_timing_delete).setOnClickListener(this)
    }

    override fun initData() {
        vm.deviceId = intent.getStringExtra("deviceId")
        vm.isDemo = intent.getBooleanExtra("demo", false)
        // The safe cast leaves task null when no "task" extra was given.
        task = intent.getSerializableExtra("task") as TaskEntity?
        val cron = task?.taskData ?: ""
        mTitleBar.setTitleText(if (task == null) R.string.device_list_timing_add_title else R.string.device_list_timing_edit_title)
        findViewById<View>(R.id.tv_timing_delete).visibility = if (task == null) View.GONE else View.VISIBLE
        npHour.value = CronUtil.cronToHour(cron)
        npMinute.value = CronUtil.cronToMinute(cron)
        // A new timer starts switched on; an edited one is on only when its status is 1.
        swStatus.isChecked = task == null || task!!.status == 1
        weeks = CronUtil.cronToWeek(this, cron, task == null)
        val container = findViewById<LinearLayout>(R.id.ll_timing_weeks)
        for (week in weeks) {
            val box = CheckBox(this)
            box.text = week.week
            box.isChecked = week.isSelect
            // The listener mutates the WeekEntity itself, so no separate read is needed at save
            // time.
            box.setOnCheckedChangeListener { _, checked -> week.isSelect = checked }
            // Zero width with weight 1 splits the row evenly among all the week boxes.
            container.addView(box, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    override fun initLiveData() {
        // The demo path also delivers a non-null result, so it closes the screen the same way.
        vm.resultLiveData.observe(this) { if (it != null) finish() }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // A null taskName makes the view model create a new timer instead of editing one.
            R.id.tv_right2 -> vm.saveTask(task?.taskName, CronUtil.getCronTime(npHour.value, npMinute.value, weeks),
                if (swStatus.isChecked) 1 else 0)
            R.id.tv_timing_delete -> DialogUtil.showCommonTipDialog(this, DialogCommonEntity().apply {
                msg = getString(R.string.device_list_timing_delete_tip)
                leftBtnText = getString(R.string.common_string_cancel)
                rightBtnText = getString(R.string.common_text_confirm)
                leftClick = View.OnClickListener { DialogUtil.dismissDialog() }
                rightClick = View.OnClickListener {
                    DialogUtil.dismissDialog()
                    // The delete row is visible only while editing, so task is non-null here.
                    vm.deleteTask(task?.id)
                }
            })
        }
    }
}
