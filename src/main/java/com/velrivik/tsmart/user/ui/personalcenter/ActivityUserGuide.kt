/*
 * Shows the user-guide entries for one product as a routed list screen. initData takes the
 * TBProduct from the extras, titles the page with its name, hands it to UserGuideVM and loads the
 * list. Tapping a row opens CommonWebPageActivity with that entry's html5Url and title.
 */
package com.velrivik.tsmart.user.ui.personalcenter

import android.content.Intent
import android.os.Parcelable

import com.alibaba.android.arouter.facade.annotation.Route
import com.velrivik.base.BaseListActivity
import com.velrivik.base.CommonWebPageActivity
import com.velrivik.base.adapter.BaseRvAdapter
import com.velrivik.base.constant.Constant
import com.velrivik.tsmart.cloud.entity.TBProduct
import com.velrivik.tsmart.cloud.entity.UserGuideData
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.adapter.UserGuideListAdapter
import com.velrivik.tsmart.user.vm.UserGuideVM

@Route(path = "/user/ActivityUserGuide")
class ActivityUserGuide : BaseListActivity<UserGuideVM, UserGuideData>() {
    private lateinit var mProduct: TBProduct

    override fun initData() {
        // The cast throws if the "product" extra is absent or is not a TBProduct, so callers must
        // always supply it. vm.init and refreshList depend on it.
        mProduct = intent.getParcelableExtra<Parcelable>("product") as TBProduct
        // A product with a null name gets the default guide title instead.
        title = mProduct.name ?: getString(R.string.user_user_guide_title)
        vm.init(mProduct)
        refreshList()
    }

    override fun xrvListOtherSet() {
        super.xrvListOtherSet()
        addEmptyView(R.layout.list_empty_fragment)
    }

    override fun initListener() {
        super.initListener()
        // A null entry or a null field becomes an empty string, so the web page still opens, just
        // with an empty URL or title.
        listAdapter.setOnRvItemClickListener { _, position ->
            toH5Page(listData[position]?.html5Url ?: "", listData[position]?.title ?: "")
        }
    }

    override fun getListAdapter(): BaseRvAdapter<*> {
        return UserGuideListAdapter(this, listData)
    }

    private fun toH5Page(url: String?, title: String) {
        val intent = Intent(this, CommonWebPageActivity::class.java)
        intent.putExtra(Constant.KEY_FOR_WEB_PAGE_TITLE, title)
        intent.putExtra(Constant.KEY_FOR_WEB_PAGE_URL, url)
        startActivity(intent)
    }
}
