/*
 * Loads the user guide list for one product into the inherited listData.
 */
package com.velrivik.tsmart.user.vm

import com.velrivik.base.BaseListViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.cloud.entity.TBProduct
import com.velrivik.tsmart.cloud.entity.UserGuideData
import com.velrivik.tsmart.interfaces.TSmartApi

/**
 * 用户指南
 * */
class UserGuideVM : BaseListViewModel<UserGuideData>() {
    private lateinit var mProduct: TBProduct

    /**
     * init must run before loadListData, or reading the lateinit mProduct throws
     * UninitializedPropertyAccessException.
     */
    fun init(product: TBProduct) {
        mProduct = product
    }

    override fun loadListData(pageIndex: Int) {
        // pageIndex reaches only the base class; the request uses the product type and code, not
        // the page.
        super.loadListData(pageIndex)
        TSmartApi.TSmartUser()?.let {
            it.getUserGuideList(mProduct.productTypeId, mProduct.productCode,
                object : HttpUICallback<List<UserGuideData>>(listData) {})
        }
    }
}
