/*
 * Lets the user answer a pending family invitation from a list screen. Tapping a row with flag 2
 * builds a two-button dialog, and each button sends its answer code through the view model and
 * closes the dialog. When the view model then posts a non-null value on
 * familyInviteAcceptLiveData, the list is loaded again and an XgEvent with the family-list-change
 * action is posted on EventBus.
 */
package com.velrivik.tsmart.user.ui.family

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrivik.base.BaseListActivity
import com.velrivik.base.adapter.BaseRvAdapter
import com.velrivik.base.bean.XgEvent
import com.velrivik.base.utils.DialogUtil
import com.velrivik.base.view.DialogCommonEntity
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.adapter.FamilyManagementAdapter
import com.velrivik.tsmart.user.vm.family.FamilyManagementActivityVM
import org.greenrobot.eventbus.EventBus

/**
 * 家庭管理：列出用户的家庭（含受邀未加入的）；点受邀的家庭可接受或拒绝邀请，之后列表重新加载，首页也随之刷新。
 */
@Route(path = "/user/FamilyManagementActivity")
class FamilyManagementActivity : BaseListActivity<FamilyManagementActivityVM, FamilyEntity>() {

    override fun initData() {
        title = getString(R.string.user_family_management_title)
        refreshList()
    }

    override fun getListAdapter(): BaseRvAdapter<*> {
        return FamilyManagementAdapter(this, listData)
    }

    override fun initListener() {
        listAdapter.setOnRvItemClickListener { _, position ->
            val family = listData[position]
            // Only rows whose flag is 2 react to a tap; a tap on a row with any other flag value
            // does nothing. The message template depends on userType: 1 picks the first hint, any
            // other value picks the second, and both receive sender and then familyName as format
            // arguments.
            if (family.flag == 2) {
                val entity = DialogCommonEntity()
                entity.title = getString(R.string.user_invite_to_family)
                entity.msg = String.format(getString(if (family.userType == 1) R.string.user_invite_to_family_hint
                else R.string.user_invite_to_family_hint2), family.sender, family.familyName)
                entity.leftBtnText = getString(R.string.user_refused_join)
                entity.leftClick = View.OnClickListener { answer(family, 2) }
                entity.rightBtnText = getString(R.string.user_accept_invite)
                entity.rightClick = View.OnClickListener { answer(family, 1) }
                DialogUtil.showCommonTipDialog(this, entity)
            }
        }
        vm.familyInviteAcceptLiveData.observe(this) {
            if (it != null) {
                refreshList()
                // The event carries only an action string and no family data, so each receiver has
                // to fetch what it needs again itself.
                EventBus.getDefault().post(XgEvent().apply { setAction("com.velrivik.tsmart.base.TAG_FOR_FAMILY_LIST_CHANGE") })
            }
        }
    }

    /** 1 accepts the invitation, 2 refuses it. */
    private fun answer(family: FamilyEntity, status: Int) {
        // The dialog closes as soon as the request is issued, without waiting for the reply; the
        // list changes only once familyInviteAcceptLiveData posts.
        vm.familyInviteAccept(family.inviteId, status)
        DialogUtil.dismissDialog()
    }
}
