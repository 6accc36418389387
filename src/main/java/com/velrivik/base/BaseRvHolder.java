package com.velrivik.base;

import android.view.View;

import com.velrivik.base.adapter.BaseRecyclerHolder;

/**
 * BaseRvAdapter 的 ViewHolder：按 id 取行里的控件（getView 来自 BaseRecyclerHolder，没有这个 id 时返回 null）。
 */
public class BaseRvHolder extends BaseRecyclerHolder {

    /**
     * Only passes the row view on to BaseRecyclerHolder and adds no behaviour.
     */
    public BaseRvHolder(View itemView) {
        super(itemView);
    }
}
