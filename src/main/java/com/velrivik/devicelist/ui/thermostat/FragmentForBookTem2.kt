/*
 * Edits one zone's schedule for one day through six linked period panels, each a ScheduleV2Options
 * bound to a view in this fragment's layout. initData loads the zone list, reads the zone index
 * from the "zonePosition" argument, takes today's week index and seeds seven days of initial
 * periods for that zone in weekPeriodMap. initUi binds the six panels and initListener then
 * initialises each with its period index 0 to 5, so initListener needs initUi to have run first.
 * When a panel reports an end time, its listener stores it through updateSelectedPeriod and passes
 * that end time on to the next panel, so edits cascade from panel 1 to panel 6. Opening any panel
 * first closes all the others.
 */
package com.velrivik.devicelist.ui.thermostat

import android.os.Bundle
import com.velrivik.base.BaseFragment
import com.velrivik.devicelist.entity.PeriodTemp
import com.velrivik.devicelist.entity.Zone
import com.velrivik.devicelist.utils.DataFactory
import com.velrivik.devicelist.utils.IntentListDataManager
import com.velrivik.devicelist.vm.thermostat.ZoneScheduleViewModel
import com.velrivik.tsmart.devicelist.R

class FragmentForBookTem2 : BaseFragment<ZoneScheduleViewModel>() {
    /**
     * Day whose period list updateSelectedPeriod writes into; set to today in initData.
     */
    private var selectedWeekIndex: Int = 0//选中的星期
    /**
     * Key into weekPeriodMap; read from the "zonePosition" argument.
     */
    private var selectedZoneIndex:Int = 0//正在操作的区域
    private var zoneList: List<Zone> = ArrayList()
    private var previousSelectedZoneIndex = -1//上次操作的区域

    /***
     * 按区域存储：区域 -> 每周各天 -> 各时间段
     */
    private val weekPeriodMap = HashMap<Int,List<List<PeriodTemp>>>()

    /**
     * Assigned in initUi; using any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var p1Options: ScheduleV2Options
    private lateinit var p2Options: ScheduleV2Options
    private lateinit var p3Options: ScheduleV2Options
    private lateinit var p4Options: ScheduleV2Options
    private lateinit var p5Options: ScheduleV2Options
    private lateinit var p6Options: ScheduleV2Options

    companion object {
        /**
         * The given bundle becomes the arguments that initData reads "zonePosition" from.
         */
        fun newInstance(arguments: Bundle): FragmentForBookTem2 {
            val fragment = FragmentForBookTem2()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun initData() {
        assert(arguments != null)
        zoneList = IntentListDataManager.getInstance().zoneList

        // The !! throws when arguments is null, and Bundle.getInt returns 0 when "zonePosition" is
        // missing, so an empty bundle selects zone 0.
        selectedZoneIndex = arguments?.getInt("zonePosition")!!

        previousSelectedZoneIndex = selectedZoneIndex
        selectedWeekIndex = DataFactory.getTodayWeekIndex()//当天
        // This zone's seven days start from the initial periods; the panels' edits are stored here.
        weekPeriodMap[selectedZoneIndex] = List(7) { DataFactory.getInitV2PeriodData() }
    }

    override fun initLiveData() {

    }

    override fun initUi() {
        // requireView throws unless the fragment view exists, so initUi must run after the view is
        // created.
        p1Options = ScheduleV2Options(context, requireView().findViewById(R.id.pmV2_N1))
        p2Options = ScheduleV2Options(context, requireView().findViewById(R.id.pmV2_N2))
        p3Options = ScheduleV2Options(context, requireView().findViewById(R.id.pmV2_N3))
        p4Options = ScheduleV2Options(context, requireView().findViewById(R.id.pmV2_N4))
        p5Options = ScheduleV2Options(context, requireView().findViewById(R.id.pmV2_N5))
        p6Options = ScheduleV2Options(context, requireView().findViewById(R.id.pmV2_N6))
    }

    override fun initListener() {
        // One call's result is passed to all six panels, each told its own index 0 to 5.
        val initV2PeriodData = DataFactory.getInitV2PeriodData()
        p1Options.init(initV2PeriodData , 0,object : ScheduleV2Options.SelectTimeTemListener{

            // Example: panel 1 reports end time 480, so period 0 of today's list gets time 480,
            // and panel 2 then receives 480 through updatePeriodsForOuter with true.
            override fun onSelectBookTimeTem(endTime: Int, temValue: Int, isPassiveChange: Boolean) {
                updateSelectedPeriod(endTime, temValue, isPassiveChange,0)
                //子条目+1
                p2Options.updatePeriodsForOuter(endTime, true)
            }

            // Only opening is handled here; a close request leaves the panels unchanged.
            override fun onClickParentItem(toOpen: Boolean) {
                if (toOpen) {
                    openUnique(p1Options)
                }
            }
        })

        p2Options.init(initV2PeriodData,1,object : ScheduleV2Options.SelectTimeTemListener{
            override fun onSelectBookTimeTem(endTime: Int, temValue: Int, isPassiveChange: Boolean) {
                updateSelectedPeriod(endTime, temValue, isPassiveChange,1)
                //子条目+1
                p3Options.updatePeriodsForOuter(endTime, true)
            }

            override fun onClickParentItem(toOpen: Boolean) {
                if (toOpen) {
                    openUnique(p2Options)
                }
            }
        })

        p3Options.init(initV2PeriodData,2,object : ScheduleV2Options.SelectTimeTemListener{
            override fun onSelectBookTimeTem(endTime: Int, temValue: Int, isPassiveChange: Boolean) {
                updateSelectedPeriod(endTime, temValue, isPassiveChange,2)
                //子条目+1
                p4Options.updatePeriodsForOuter(endTime, true)
            }

            override fun onClickParentItem(toOpen: Boolean) {
                if (toOpen) {
                    openUnique(p3Options)
                }
            }
        })

        p4Options.init(initV2PeriodData,3,object : ScheduleV2Options.SelectTimeTemListener{
            override fun onSelectBookTimeTem(endTime: Int, temValue: Int, isPassiveChange: Boolean) {
                updateSelectedPeriod(endTime, temValue, isPassiveChange,3)
                //子条目+1
                p5Options.updatePeriodsForOuter(endTime, true)
            }

            override fun onClickParentItem(toOpen: Boolean) {
                if (toOpen) {
                    openUnique(p4Options)
                }
            }
        })


        p5Options.init(initV2PeriodData,4,object : ScheduleV2Options.SelectTimeTemListener{
            override fun onSelectBookTimeTem(endTime: Int, temValue: Int, isPassiveChange: Boolean) {
                updateSelectedPeriod(endTime, temValue, isPassiveChange,4)
                //子条目+1
                p6Options.updatePeriodsForOuter(endTime, true)
            }

            override fun onClickParentItem(toOpen: Boolean) {
                if (toOpen) {
                    openUnique(p5Options)
                }
            }

        })


        p6Options.init(initV2PeriodData,5,object : ScheduleV2Options.SelectTimeTemListener{
            override fun onSelectBookTimeTem(endTime: Int, temValue: Int, isPassiveChange: Boolean) {
                // The last panel has no successor, so its end time is only stored.
                updateSelectedPeriod(endTime, temValue, isPassiveChange,5)
            }

            override fun onClickParentItem(toOpen: Boolean) {
                if (toOpen) {
                    openUnique(p6Options)
                }
            }
        })

    }

    /**
     *
     * @param endTime 时间
     * @param temValue 温度
     * @param isPassiveChange 是否是被动改变 - 子条目改变被动补齐
     */
    private fun updateSelectedPeriod(
        endTime: Int,
        temValue: Int,
        isPassiveChange: Boolean,
        pmIndex:Int
    ) {
        // Passive changes, which are fill-ins caused by another item's change, are never stored;
        // only direct changes reach weekPeriodMap.
        if (!isPassiveChange) {
            // Nothing is written when this zone or day has no stored data. initData fills the
            // selected zone's days.
            weekPeriodMap[selectedZoneIndex]?.let {
                if (!it.isNullOrEmpty()) {
                    it[selectedWeekIndex]?.let {
                        if (!it.isNullOrEmpty()) {
                            // The day's list must hold at least pmIndex + 1 periods (six for panel
                            // 6), or this indexing throws.
                            it[pmIndex].let {
                                it.setTime(endTime)
                                // The time is always written, but the temperature only when it
                                // lies in 50..350 inclusive or equals 600. For example, 200 is
                                // stored, while 400 keeps the old temperature.
                                if ((temValue in 50..350) || temValue == 600) {
                                    it.setTemperature(temValue)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 同时只能展开一个
     */
    private fun openUnique(options: ScheduleV2Options) {
        // Closing comes first because closeAllItem also closes the target; in the reverse order
        // the target would end up closed.
        closeAllItem()
        options.childSwitch(true)
    }

    private fun closeAllItem() {
        p1Options.childSwitch(false)
        p2Options.childSwitch(false)
        p3Options.childSwitch(false)
        p4Options.childSwitch(false)
        p5Options.childSwitch(false)
        p6Options.childSwitch(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_for_tem_book_2
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
