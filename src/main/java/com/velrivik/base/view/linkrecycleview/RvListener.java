package com.velrivik.base.view.linkrecycleview;

/**
 * 列表项点击：id 为被点的视图（条目根视图）的 id，position 为条目位置。
 */
public interface RvListener {
    /**
     * id is View.NO_ID (-1) when the root view has no id.
     */
    void onItemClick(int id, int position);
}
