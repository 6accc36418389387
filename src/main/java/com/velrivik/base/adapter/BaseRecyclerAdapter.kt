/*
 * Backs a RecyclerView with a list of items whose rows all come from one layout, and leaves
 * filling each row to subclasses through convert. Before convert runs, onBindViewHolder stores the
 * row position in the tag of each registered click and long-click child view and sets the adapter
 * as their listener. onClick and onLongClick then read that tag back and pass the position to
 * clickListener. The add and remove methods change the list and send matching notifications, so
 * rows are rebound and their tags stay current.
 */
package com.velrivik.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<BaseRecyclerHolder>, View.OnClickListener,
    View.OnLongClickListener {

    /**
     * Assigning a new list through this setter refreshes the whole view, and the constructors
     * assign it this way too.
     */
    private var items: MutableList<T> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var layoutRes: Int = 0
    private lateinit var context: Context
    /**
     * When null, clicks on tagged views do nothing and long clicks report not handled.
     */
    var clickListener: RecyclerItemClick<T>? = null
    /**
     * Ids that a row does not contain are skipped, because getView returns null for them.
     */
    var clickViewIds: ArrayList<Int>? = null
    var longClickViewIds: ArrayList<Int>? = null

    constructor(context: Context, @LayoutRes layoutRes: Int) {
        this.context = context
        this.layoutRes = layoutRes
        items = ArrayList()

    }

    constructor(context: Context, @LayoutRes layoutResId: Int, data: MutableList<T>) {
        this.context = context
        this.items = data
        this.layoutRes = layoutResId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        val inflate = LayoutInflater.from(context).inflate(layoutRes, null)
        return BaseRecyclerHolder(inflate)
    }

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {

        clickViewIds?.let {
            for (id: Int in it) {
                val view: View? = holder.getView(id)
                // onClick reads this position back, so a moved row must be rebound to carry its
                // new position.
                view?.tag = position
                view?.setOnClickListener(this)
            }
        }

        longClickViewIds?.let {
            for (id: Int in it) {
                val view: View? = holder.getView(id)
                view?.tag = position
                view?.setOnLongClickListener(this)
            }
        }

        // Listeners are set before convert, so a subclass can replace them there.
        convert(holder, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    abstract fun convert(holder: BaseRecyclerHolder, position: Int)

    /**
     * position must be within 0..size, otherwise add throws.
     */
    fun addData(position: Int, data: T) {
        items.add(position, data)
        notifyItemInserted(position)
        // Rows after the inserted one shift up, so they are rebound to refresh their stored
        // position tags.
        notifyItemRangeChanged(position, items.size - position)
        // If this insert left exactly one item, the whole list is refreshed as well.
        compatibilityDataSizeChanged(1)
    }

    fun addData(data: T) {
        items.add(data)
        // Appending moves no existing rows, so no range rebind is needed.
        notifyItemInserted(items.size - 1)
    }

    fun getItem(position: Int):T?{
        // Positions at or past the end give null instead of throwing.
        return if (position<items.size){
            items[position]
        }else{
            null
        }
    }
    fun remove(position: Int) {
        // Out-of-range positions are ignored; removing position 2 from five items leaves four and
        // rebinds positions 2 and 3, so their tags drop by one.
        if (position >= 0 && position < items.size) {
            items.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, items.size - position)
        }
    }

    fun removeAll(){
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * 局部刷新需要
     * @param size Int
     */
    private fun compatibilityDataSizeChanged(size: Int) {
        // The only caller passes 1, so the full refresh fires when the list goes from empty to one
        // item.
        if (items.size == size) {
            notifyDataSetChanged()
        }
    }


    override fun onClick(v: View) {
        if (clickListener != null) {
            clickListener?.onItemClick(this, v, v.tag as Int)
        }
    }

    override fun onLongClick(v: View): Boolean {
        return if (clickListener != null) {
            // Returns true only when the listener reports the long click as handled.
            clickListener?.onItemLongClick(this, v, v.tag as Int) == true
        } else false
    }
}
