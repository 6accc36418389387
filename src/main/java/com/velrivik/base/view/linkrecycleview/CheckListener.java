/*
 * One callback carrying the category position and a checked flag.
 */
package com.velrivik.base.view.linkrecycleview;

/**
 * 右侧列表滚到另一分类时通知左侧分类列表选中它。
 */
public interface CheckListener {
    void check(int position, boolean isChecked);
}
