/*
 * Holds one Runnable set by the list page, and refresh runs it. Refresh does nothing until one is
 * set, setting another replaces it, and passing null makes refresh a no-op again.
 */
package com.velrivik.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表页的 RecyclerView：refresh() 重新加载第一页，做法由列表页设置。
 */
public class RefreshRecyclerView extends RecyclerView {
    private Runnable onRefresh;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefresh(Runnable onRefresh) {
        this.onRefresh = onRefresh;
    }

    public void refresh() {
        if (onRefresh != null) {
            onRefresh.run();
        }
    }
}
