/*
 * Drives one expandable row of a schedule editor, where the user picks the end time and either a
 * temperature or a hot-water On/Off setting for one of six periods. Times are packed as hour*10
 * plus minutes/10, so 13:40 is 134, and temperatures are kept in tenths of a degree, so 21.5 is
 * 215. init places the wheels from the period list and limits the end time to a window for that
 * period index and to the preceding period's time. It also wires the wheels so that every stop
 * re-reads them through whenSelectedTime, which clamps the time, rewrites the summary texts and
 * reports both packed values to SelectTimeTemListener. updatePeriod and updatePeriodsForOuter let
 * the owner push changes from neighbouring periods back into the row.
 */
package com.velrivik.devicelist.ui.thermostat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrivik.devicelist.entity.PeriodTemp;
import com.velrivik.devicelist.utils.DataFactory;
import com.velrivik.tsmart.devicelist.R;
import com.xb.viewlib.pickerview.adapter.ArrayWheelAdapter;
import com.xb.viewlib.pickerview.lib.WheelView;
import com.xb.viewlib.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新排程设置时间温度选择器
 */
public class ScheduleV2Options {

    private Context context;
    /**
     * Views of the row, looked up once in the constructor; every method reads and writes the UI
     * through it.
     */
    private Options2ViewHolder holder;

    /**
     * 当前点击的时间温度的索引
     */
    static final int P1 = 0, P2 = 1, P3 = 2, P4 = 3, P5 = 4, P6 = 5;

    /**
     * Type codes passed to initWheelView to pick each wheel's alignment, label and wrapping; they
     * only need to differ from each other.
     */
    private final int END_HOUR = 1, END_MINUTE = 2, TEM_VALUE_1 = 3, TEM_VALUE_2 = 4, HOT_WATER = 5;
    /**
     * Earliest packed end time per period index: P1 may end at 00:00 (0) and P6 at 00:50 (5). When
     * the period has a predecessor, updateTime later raises this to ten minutes after that period.
     */
    private final static int MIN_P1_END_TIME = 0, MIN_P2_END_TIME = 1, MIN_P3_END_TIME = 2,
        MIN_P4_END_TIME = 3, MIN_P5_END_TIME = 4, MIN_P6_END_TIME = 5;
    /**
     * Latest packed end time per period index, from 230 (23:00) for P1 to 235 (23:50) for P6, one
     * ten-minute step apart.
     */
    private final static int MAX_P1_END_TIME = 230, MAX_P2_END_TIME = 231, MAX_P3_END_TIME = 232,
        MAX_P4_END_TIME = 233, MAX_P5_END_TIME = 234, MAX_P6_END_TIME = 235;

    /**
     * Clamp window and current end time, all in packed form; the hour and minute wheel indices are
     * derived as currEndTime / 10 and currEndTime % 10.
     */
    private int minEndTime = 0, maxEndTime = 0, currEndTime = 0;
    /**
     * Wheel positions, plus the temperature split into whole degrees and tenths digit, read from
     * the period data.
     */
    private int currentEndHourIndex, currentEndMinuteIndex, currentTempValue1, currentTempValue2;

    /**
     * Backing lists for the five wheels. temValue2List is cleared and refilled in place, and holds
     * only "0" while 35 degrees is selected.
     */
    private List<String> endHourList = new ArrayList<String>();
    private List<String> endMinuteList = new ArrayList<String>();
    private List<String> temValue1List = new ArrayList<String>();
    private List<String> temValue2List = new ArrayList<String>();
    private List<String> hotWaterSwitchList = new ArrayList<String>();

    private SelectTimeTemListener selectTimeTemListener;

    /**
     * Chooses between the two temperature wheels and the On/Off wheel; it is set by updatePeriod
     * and read by whenSelectedTime.
     */
    private boolean isHotWater = false;

    /**
     * Fills the wheel lists once; the wheels get them only when init sets their adapters.
     */
    ScheduleV2Options(Context context, View view) {
        this.context = context;
        holder = new Options2ViewHolder(view);

        endHourList.addAll(DataFactory.getHourList());
        endMinuteList.addAll(DataFactory.getStep10MinuteList());
        temValue1List.addAll(getTempValue1List());
        temValue2List.addAll(getTempValue2List());
        hotWaterSwitchList.addAll(getHotWaterStatusV2List());

    }

    /**
     * 设置时间温度选择器
     *
     * @param dataList                  时间温度数据列表
     * @param currentIndex              当前编辑的时间温度的索引
     * @param selectTimeTemListener     选择温度的监听器
     */
    @SuppressLint({"RtlHardcoded", "SetTextI18n"})
    public void init(List<PeriodTemp> dataList, int currentIndex, SelectTimeTemListener selectTimeTemListener) {

        this.selectTimeTemListener = selectTimeTemListener;
        // The fixed window must be set first, because updatePeriod may raise minEndTime from the
        // preceding period; running initLimitValue afterwards would undo that raise.
        initLimitValue(currentIndex);

        // The time indices must be filled, and the temperature wheels placed, by updatePeriod
        // before the wheels are initialised with them below.
        updatePeriod(dataList, currentIndex, isHotWater);
        initWheelView(holder.wvEndHour, END_HOUR, currentEndHourIndex);
        initWheelView(holder.wvEndMinute, END_MINUTE, currentEndMinuteIndex);
        // The temperature wheels keep the positions that updatePeriod just gave them, rather than
        // a stored index.
        initWheelView(holder.wvTemValue1, TEM_VALUE_1, holder.wvTemValue1.getCurrentItem());
        initWheelView(holder.wvTemValue2, TEM_VALUE_2, holder.wvTemValue2.getCurrentItem());
        initWheelView(holder.wvHotWaterSwitch, HOT_WATER, 0);

        holder.wvEndHour.setAdapter(new ArrayWheelAdapter<String>(endHourList));
        holder.wvEndMinute.setAdapter(new ArrayWheelAdapter<String>(endMinuteList));
        holder.wvTemValue1.setAdapter(new ArrayWheelAdapter<String>(temValue1List));
        holder.wvTemValue2.setAdapter(new ArrayWheelAdapter<String>(temValue2List));
        holder.wvHotWaterSwitch.setAdapter(new ArrayWheelAdapter<String>(hotWaterSwitchList));

        holder.clParentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header flips the expanded state: isOpen is true when the child area
                // is currently hidden.
                boolean isOpen = holder.clChildItem.getVisibility() != View.VISIBLE;

                if (selectTimeTemListener != null) {
                    selectTimeTemListener.onClickParentItem(isOpen);
                }

                // Only collapsing is done here; on opening, the listener alone is told, through
                // isOpen.
                if (!isOpen) {
                    childSwitch(false);
                }
            }
        });

        initListener();
    }

    /**
     * 根据编辑的时间点获取该时间点可以选择的最小时间和最大时间
     *
     * @param currentIndex 编辑的时间点
     */
    private void initLimitValue(int currentIndex) {
        // An index outside P1..P6 matches no case and keeps the previous window, which is 0 to 0
        // at first.
        switch (currentIndex) {
            case P1:
                minEndTime = MIN_P1_END_TIME;
                maxEndTime = MAX_P1_END_TIME;
                break;
            case P2:
                minEndTime = MIN_P2_END_TIME;
                maxEndTime = MAX_P2_END_TIME;
                break;
            case P3:
                minEndTime = MIN_P3_END_TIME;
                maxEndTime = MAX_P3_END_TIME;
                break;
            case P4:
                minEndTime = MIN_P4_END_TIME;
                maxEndTime = MAX_P4_END_TIME;
                break;
            case P5:
                minEndTime = MIN_P5_END_TIME;
                maxEndTime = MAX_P5_END_TIME;
                break;
            case P6:
                minEndTime = MIN_P6_END_TIME;
                maxEndTime = MAX_P6_END_TIME;
                break;
        }
    }

    /**
     * 整个时间温度选择器的收起和展开
     * @param toOpen true 展开；false 收起
     */
    public void childSwitch(boolean toOpen) {
        // Collapsing acts only when the arrow is selected, meaning the row is marked open; opening
        // always applies. The arrow's selected state follows the child area's visibility.
        if (holder.ivUpDownSwitch.isSelected() || toOpen) {
            holder.clChildItem.setVisibility(toOpen ? View.VISIBLE : View.GONE);
            holder.ivUpDownSwitch.setSelected(toOpen);
        }
    }

    /**
     * 初始化选择框
     *
     * @param wheelView    选择框控件
     * @param type         选择的类型
     * @param currentIndex 当前选择的索引
     */
    @SuppressLint("RtlHardcoded")
    private void initWheelView(WheelView wheelView, int type, int currentIndex) {
        int dividerColor = context.getResources().getColor(R.color.color_divider_line_e4e6eb);
        int selectTextColor = context.getResources().getColor(R.color.color_text_garnet);

        // Hour and whole-degree wheels are right aligned with a ":" or "." label, so they read as
        // HH:MM and DD.D next to the left-aligned minute and tenths wheels. Only the two time
        // wheels wrap around.
        if (type == END_HOUR || type == TEM_VALUE_1) {
            wheelView.setGravity(Gravity.RIGHT);
            wheelView.isCenterLabel(true);
            wheelView.setCenterLabelConfig(2, "0");
            wheelView.setLabel(type == END_HOUR ? ":" : ".");
            wheelView.setLabelPadding(12);
            wheelView.setCyclic(type == END_HOUR);
        } else if (type == END_MINUTE || type == TEM_VALUE_2) {
            wheelView.setGravity(Gravity.LEFT);
            wheelView.setGravityLeftPadding(12);
            wheelView.setCyclic(type == END_MINUTE);
        } else {
            wheelView.setGravity(Gravity.CENTER);
            wheelView.setCyclic(false);
        }
        wheelView.setCurrentItem(currentIndex);
        wheelView.setCenterTextBold(true);
        wheelView.setTextSize(17);
        wheelView.setItemsVisible(5);
        wheelView.setLineSpacingMultiplier(1.8f);
        wheelView.setDividerColor(dividerColor);
        wheelView.setTextColorCenter(selectTextColor);
        wheelView.setTextColorOut(selectTextColor);
    }

    /**
     * 选择Item的监听，滚动停止后会触发
     */
    private void initListener() {
        // Whichever wheel stops, both time and temperature are recomputed through
        // whenSelectedTime, with isFromUpdate false.
        holder.wvEndHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                whenSelectedTime(false);
            }
        });

        holder.wvEndMinute.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                whenSelectedTime(false);
            }
        });

        holder.wvTemValue1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                whenSelectedTime(false);
            }
        });

        holder.wvTemValue2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                whenSelectedTime(false);
            }
        });

        holder.wvHotWaterSwitch.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                whenSelectedTime(false);
            }
        });
    }

    /**
     * 当时间温度选择变化时的回调
     *
     * @param isFromUpdate 传给监听器的标志
     */
    @SuppressLint("SetTextI18n")
    private void whenSelectedTime(boolean isFromUpdate) {
        String endHour = endHourList.get(holder.wvEndHour.getCurrentItem());
        String endMinute = endMinuteList.get(holder.wvEndMinute.getCurrentItem());
        // Packs the picked time: hour "13" and minute "40" give 13 * 10 + 40 / 10 = 134.
        currEndTime = Integer.valueOf(endHour) * 10 + (Integer.valueOf(endMinute) / 10);

        // Clamps the time into the period window. For example, if the preceding period ends at
        // 09:50 (95), minEndTime is 100, so picking 09:30 (93) snaps both wheels to 10:00.
        if (currEndTime < minEndTime) {
            currEndTime = minEndTime;
        }

        if (currEndTime > maxEndTime) {
            currEndTime = maxEndTime;
        }

        currentEndHourIndex = currEndTime / 10;
        currentEndMinuteIndex = currEndTime % 10;

        holder.wvEndHour.setCurrentItem(currentEndHourIndex);
        holder.wvEndMinute.setCurrentItem(currentEndMinuteIndex);

        String time = endHourList.get(currentEndHourIndex) + ":" + endMinuteList.get(currentEndMinuteIndex);
        holder.tvEndTime.setText(time);

        String tempValue1;
        int tempValue;
        // Hot water sends 600 for On (index 0) and 50 for Off, and shows the list label instead of
        // a degree value.
        if (isHotWater) {
            int currentItem = holder.wvHotWaterSwitch.getCurrentItem();
            tempValue = currentItem == 0 ? 600 : 50;
            tempValue1 = hotWaterSwitchList.get(currentItem);
            holder.tvTemValue.setText(tempValue1);
        } else {
            tempValue1 = temValue1List.get(holder.wvTemValue1.getCurrentItem());
            String tempValue2 = temValue2List.get(holder.wvTemValue2.getCurrentItem());

            // This text is provisional and is replaced below when the whole part is 35.
            holder.tvTemValue.setText(tempValue1 + "." + tempValue2 + "°");

            temValue2List.clear();
            // At 35, the top of the range, the tenths wheel is cut to the single entry "0" and the
            // value becomes 35.0 (350); other values restore the 0/5 choice. The adapter is
            // rebuilt in both cases because the list was cleared.
            if ("35".equals(tempValue1)) {
                temValue2List.add("0");
                holder.wvTemValue2.setCurrentItem(0);
                tempValue2 = "0";
                holder.tvTemValue.setText("35.0°");
                currentTempValue2 = 0;
            } else {
                temValue2List.addAll(getTempValue2List());
            }
            holder.wvTemValue2.setAdapter(new ArrayWheelAdapter<String>(temValue2List));
            // For example, "21" and "5" give 215.
            tempValue = Integer.valueOf(tempValue1) * 10 + Integer.valueOf(tempValue2);
        }

        // Both packed values are reported on every change, even when clamping left the time as it
        // was.
        if (selectTimeTemListener != null) {
            selectTimeTemListener.onSelectBookTimeTem(currEndTime, tempValue, isFromUpdate);
        }
    }

    /**
     * 当其他时间温度点时间选择改变时的回调
     */
    synchronized void updatePeriod(List<PeriodTemp> dataList, int currentIndex, boolean isHotWater) {
        // Stored so that later wheel stops in whenSelectedTime know which temperature wheels are
        // in use.
        this.isHotWater = isHotWater;

        // Time is set before temperature; updateTime may also raise minEndTime from the preceding
        // period's time.
        updateTime(dataList, currentIndex);
        updateTemp(dataList, currentIndex, isHotWater);
    }

    /**
     * 设置时间选择
     * @param dataList              时间温度数据列表
     * @param currentIndex          当前编辑的时间温度的索引
     */
    private void updateTime(List<PeriodTemp> dataList, int currentIndex) {
        PeriodTemp periodTemp = dataList.get(currentIndex);

        // A negative stored time marks an unset end: the wheels go to index 0 and the text shows
        // "--".
        currEndTime = periodTemp.getTime();
        currentEndHourIndex = 0;
        currentEndMinuteIndex = 0;
        String endTime = "--";
        holder.tvPmName.setText(periodTemp.getPmName());

        if (currEndTime >= 0) {
            currentEndHourIndex = currEndTime / 10;
            currentEndMinuteIndex = currEndTime % 10;

            // Builds the label from the packed value, zero-padded: 134 gives "13:40" and 5 gives
            // "00:50".
            String end_h = currentEndHourIndex + "";
            if (currentEndHourIndex < 10) {
                end_h = "0" + currentEndHourIndex;
            }

            String end_m = currentEndMinuteIndex * 10 + "";
            if (currentEndMinuteIndex * 10 < 10) {
                end_m = "0" + end_m;
            }

            endTime = end_h + ":" + end_m;
            holder.wvEndHour.setCurrentItem(currentEndHourIndex);
            holder.wvEndMinute.setCurrentItem(currentEndMinuteIndex);

            // Only a later period has a predecessor. Its time sets minEndTime without reaching the
            // listener (isToSet is false), and a stored time below that minimum is pushed up with
            // the wheels moved.
            if (currentIndex > 0) {
                updatePeriodsForOuter(dataList.get(currentIndex - 1).getTime(), false);
            }
        }
        holder.tvEndTime.setText(endTime);
    }

    /**
     * 设置温度选择
     * @param dataList              时间温度数据列表
     * @param currentIndex          当前编辑的时间温度的索引
     * @param isHotWater            是温度还是热水开关
     */
    private void updateTemp(List<PeriodTemp> dataList, int currentIndex, boolean isHotWater) {
        // Exactly one set of wheels is shown: either the two temperature wheels or the On/Off
        // wheel.
        holder.wvTemValue1.setVisibility(isHotWater ? View.GONE : View.VISIBLE);
        holder.wvTemValue2.setVisibility(isHotWater ? View.GONE : View.VISIBLE);
        holder.wvHotWaterSwitch.setVisibility(isHotWater ? View.VISIBLE : View.GONE);

        if (!isHotWater) {
            updateTemp_Common(dataList, currentIndex);
        } else {
            updateTemp_HotWater(dataList, currentIndex);
        }
    }

    /**
     * 设置普通的温度
     * @param dataList              时间温度数据列表
     * @param currentIndex          当前编辑的时间温度的索引
     */
    @SuppressLint("SetTextI18n")
    private void updateTemp_Common(List<PeriodTemp> dataList, int currentIndex) {
        PeriodTemp periodTemp = dataList.get(currentIndex);

        // The tenths list is restored to 0/5 first, since an earlier 35-degree value may have left
        // it holding only "0".
        temValue2List.clear();
        temValue2List.addAll(getTempValue2List());
        holder.wvTemValue2.setAdapter(new ArrayWheelAdapter<String>(temValue2List));

        int temp = periodTemp.getTemperature();
        currentTempValue1 = 0;
        currentTempValue2 = 0;
        String temp_tv = "--";
        if (temp >= 0) {
            // For example, 215 splits into 21 and 5, and 75 becomes "07" and 5, shown as "07.5°".
            currentTempValue1 = temp / 10;
            currentTempValue2 = temp % 10;

            String v1 = currentTempValue1 + "";
            if (currentTempValue1 < 10) {
                v1 = "0" + currentTempValue1;
            }

            // At 35 degrees or more the value shows as 35.0 with the decimal part forced to 0,
            // matching the rule applied when the wheel is scrolled.
            if (currentTempValue1 >= 35) {
                v1 = "35";
                temValue2List.clear();
                temValue2List.add("0");
                holder.wvTemValue2.setCurrentItem(0);
                currentTempValue2 = 0;
                holder.tvTemValue.setText("35.0°");

                holder.wvTemValue2.setAdapter(new ArrayWheelAdapter<String>(temValue2List));
            }

            temp_tv = v1 + "." + currentTempValue2 + "°";

            // The first wheel starts at 5 degrees, so 21 maps to index 16 and anything above 35
            // maps to index 30 (35); values below 5 keep index 0. The tenths index is
            // currentTempValue2 / 5, which is 0 for 0 and 1 for 5.
            int wv1Index = 0;
            if (currentTempValue1 >= 5 && currentTempValue1 <= 35) {
                wv1Index = currentTempValue1 - 5;
            } else if (currentTempValue1 > 35) {
                wv1Index = 30;
            }
            holder.wvTemValue1.setCurrentItem(wv1Index);
            holder.wvTemValue2.setCurrentItem(currentTempValue2 / 5);
        }
        // Written last; for 35 degrees or more it repeats the "35.0°" set above.
        holder.tvTemValue.setText(temp_tv);
    }

    /**
     * 设置热水温度
     * @param dataList              时间温度数据列表
     * @param currentIndex          当前编辑的时间温度的索引
     */
    private void updateTemp_HotWater(List<PeriodTemp> dataList, int currentIndex) {
        PeriodTemp periodTemp = dataList.get(currentIndex);
        int temp = periodTemp.getTemperature();
        currentTempValue1 = 0;
        currentTempValue2 = 0;
        String temp_tv;
        // Stored temperatures above 50 show as On (index 0), and 50 or less as Off, in line with
        // the 600 and 50 that whenSelectedTime sends.
        if (temp > 50) {
            holder.wvHotWaterSwitch.setCurrentItem(0);
            temp_tv = hotWaterSwitchList.get(0);
        } else {
            holder.wvHotWaterSwitch.setCurrentItem(1);
            temp_tv = hotWaterSwitchList.get(1);
        }

        holder.tvTemValue.setText(temp_tv);

    }

    /**
     * 当其他时间温度时间变化时更新时间选择控件
     * @param currTime              前一个时间点的时间
     * @param isToSet               true 时刷新显示并回调监听器
     */
    void updatePeriodsForOuter(int currTime, boolean isToSet) {
        // The minimum end is ten minutes after currTime in packed form. A :50 value rolls over to
        // the next hour (95, which is 09:50, gives 100), and any other value adds one (94 gives
        // 95).
        int endTime = 0;
        int mod = currTime % 10;
        if (mod >= 5) {
            endTime = currTime + 10 - 5;
        } else {
            endTime = currTime + 1;
        }

        minEndTime = endTime;

        // Passed to the listener as isFromUpdate: true when the current end already met the new
        // minimum, false when it had to be raised.
        boolean isNeedFreshShow = true;
        if (currEndTime < minEndTime) {
            isNeedFreshShow = false;
            //the currEndTime < minEndTime, set currEndTime same as minEndTime
            currEndTime = minEndTime;

            //reset all
            currentEndHourIndex = currEndTime / 10;
            currentEndMinuteIndex = currEndTime % 10;
            holder.wvEndHour.setCurrentItem(currentEndHourIndex);
            holder.wvEndMinute.setCurrentItem(currentEndMinuteIndex);
        }

        //刷新显示的内容
        if (isToSet) {
            // Only with isToSet does the change reach the labels and the listener;
            // whenSelectedTime also re-applies the upper bound.
            whenSelectedTime(isNeedFreshShow);
        }
    }

    /**
     * 创建温度选择数据
     */
    private ArrayList<String> getTempValue1List() {
        // Whole degrees 5 to 35 as two-digit strings, "05" to "35", 31 entries in all; an entry's
        // index is the degree minus 5.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 5; i < 36; i++) {
            list.add((i < 10 ? "0" : "") + i);
        }
        return list;
    }

    /**
     * 创建温度选择数据
     */
    private ArrayList<String> getTempValue2List() {
        // Tenths digit choices, limited to half-degree steps.
        ArrayList<String> list = new ArrayList<>();
        list.add("0");
        list.add("5");
        return list;
    }


    /**
     * 创建热水开关选择数据
     */
    private ArrayList<String> getHotWaterStatusV2List() {
        // Index 0 is On and index 1 is Off; updateTemp_HotWater and whenSelectedTime rely on this
        // order.
        ArrayList<String> list = new ArrayList<>();
        list.add("On");
        list.add("Off");

        return list;
    }

    /**
     * Looks up the row's views by id in the given layout; an id missing from that layout leaves
     * its field null.
     */
    private class Options2ViewHolder {
        private TextView tvPmName;
        private TextView tvEndTime;
        private TextView tvTemValue;
        private ImageView ivUpDownSwitch;
        private ConstraintLayout clParentItem;
        private WheelView wvEndHour;
        private WheelView wvEndMinute;
        private WheelView wvTemValue1;
        private WheelView wvTemValue2;
        private WheelView wvHotWaterSwitch;
        private ConstraintLayout clChildItem;

        Options2ViewHolder(View view) {
            tvPmName = view.findViewById(R.id.tv_pm_name_for_tem_book_2);
            tvEndTime = view.findViewById(R.id.tv_end_time_for_tem_book_2);
            tvTemValue = view.findViewById(R.id.tv_tem_value_for_tem_book_2);
            ivUpDownSwitch = view.findViewById(R.id.iv_up_down_switch_for_tem_book_2);
            clParentItem = view.findViewById(R.id.cl_parent_item_for_tem_book_2);
            wvEndHour = view.findViewById(R.id.wv_time_hour_for_tem_book_2);
            wvEndMinute = view.findViewById(R.id.wv_time_minute_for_tem_book_2);
            wvTemValue1 = view.findViewById(R.id.wv_tem_value_1_for_tem_book_2);
            wvTemValue2 = view.findViewById(R.id.wv_tem_value_2_for_tem_book_2);
            wvHotWaterSwitch = view.findViewById(R.id.wv_hot_water_switch_for_tem_book_2);
            clChildItem = view.findViewById(R.id.cl_child_item_for_tem_book_2);
        }
    }

    /**
     * onSelectBookTimeTem receives the packed end time (hour*10 + minutes/10) and the temperature
     * in tenths of a degree, or 600/50 for hot water On/Off. onClickParentItem receives whether
     * the row is being opened.
     */
    public interface SelectTimeTemListener {
        void onSelectBookTimeTem(int endTime, int tempValue, boolean isFromUpdate);
        void onClickParentItem(boolean isOpen);
    }
}
