/*
 * Puts the subclass layout under a shared title bar and ties the fragment to a view model.
 * onCreateView inflates the frame and finds the bar views. onViewCreated then creates the view
 * model and observes its loading and toast LiveData for the life of the view. It then calls
 * initUi, initData, initListener and initLiveData in that order, so vm is ready in each of them.
 * The title-bar helpers use views found in onCreateView, so they can only run after it.
 */
package com.velrivik.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.velrivik.base.utils.DialogUtil
import com.velrivik.base.utils.SingleToast
import com.velrivik.base.utils.TextViewUtils
import java.lang.reflect.ParameterizedType

/**
 * A screen part with the title bar of activity_base (left text, right1, right2) above its own layout; the bar shows
 * once a fragment sets one of its parts. The view model is taken from the first type argument, as in BaseActivity.
 */
abstract class BaseFragment<VM : BaseViewModel> : Fragment(), View.OnClickListener {

    lateinit var vm: VM
    lateinit var rootView: View
    lateinit var titleBar: View
    lateinit var titleLeft: TextView
    private lateinit var titleRight1: TextView
    private lateinit var titleRight2: TextView

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun initUi()

    protected abstract fun initData()

    protected abstract fun initListener()

    protected abstract fun initLiveData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val base = inflater.inflate(R.layout.fragment_base, container, false)
        // The layout is attached to layout_center (attachToRoot is true), so inflate returns that
        // FrameLayout, not the root of the subclass layout; rootView is the container that holds
        // it.
        rootView = inflater.inflate(getLayoutId(), base.findViewById<FrameLayout>(R.id.layout_center), true)
        titleBar = base.findViewById(R.id.title_bar)
        titleLeft = base.findViewById(R.id.tv_left)
        titleRight1 = base.findViewById(R.id.tv_right1)
        titleRight2 = base.findViewById(R.id.tv_right2)
        return base
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The concrete class must extend BaseFragment directly with a concrete type, e.g.
        // BaseFragment<SomeViewModel>; otherwise genericSuperclass is not a ParameterizedType with
        // a Class argument and a cast throws.
        val cls = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        // ViewModelProviders.of(this) scopes the model to this fragment, so it survives
        // configuration changes of the fragment.
        vm = ViewModelProviders.of(this).get(cls)
        vm.loadingShow.observe(viewLifecycleOwner, Observer {
            // A null or false value hides the dialog; true shows a cancelable loading dialog with
            // an empty message, so DialogUtil hides the message line.
            if (it != null && it) DialogUtil.showLoading(requireContext(), "", true) else DialogUtil.dismissLoading()
        })
        vm.toastShow.observe(viewLifecycleOwner, Observer { playToast(it) })
        // The model sends string resource ids; they are resolved here with the fragment's
        // resources, and a null id shows nothing.
        vm.toastShowRes.observe(viewLifecycleOwner, Observer { it?.run { playToast(getString(this)) } })
        // The data, listener and LiveData hooks run after initUi, so they can use any view found
        // there.
        initUi()
        initData()
        initListener()
        initLiveData()
    }

    override fun onClick(v: View) {
    }

    fun playToast(msg: String?) {
        SingleToast.show(requireContext().applicationContext, msg)
    }

    fun setTitleBarBg(colorRes: Int) {
        titleBar.visibility = View.VISIBLE
        titleBar.setBackgroundResource(colorRes)
    }

    /** A negative id hides the view, as in BaseActivityTitleHandle. */
    fun setLeftDrawable(res: Int) = setDrawable(titleLeft, res)

    fun setRight1Drawable(res: Int) = setDrawable(titleRight1, res)

    fun setRight2Drawable(res: Int) = setDrawable(titleRight2, res)

    fun onTitleRight1Click(listener: View.OnClickListener) = titleRight1.setOnClickListener(listener)

    fun onTitleRight2Click(listener: View.OnClickListener) = titleRight2.setOnClickListener(listener)

    private fun setDrawable(view: TextView, res: Int) {
        titleBar.visibility = View.VISIBLE
        // Zero keeps the view visible with no icon, because TextViewUtils clamps ids below zero to
        // 0 and treats 0 as no drawable; setting any item also shows the whole bar.
        view.visibility = if (res < 0) View.GONE else View.VISIBLE
        TextViewUtils.setTextViewDrawable(context, view, res, 0, 0, 0)
    }
}
