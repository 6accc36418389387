/*
 * A splash ad screen that shows a local image from the AdEntity passed as the "ad" extra and runs
 * a countdown TimingView. When the countdown finishes, skipPage opens the next screen: the guide
 * on first launch, home if the user is logged in over HTTP, otherwise login. Tapping the image
 * opens the ad link in CommonWebPageActivity and sets isDetails, which holds navigation back until
 * that page returns. The skip button only stops the countdown.
 */
package com.velrivik.tsmart.app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velrivik.base.BaseActivity
import com.velrivik.base.BaseViewModel
import com.velrivik.base.CommonWebPageActivity
import com.velrivik.base.constant.Constant
import com.velrivik.base.utils.RouterRuler
import com.velrivik.base.utils.SPHelper
import com.velrivik.base.view.timing.TimingView
import com.velrivik.tsmart.app.R
import com.velrivik.tsmart.cloud.entity.AdEntity
import com.velrivik.tsmart.interfaces.TSmartApi
import com.velrivik.tsmart.user.ui.loginregister.ActivityLogin

import java.io.File

class AdActivity : BaseActivity<BaseViewModel>() {

    /**
     * Null when the extra is missing, and then no image is loaded and no click listener is set.
     */
    private var mAdEntity: AdEntity? = null
    /**
     * True while the ad's web page is open, so a countdown that ends in the background does not
     * navigate away.
     */
    private var isDetails = false

    override fun initData() {
        mAdEntity = intent.extras?.getParcelable<AdEntity>("ad")
        // Glide shows the curtain drawable while loading and if the file cannot be loaded; an
        // empty path leaves the layout's default image.
        mAdEntity?.filePath?.let {
            if (it.isNotEmpty()) {
                Glide.with(this)
                    .load(Uri.fromFile(File(it)))
                    .apply(RequestOptions.errorOf(R.drawable.images_equipment_curtain_bg))
                    .apply(RequestOptions.placeholderOf(R.drawable.images_equipment_curtain_bg))
                    .into(findViewById<ImageView>(R.id.image_ad))
            }
        }
        // The image is clickable only when the ad has a non-empty link.
        mAdEntity?.linkPath?.let {
            if (it.isNotEmpty()) {
                findViewById<ImageView>(R.id.image_ad).setOnClickListener(this)
            }
        }

    }

    fun skipPage() {
        // Both checks must pass: the timer has stopped and no detail page is open. For example, if
        // the timer ends while the web page is open, nothing happens; on return, onActivityResult
        // clears isDetails and calls this again, and navigation then goes ahead.
        if (!findViewById<TimingView>(R.id.view_timing).isRunning&&!isDetails) {
            if (SPHelper.isFirstLaunch()){
                startActivity(Intent(this,GuideActivity::class.java))
                finish()
            }else{
                val tsmartUser = TSmartApi.TSmartUser()
                // TSmartUser() can return null, and that case goes to login just as a user who is
                // not logged in does.
                if (tsmartUser != null && tsmartUser.isHttpLogin()) {
                    RouterRuler.getInstance().startHomeActivity(this)
                }else{
                    startActivity(Intent(this,ActivityLogin::class.java))
                    finish()
                }
            }
        }
    }

    override fun initLiveData() {
    }

    override fun initUi() {
        hideViewTop()
        fullScreenMode()
        findViewById<TextView>(R.id.btn_skip).setOnClickListener(this)
        findViewById<TimingView>(R.id.view_timing).setDrawText(false)
        // The countdown starts as soon as the UI is set up, and its onFinish callback is what
        // calls skipPage.
        findViewById<TimingView>(R.id.view_timing).startAnim()
        findViewById<TimingView>(R.id.view_timing).setOnTimingListener(object : TimingView.OnTimingListener {
            override fun onStart() {
            }

            override fun onFinish() {
                skipPage()
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_skip ->{
                findViewById<TimingView>(R.id.view_timing).stopAnim()
            }
            R.id.image_ad ->{
                isDetails = true
                val intent = Intent(this, CommonWebPageActivity::class.java)
                intent.putExtra(Constant.KEY_FOR_WEB_PAGE_TITLE,mAdEntity?.title)
                intent.putExtra(Constant.KEY_FOR_WEB_PAGE_URL,mAdEntity?.linkPath)
                // Request code 100 is the one onActivityResult answers by calling skipPage.
                startActivityForResult(intent,100)
            }
        }
    }

    override fun getCenterLayoutId(): Int {
        return R.layout.activity_ad
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flag is cleared for every request code, before the dispatch on code 100.
        isDetails = false
        when(requestCode){
            100 ->{
                skipPage()
            }
            else ->{}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
