/*
 * Hosts a subclass's screen inside a shared base layout that has a status-bar strip, a title bar,
 * a top progress bar and a center frame. In onCreate the subclass layout is inflated into the
 * center frame and the status strip is sized. The view model is then resolved from the class's
 * generic type and wired to loading and toast output. After that the subclass hooks run in a fixed
 * order. Title-bar text and icons go through a BaseActivityTitleHandle built over four text views
 * of the base layout.
 */
package com.velrivik.base

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.velrivik.base.utils.ActivityManager
import com.velrivik.base.utils.DialogUtil
import com.velrivik.base.utils.PermissionsManager
import com.velrivik.base.utils.SingleToast
import com.velrivik.lib.rn.utils.StatusNavigationBarUtils
import java.lang.reflect.ParameterizedType

/**
 * VM must be the concrete view model class given directly in the subclass's supertype, because
 * initVM reads it by reflection.
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity(), View.OnClickListener,
        PermissionsManager.RequestPermissionCallBack {

    /**
     * Assigned in initVM during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException, and onDestroy relies on it being set.
     */
    lateinit var vm: VM
    protected var permissionsManager: PermissionsManager? = null
    @JvmField
    var mProgressBarTop: ProgressBar? = null
    @JvmField
    var layoutTitle: ConstraintLayout? = null
    @JvmField
    var layoutStatusBar: View? = null
    @JvmField
    var layoutBase: ConstraintLayout? = null
    @JvmField
    var layoutCenter: FrameLayout? = null
    @JvmField
    var statusBarHeight = 44//默认状态栏44像素
    @JvmField
    var mHandler = Handler()

    lateinit var mTitleBar: BaseActivityTitleHandle

    /**
     * Builds the handle lazily if called before onCreate has assigned mTitleBar; onCreate itself
     * always replaces it with a fresh one.
     */
    fun getTitleBar(): BaseActivityTitleHandle? {
        if (!::mTitleBar.isInitialized) {
            mTitleBar = BaseActivityTitleHandle(
                    this,
                    findViewById(R.id.tv_left),
                    findViewById(R.id.tv_title),
                    findViewById(R.id.tv_right1),
                    findViewById(R.id.tv_right2))
        }
        return mTitleBar
    }

    protected abstract fun initUi()

    protected abstract fun initData()

    protected abstract fun initLiveData()

    /**
     * 返回界面布局
     */
    @LayoutRes
    protected abstract fun getCenterLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base layout must be in place first, since every later step looks up its views by id.
        setContentView(R.layout.activity_base)

        ActivityManager.getManager().addActivity(this)
        permissionsManager = PermissionsManager(this)

        // Center content is inflated before the init hooks so subclasses can find their own views
        // in initUi.
        setCenterView()
        setStatusBar()
        StatusNavigationBarUtils.setLightStatusBar(this, true)
        // The view model is ready before initUi, initData and initLiveData, so all three may use
        // vm.
        initVM()

        mTitleBar = BaseActivityTitleHandle(
                this,
                findViewById(R.id.tv_left),
                findViewById(R.id.tv_title),
                findViewById(R.id.tv_right1),
                findViewById(R.id.tv_right2))
        // These fields are assigned only after setStatusBar has run, which is why setStatusBar and
        // setStatusBarBg look views up by id instead of using layoutStatusBar.
        mProgressBarTop = findViewById(R.id.progress_bar_top)
        layoutBase = findViewById(R.id.layout_base)
        layoutStatusBar = findViewById(R.id.view_top)
        layoutCenter = findViewById(R.id.layout_center)
        layoutTitle = findViewById(R.id.title_bar)
        initUi()
        initData()
        initLiveData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The toast observers were registered with observeForever, so they are not tied to the
        // lifecycle and must be removed by hand here.
        vm.toastShow.removeObserver(toastObserve)
        vm.toastShowRes.removeObserver(toastObserveRes)
        mHandler.removeCallbacksAndMessages(null)
        ActivityManager.getManager().removeActivity(this)
    }

    override fun onClick(v: View) {

    }

    private fun initVM() {
        // Takes the first type argument of the direct superclass; a subclass that is itself
        // generic or extends another subclass of this class fails this cast at startup.
        val cls = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        vm = ViewModelProviders.of(this).get(cls)
        // Tied to this activity's lifecycle; a null or false value dismisses the dialog, only true
        // shows it.
        vm.loadingShow.observe(this, Observer {
            if (it != null && it) {
                showLoading()
            } else {
                dismissLoading()
            }
        })
        vm.toastShow.observeForever(toastObserve)
        vm.toastShowRes.observeForever(toastObserveRes)
    }

    /**
     * Property initializers run in the constructor, before onCreate, so both observers exist by
     * the time initVM registers them.
     */
    private val toastObserve = Observer<String> { playToast(it) }
    /**
     * A null resource id is ignored; otherwise the id is resolved to a string and toasted.
     */
    private val toastObserveRes = Observer<Int> { it?.run { playToast(getString(this)) } }

    /**
     * 隐藏沉浸式状态栏
     */
    protected fun hideViewTop() {
        val layoutParams = layoutStatusBar?.layoutParams
        // The strip is shrunk to 1 pixel, its background made black and the title bar hidden.
        layoutParams?.height = 1
        layoutStatusBar?.layoutParams = layoutParams
        setStatusBarBg(R.color.black)
        setTitleBarVisibility(View.GONE)
        StatusNavigationBarUtils.setLightStatusBar(this, false)
    }

    /**
     * 显示沉浸式状态栏
     */
    protected fun showViewTop() {
        val layoutParams = layoutStatusBar?.layoutParams
        layoutParams?.height = 1
        layoutStatusBar?.layoutParams = layoutParams
        // setStatusBar restores the strip to the measured status bar height and clears its
        // background.
        setStatusBar()
        setTitleBarVisibility(View.VISIBLE)
        StatusNavigationBarUtils.setLightStatusBar(this, true)
    }

    /**
     * 全屏显示模式
     */
    protected fun fullScreenMode() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        displayCutoutMode()
    }

    /**
     * 全面屏适配
     */
    private fun displayCutoutMode() {
        // The cutout mode attribute only exists from API 28, so older devices keep the plain
        // fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
    }

    /**
     * 将界面动态添加到centerView中
     */
    private fun setCenterView() {
        // Ids of zero or below are treated as missing: a toast is shown and the center frame stays
        // empty.
        if (getCenterLayoutId() > 0) {
            // Inflating with a null parent drops the root's XML layout params, so match_parent
            // params are supplied explicitly.
            val view = layoutInflater.inflate(getCenterLayoutId(), null)
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            findViewById<FrameLayout>(R.id.layout_center).addView(view, params)
        } else {
            playToast("getLayoutId返回的布局不存在")
        }
    }

    fun playToast(msg: String?) {
        // The application context is passed so the toast does not hold this activity.
        SingleToast.show(applicationContext, msg)
    }

    fun playToast(msgRes: Int) {
        playToast(getString(msgRes))
    }

    fun showLoading() {
        DialogUtil.showLoading(this, "", true)
    }

    fun showLoading(msg: String) {
        DialogUtil.showLoading(this, msg, true)
    }

    fun showLoadingCancelable() {
        DialogUtil.showLoading(this, "", true)
    }

    fun dismissLoading() {
        DialogUtil.dismissLoading()
    }

    fun setStatusBarBg(colorRes: Int) {
        findViewById<View>(R.id.view_top)!!.setBackgroundResource(colorRes)
    }

    fun setTitleBarBg(colorRes: Int) {
        layoutTitle?.setBackgroundResource(colorRes)
    }

    fun setTitleBarVisibility(visible: Int) {
        layoutTitle?.visibility = visible
    }

    fun setSubTitle(subTitle: String) {
        (findViewById<View>(R.id.tv_sub_title) as TextView).text = subTitle
        (findViewById<View>(R.id.tv_sub_title) as TextView).visibility = View.VISIBLE
    }

    fun hideSoftInput(v: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.hideSoftInputFromWindow(v.windowToken, 0)
    }

    fun onLeftClick(v: View) {
        onBackPressed()
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun setStatusBar() {
        // Resource id 0 removes the strip's background.
        setStatusBarBg(0)
        try {
            // Reads the platform's internal status_bar_height dimen id by reflection and converts
            // it to pixels for this device.
            val c = Class.forName("com.android.internal.R\$dimen")
            val `object` = c.newInstance()
            val field = c.getField("status_bar_height")
            val x = Integer.parseInt(field.get(`object`).toString())
            val sbar = resources.getDimensionPixelSize(x)
            val layoutParams = findViewById<View>(R.id.view_top)!!.layoutParams
            layoutParams.height = sbar
            statusBarHeight = sbar
            findViewById<View>(R.id.view_top).layoutParams = layoutParams
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } catch (e: Exception) {
            val win = window
            val winParams = win.attributes
            val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            winParams.flags = winParams.flags or bits
            win.attributes = winParams
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded to the manager, which then reports to onPermissionsSuccess or
        // onPermissionsFailure.
        permissionsManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPermissionsSuccess(requestCode: Int) {
    }

    override fun onPermissionsFailure(requestCode: Int) {
    }

}
