/*
 * Typed base for list item click handlers that receive the adapter, the clicked view and its
 * position.
 */
package com.velrivik.base.adapter

import android.view.View

/**
 * Both handlers are no-ops that subclasses override.
 */
open class RecyclerItemClick<T> {
    open fun onItemClick(
        adapter: BaseRecyclerAdapter<T>,
        view: View,
        position: Int
    ) {}

    /**
     * The default returns false, so the long press counts as unconsumed.
     */
    open fun onItemLongClick(
        adapter: BaseRecyclerAdapter<T>,
        view: View,
        position: Int
    ): Boolean { return false }
}
