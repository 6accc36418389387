package com.velrivik.tsmart.user.ui.family

import com.alibaba.android.arouter.facade.annotation.Route
import com.velrivik.base.BaseListActivity
import com.velrivik.base.adapter.BaseRvAdapter
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.adapter.FamilyManagementAdapter
import com.velrivik.tsmart.user.vm.family.FamilyManagementActivityVM

/**
 * 家庭管理：列出用户的家庭（含受邀未加入的）。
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
}
