/*
 * Loads the product list through the view model, fills the left category list from it and builds
 * one product fragment holding the whole list. Clicking a category marks it and passes its
 * position to the fragment. The fragment reports checks back through check, so the left list
 * follows the right one.
 */
package com.velrivik.setupnet.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrivik.base.BaseActivity
import com.velrivik.base.view.linkrecycleview.CheckListener
import com.velrivik.base.view.linkrecycleview.RvListener
import com.velrivik.setupnet.adapter.CategoryAdapter
import com.velrivik.setupnet.vm.NetAddDeviceVM
import com.velrivik.tsmart.cloud.entity.TBProductCategory
import com.velrivik.tsmart.setupnet.R

/**
 * 添加设备：左边产品分类，右边所选分类的产品；点产品进入它的配网（isUserGuide 时进入它的使用指南）。
 */
@Route(path = "/setupnet/ActivityAddDevice")
class ActivityAddDevice : BaseActivity<NetAddDeviceVM>(), CheckListener {
    /**
     * The same list instance the adapter holds, so the observer refills it in place.
     */
    private val mCategoryList = ArrayList<TBProductCategory>()
    private lateinit var mCategoryAdapter: CategoryAdapter
    private var mFragment: FragmentProductList? = null

    override fun getCenterLayoutId(): Int = R.layout.net_activity_add_device

    override fun initUi() {
        mTitleBar.setTitleText(R.string.net_add_device_title)
        val rvCategory = findViewById<RecyclerView>(R.id.rv_category)
        rvCategory.layoutManager = LinearLayoutManager(this)
        // The lambda runs only on clicks after initUi, when mCategoryAdapter is already assigned.
        // Before the list arrives, mFragment is null and the fragment call is skipped.
        mCategoryAdapter = CategoryAdapter(this, mCategoryList, RvListener { _, position ->
            mCategoryAdapter.setCheckedPosition(position)
            mFragment?.setData(0, position)
        })
        rvCategory.adapter = mCategoryAdapter
    }

    override fun initData() {
        vm.init(this)
        showLoading()
        vm.getProductList()
    }

    override fun initLiveData() {
        vm.productListResult.observe(this, Observer { list ->
            list ?: return@Observer
            mCategoryList.clear()
            mCategoryList.addAll(list)
            // Every new list resets the selection to the first category and replaces the fragment.
            mCategoryAdapter.setCheckedPosition(0)
            val fragment = FragmentProductList(intent.getBooleanExtra("isUserGuide", false))
            fragment.arguments = Bundle().apply { putParcelableArrayList("right", ArrayList(list)) }
            // 须在 Fragment 建视图（initPresenter 读它）之前设置
            fragment.setListener(this)
            // commitNow runs the transaction at once, so the fragment is attached before it is
            // stored in mFragment.
            supportFragmentManager.beginTransaction().replace(R.id.fl_product_list, fragment).commitNow()
            mFragment = fragment
        })
    }

    /**
     * Called back by the fragment; only the checked row of the left list changes.
     */
    override fun check(position: Int, isChecked: Boolean) {
        mCategoryAdapter.setCheckedPosition(position)
    }
}
