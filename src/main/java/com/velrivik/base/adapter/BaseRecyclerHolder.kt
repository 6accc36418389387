/*
 * Gives each row lookup of child views by id, returning null when the row has none.
 */
package com.velrivik.base.adapter

import android.view.View

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

open class BaseRecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <V : View> getView(@IdRes res: Int): V? {
        return itemView.findViewById(res)
    }

}
