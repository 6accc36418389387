/*
 * Shows a weekly schedule screen: a fixed row of seven day tabs above a container that holds one
 * FragmentForBookTem2. initData builds the tab labels and then wires the tab indicator, and initUi
 * styles the title bar's save button and adds the fragment. The tab that starts selected is
 * today's index from DataFactory.getTodayWeekIndex, used as a position in the tab order built in
 * initData.
 */
package com.velrivik.devicelist.ui.thermostat

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrivik.base.BaseActivity
import com.velrivik.base.utils.DensityUtil
import com.velrivik.base.utils.TextViewUtils
import com.velrivik.devicelist.utils.DataFactory
import com.velrivik.devicelist.vm.ThermostatHRT623VM
import com.velrivik.tsmart.devicelist.R
import com.xb.viewlib.vpindicator.indicator.FixedIndicatorView
import com.xb.viewlib.vpindicator.indicator.Indicator
import com.xb.viewlib.vpindicator.indicator.slidebar.TextWidthColorBar
import com.xb.viewlib.vpindicator.indicator.transition.OnTransitionTextListener

@Route(path = "/thermostat/ActivityThermostatHRT623")
class ActivityThermostatHRT623: BaseActivity<ThermostatHRT623VM>() {
    /**
     * Tab index to select first; set in initData and handed to the indicator in initBookTem.
     */
    private var selectWeekPosition: Int = 0
    private var selectZonePosition:Int = 0// 选择的区域

    private val weekNameList = ArrayList<String>()
    private lateinit var bookTem2Fragment: FragmentForBookTem2

    override fun getCenterLayoutId(): Int {
        return R.layout.activity_thermostat_hrt163
    }

    override fun initData() {
        // This value is used as a position in weekNameList, so it is read against the reordered
        // list built below.
        selectWeekPosition = DataFactory.getTodayWeekIndex()
        var arr = DataFactory.weeks
        // Tabs take weeks[1] to weeks[6] and then weeks[0], so element 0 of DataFactory.weeks
        // becomes the seventh tab (index 6).
        weekNameList.add(arr[1])
        weekNameList.add(arr[2])
        weekNameList.add(arr[3])
        weekNameList.add(arr[4])
        weekNameList.add(arr[5])
        weekNameList.add(arr[6])
        weekNameList.add(arr[0])

        // Must run after weekNameList is filled, because the adapter set here reads its size and
        // labels.
        initBookTem()
    }

    override fun initLiveData() {

    }

    override fun initUi() {
        mTitleBar.setTitleText("自动编程模式")
        mTitleBar.setRight2Text(getString(R.string.common_save))
        // tv_right2 is nullable, so the save button is only styled and wired when the title bar
        // has it; the activity itself is its click listener.
        mTitleBar.tv_right2?.let {
            it.setTextColor(ContextCompat.getColor(this, R.color.white))
            // All four drawable arguments are 0.
            TextViewUtils.setTextViewDrawable(this, it,0,0,0,0)
            it.gravity = Gravity.CENTER
            it.setBackgroundResource(R.drawable.selector_feedback_btn)
            it.setOnClickListener(this)
        }
        createFragment()
    }

    /**
     * 创建新的Fragment
     */
    private fun createFragment() {
        // The fragment is added into fl_book_tem_for_schedule_set, not replaced.
        val beginTransaction = supportFragmentManager.beginTransaction()
        val args = Bundle()
        args.putInt("zonePosition",selectZonePosition)
        bookTem2Fragment = FragmentForBookTem2.newInstance(args)
        val bundle = Bundle()
        bookTem2Fragment.arguments = bundle
        beginTransaction.add(
            R.id.fl_book_tem_for_schedule_set, bookTem2Fragment
        )
        beginTransaction.commit()
    }

    /**
     * Starts at -1, which matches no tab index (0 to 6), so the first comparison in onItemSelected
     * never returns early.
     */
    private var previousSelectedWeekIndex = -1//上一次被选中的index

    private fun initBookTem() {
        //设置item切换适配器
        findViewById<FixedIndicatorView>(
            R.id.fiv_week_indicator_container_for_schedule_set
        ).setAdapter(WeekIndicatorAdapter())
        //设置滚动条
        findViewById<FixedIndicatorView>(
            R.id.fiv_week_indicator_container_for_schedule_set
        ).setScrollBar(
            TextWidthColorBar(
                this,
                findViewById(R.id.fiv_week_indicator_container_for_schedule_set),
                ContextCompat.getColor(
                    this, R.color.color_text_garnet
                ),
                DensityUtil.dip2px(this, 3.0f)
            )
        )

        // The selected tab is drawn in garnet and the others in the hint color; both sizes are 15,
        // so only the color changes between states.
        val colorSelect = ContextCompat.getColor(this, R.color.color_text_garnet)
        val colorNormal = ContextCompat.getColor(this, R.color.color_text_hint)
        findViewById<FixedIndicatorView>(
            R.id.fiv_week_indicator_container_for_schedule_set
        ).setOnTransitionListener(
            OnTransitionTextListener().setColor(
                colorSelect, colorNormal
            ).setSize(15.0f, 15.0f)
        )


        findViewById<FixedIndicatorView>(
            R.id.fiv_week_indicator_container_for_schedule_set
        ).setCurrentItem(selectWeekPosition, true)

        findViewById<FixedIndicatorView>(
            R.id.fiv_week_indicator_container_for_schedule_set
        ).onItemSelectListener =
            object : Indicator.OnItemSelectedListener {
                override fun onItemSelected(
                    selectItemView: View,
                    select: Int,
                    preSelect: Int
                ) {
                    // Reselecting the tab equal to previousSelectedWeekIndex returns early.
                    if (select == previousSelectedWeekIndex) {
                        return
                    }
                }


            }
    }

    /**
     * Feeds weekNameList to the tab indicator, one TextView per day, each sized to its own label.
     */
    private inner class WeekIndicatorAdapter :
        Indicator.IndicatorAdapter() {

        override fun getCount(): Int {
            return weekNameList.size
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View? {
            var convertView = convertView
            // A recycled view is reused; week_indicator is inflated only when none is given, and
            // its root is cast to TextView below.
            if (convertView == null) {
                convertView = layoutInflater.inflate(
                    R.layout.week_indicator,
                    parent,
                    false
                )
            }
            val textView = convertView as TextView?
            textView?.text = weekNameList[position % 7]
            // Width is the measured text width plus 15dp on each side; for example text 40px wide
            // and dip2px giving 30px yields 40 + 60 = 100px.
            val textWidth = getTextWidth(textView) * 1.0f
            val padding = DensityUtil.dip2px(this@ActivityThermostatHRT623, 15.0f)
            textView?.width = textWidth.toInt() + padding * 2
            return convertView
        }

        private fun getTextWidth(textView: TextView?): Int {
            // A null view counts as zero width.
            if (textView == null) return 0
            val rect = Rect()
            val text: String = textView.text.toString()
            textView.paint.getTextBounds(text, 0, text.length, rect)
            // left + width equals the bounds' right edge, e.g. left 2 and width 38 give 40.
            return rect.left + rect.width()
        }
    }
}
