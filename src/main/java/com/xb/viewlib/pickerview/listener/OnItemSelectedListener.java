/*
 * WheelView calls this with getCurrentItem() when its settle scroll ends.
 */
package com.xb.viewlib.pickerview.listener;

/**
 * 滚轮停下后回调选中项的下标。
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
