/*
 * Contract for a row of selectable tabs: an IndicatorAdapter supplies the count and one View per
 * position, and the indicator tracks the selected one.
 */
package com.xb.viewlib.vpindicator.indicator;

import android.view.View;
import android.view.ViewGroup;

/**
 * 一排可选的标签（如周一到周日），由 IndicatorAdapter 提供每个标签的 View。
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    /**
     * The anim argument is passed through to the implementation.
     */
    void setCurrentItem(int item, boolean anim);

    abstract class IndicatorAdapter {
        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }

    /** 点选一个标签后回调：它的 View、它的位置和之前选中的位置 */
    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }
}
