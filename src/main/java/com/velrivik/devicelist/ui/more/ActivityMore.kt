/*
 * Runs the device's "more" screen: three rows call into MoreViewModel, and four LiveData streams
 * drive the labels and the exit. The name label is filled from a local lookup first, then
 * overwritten by the detail response or a successful rename. A version check fills the firmware
 * label. A successful unbind closes both the device page and this screen. Rename and unbind each
 * post the same device-list-change XgEvent, so other screens listening on EventBus can reload.
 */
package com.velrivik.devicelist.ui.more

import android.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrivik.base.BaseActivity
import com.velrivik.base.bean.FamilyEvent
import com.velrivik.base.bean.XgEvent
import com.velrivik.base.utils.ActivityManager
import com.velrivik.base.utils.DialogUtil
import com.velrivik.base.view.DialogCommonEntity
import com.velrivik.devicelist.vm.more.MoreViewModel
import com.velrivik.lib.rn.ui.RNDeviceDetailActivity
import com.velrivik.tsmart.devicelist.R
import com.velrivik.tsmart.interfaces.TSmartApi
import org.greenrobot.eventbus.EventBus

/**
 * 设备的“更多”：名称（点开改名）、固件升级检查、删除设备（解绑后回到首页，首页重新加载设备）。
 * extra "deviceId"、"demo"（演示设备不发请求）；家庭取自首页发的粘性 FamilyEvent，没有家庭时不能改名和删除。
 */
@Route(path = "/device_list/ActivityMore")
class ActivityMore : BaseActivity<MoreViewModel>() {

    /**
     * Shown name; the rename dialog prefills from it, so it must hold the latest name.
     */
    private lateinit var tvDeviceName: TextView
    private lateinit var tvFirmware: TextView

    override fun getCenterLayoutId(): Int {
        return R.layout.device_list_activity_more
    }

    override fun initUi() {
        mTitleBar.setTitleText(R.string.device_list_more_title)
        tvDeviceName = findViewById(R.id.tv_more_device_name)
        tvFirmware = findViewById(R.id.tv_more_firmware)
        findViewById<View>(R.id.ll_more_device_name).setOnClickListener(this)
        findViewById<View>(R.id.ll_more_firmware).setOnClickListener(this)
        findViewById<View>(R.id.tv_more_unbind).setOnClickListener(this)
    }

    override fun initData() {
        val deviceId = intent.getStringExtra("deviceId")
        // The demo flag is set before vm.init or getDeviceDetail can issue a request.
        vm.isDemo = intent.getBooleanExtra("demo", false)
        // Gives an immediate name from the view model's lookup before any network reply arrives.
        tvDeviceName.text = vm.getDeviceName(deviceId)
        // getStickyEvent returns the last posted FamilyEvent or null; the safe call turns a
        // missing event into a null family.
        val family = EventBus.getDefault().getStickyEvent(FamilyEvent::class.java)?.familyEntity
        if (family != null) {
            vm.init(deviceId, family)
        } else {
            // Without a family, the device is looked up locally by id and only its detail is
            // fetched.
            vm.mTBDevice = TSmartApi.TSmartDevice().getDeviceByDeviceId(deviceId)
            vm.getDeviceDetail()
        }
    }

    override fun initLiveData() {
        // A null detail leaves the current label unchanged.
        vm.deviceDetailInfo.observe(this) { it?.let { tvDeviceName.text = it.deviceName } }
        vm.modifyNameLiveData.observe(this) {
            tvDeviceName.text = it
            // The new name is shown and the device list is told to reload.
            postDeviceListChange()
        }
        vm.checkVersionLiveData.observe(this) { versions ->
            val task = versions?.firstOrNull { it.firmwareUpdateTask != null }?.firmwareUpdateTask
            if (task != null) {
                tvFirmware.text = getString(R.string.device_list_more_firmware_new, task.endVersion)
            }
        }
        // 解绑成功（回复没有数据）：关掉设备页，回到首页
        vm.unbindLiveData.observe(this) {
            // A null delivery is ignored, so only a real unbind result closes the screens.
            it ?: return@observe
            postDeviceListChange()
            // The device detail page below this one is closed too, so the user lands back on the
            // home screen.
            ActivityManager.getManager().CloseActivity(RNDeviceDetailActivity::class.java)
            finish()
        }
    }

    override fun onClick(v: View) {
        // The base class handles its own views first; this screen's ids follow.
        super.onClick(v)
        when (v.id) {
            R.id.ll_more_device_name -> showRenameDialog()
            // Runs the view model's version check with true.
            R.id.ll_more_firmware -> vm.checkNewVersion(true)
            R.id.tv_more_unbind -> DialogUtil.showCommonTipDialog(this, DialogCommonEntity().apply {
                msg = getString(R.string.device_list_more_unbind_tip)
                leftBtnText = getString(R.string.common_string_cancel)
                rightBtnText = getString(R.string.common_text_confirm)
                leftClick = View.OnClickListener { DialogUtil.dismissDialog() }
                rightClick = View.OnClickListener {
                    DialogUtil.dismissDialog()
                    vm.unBindDevice()
                }
            })
        }
    }

    private fun showRenameDialog() {
        val input = EditText(this)
        input.setHint(R.string.device_list_more_name_hint)
        // Prefilled with the label's current text, so confirming without edits resends the same
        // name.
        input.setText(tvDeviceName.text)
        AlertDialog.Builder(this)
            .setTitle(R.string.device_list_more_rename_title)
            .setView(input)
            .setNegativeButton(R.string.common_string_cancel, null)
            .setPositiveButton(R.string.common_text_confirm) { _, _ ->
                val name = input.text.toString().trim()
                // The input is trimmed first, so an all-space name counts as empty: it shows the
                // hint as a toast and sends nothing.
                if (TextUtils.isEmpty(name)) {
                    playToast(R.string.device_list_more_name_hint)
                } else {
                    vm.modifyDeviceName(name)
                }
            }
            .show()
    }

    private fun postDeviceListChange() {
        val event = XgEvent()
        // Receivers match on this exact action string.
        event.action = "com.velrivik.tsmart.base.TAG_FOR_DEVICE_LIST_CHANGE"
        EventBus.getDefault().post(event)
    }
}
