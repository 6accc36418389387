package com.velrivik.base.adapter

import android.view.View

/**
 * Both handlers are final no-ops, so subclasses cannot change the behaviour.
 */
open class RecyclerItemClick<T> {
    fun onItemClick(
        adapter: BaseRecyclerAdapter<T>,
        view: View,
        position: Int
    ) {}

    fun onItemLongClick(
        adapter: BaseRecyclerAdapter<T>,
        view: View,
        position: Int
    ): Boolean { return false }
}
