/*
 * Keeps a reference to the given list and answers WheelView's count and item lookups from it; a
 * null list fails on first use.
 */
package com.xb.viewlib.pickerview.adapter;

import java.util.List;

/**
 * 滚轮的数据：直接读传入的列表，列表改了之后重新 setAdapter 即可刷新。
 */
public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }
}
