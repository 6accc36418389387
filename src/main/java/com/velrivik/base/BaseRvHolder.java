package com.velrivik.base;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseRvAdapter 的 ViewHolder：按 id 取行里的控件。
 */
public class BaseRvHolder extends RecyclerView.ViewHolder {

    public BaseRvHolder(View itemView) {
        super(itemView);
    }

    /**
     * 行里没有这个 id 时返回 null
     */
    public View getView(@IdRes int id) {
        return itemView.findViewById(id);
    }
}
