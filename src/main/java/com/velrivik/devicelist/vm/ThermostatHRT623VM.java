package com.velrivik.devicelist.vm;

import com.velrivik.base.BaseViewModel;

/**
 * ActivityThermostatHRT623 的 ViewModel；排程界面自己不读写数据。
 */
public class ThermostatHRT623VM extends BaseViewModel {
}
