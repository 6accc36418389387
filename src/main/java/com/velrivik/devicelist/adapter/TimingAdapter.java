/*
 * Binds one TaskEntity per row. Both text lines come from the task data through CronUtil, with the
 * week days joined by a full-width comma, and the switch shows the task status.
 */
package com.velrivik.devicelist.adapter;

import android.content.Context;
import android.widget.Switch;
import android.widget.TextView;

import com.velrivik.base.BaseRvHolder;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.base.utils.CronUtil;
import com.velrivik.tsmart.cloud.entity.TaskEntity;
import com.velrivik.tsmart.devicelist.R;

import java.util.List;

/**
 * 定时列表：执行时间、重复周期和开关。
 */
public class TimingAdapter extends BaseRvAdapter<TaskEntity> {

    public TimingAdapter(Context context, List<TaskEntity> data) {
        super(context, data);
    }

    @Override
    public int getLayoutViewId(int type) {
        return R.layout.device_list_item_timing;
    }

    /**
     * Every view type uses the same layout. Only a status of 1 shows the switch on; any other
     * value shows it off.
     */
    @Override
    public void convert(BaseRvHolder holder, TaskEntity data, int i) {
        ((TextView) holder.getView(R.id.tv_timing_time)).setText(CronUtil.INSTANCE.getTime(data.getTaskData()));
        ((TextView) holder.getView(R.id.tv_timing_repeat)).setText(CronUtil.INSTANCE.getWeekCycle(context, data.getTaskData(), "，"));
        ((Switch) holder.getView(R.id.sw_timing_status)).setChecked(data.getStatus() == 1);
    }
}
