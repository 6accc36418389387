/*
 * A first-launch guide shows three page layouts in a carousel fragment. Any page whose layout has
 * the "immediate experience" button gets this activity as its click listener. The button opens
 * home for a user logged in over HTTP, and otherwise opens login and finishes this screen.
 */
package com.velrivik.tsmart.app.ui

import android.content.Intent
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.velrivik.base.BaseActivity
import com.velrivik.base.BaseViewModel
import com.velrivik.base.utils.RouterRuler
import com.velrivik.base.view.carousel.ViewCycleInitialize
import com.velrivik.base.view.carousel.ViewCycleViewPager
import com.velrivik.tsmart.app.R
import com.velrivik.tsmart.interfaces.TSmartApi
import com.velrivik.tsmart.user.ui.loginregister.ActivityLogin

class GuideActivity : BaseActivity<BaseViewModel>() {

    /**
     * The array order is the page order, and its size also sets the ViewPager's offscreen limit.
     */
    private val viewRes =
        intArrayOf(R.layout.activity_layout_guide_1, R.layout.activity_layout_guide_2,
            R.layout.activity_layout_guide_3)
    private var mCycleViewPager: ViewCycleViewPager? = null

    override fun getCenterLayoutId(): Int {
        return R.layout.activity_guide
    }

    override fun initData() {
    }

    override fun initLiveData() {
    }

    override fun initUi() {
        hideViewTop()
        fullScreenMode()
        // The cast is nullable, so a missing fragment gives null. releaseHeight below is skipped
        // in that case.
        mCycleViewPager = this.supportFragmentManager
            .findFragmentById(R.id.fgt_carousel) as ViewCycleViewPager?
        val loopCycle= ViewCycleInitialize(
            this,
            viewRes,
            mCycleViewPager,
            true)
        loopCycle.initialize(false)
        // Pages whose layout has no such button return null here and get no listener.
        for (v in loopCycle.allViewsToShow) {
            val button = v.findViewById<View>(R.id.btn_immediate_experience)
            if (button != null) {
                button.setOnClickListener(this)
            }
        }
        if (mCycleViewPager != null) {
            mCycleViewPager!!.releaseHeight()
        }
        val viewPager = findViewById<ViewPager>(R.id.vp_carousel)
        // With the limit equal to the page count, here 3, every guide page is kept alive instead
        // of being recreated while swiping.
        viewPager.offscreenPageLimit = viewRes.size
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_immediate_experience -> {
                // 立即体验点击事件
                val tsmartUser = TSmartApi.TSmartUser()
                if (tsmartUser != null && tsmartUser.isHttpLogin()) {
                    RouterRuler.getInstance().startHomeActivity(this)
                }else{
                    startActivity(Intent(this,ActivityLogin::class.java))
                    finish()
                }
            }
        }
    }
}
