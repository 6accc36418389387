package com.velrivik.devicelist.vm.thermostat;

import com.velrivik.base.BaseViewModel;

/**
 * FragmentForBookTem2（一天六个时段）的 ViewModel；时段的数据在界面里。
 */
public class ZoneScheduleViewModel extends BaseViewModel {
}
