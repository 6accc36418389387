package com.velrivik.devicelist.entity;

/**
 * 温控器的一个区域；排程按区域存放（FragmentForBookTem2 的 weekPeriodMap）。
 */
public class Zone {
}
