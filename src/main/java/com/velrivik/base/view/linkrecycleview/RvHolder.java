/*
 * Owns an item's root view and a click handler on it. position is written by RvAdapter on each
 * bind and read when a click fires.
 */
package com.velrivik.base.view.linkrecycleview;

import android.view.View;

/**
 * 一个条目的视图：点击条目根视图时把根视图的 id 和条目位置交给 listener。它不是 ViewHolder 本身
 * （RvAdapter 的 ViewHolder 持有它），所以子类里的 getItemViewType(int) 指向外层适配器。
 */
public abstract class RvHolder<T> {
    protected final View itemView;
    protected RvListener listener;
    int position;

    public RvHolder(View itemView, int type, RvListener listener) {
        this.itemView = itemView;
        this.listener = listener;
        // The listener field is read at click time, so assigning a new one later takes effect.
        itemView.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onItemClick(v.getId(), position);
            }
        });
    }

    public abstract void bindHolder(T t, int position);
}
