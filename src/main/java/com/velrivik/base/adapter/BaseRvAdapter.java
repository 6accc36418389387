/*
 * A generic RecyclerView adapter base that keeps a list of items, inflates the layout the subclass
 * picks for each type, and has the subclass fill each row through convert. onCreateViewHolder
 * inflates getLayoutViewId(type) and calls the viewCreated hook once per holder. onBindViewHolder
 * attaches row click, long-click and child-view click wrappers, filtered by optional type arrays
 * checked against getItemType, then calls convert. Each wrapper reads its listener when clicked
 * and reports the holder's adapter position minus headerCount. Listeners can be set at any time,
 * but filter arrays only affect rows bound after they are set.
 */
package com.velrivik.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivik.base.BaseRvHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseRvHolder> {
    /**
     * 数据
     */
    protected List<T> data;
    /**
     * 上下文
     */
    public Context context;
    /**
     * item点击接口
     */
    private OnRvItemClickListener onRvItemClickListener;
    /**
     * item长按点击接口
     */
    private OnRvItemLongClickListener onRvItemLongClickListener;
    /**
     * item内控件点击接口
     */
    private OnRvViewInItemClickListener onRvViewInItemClickListener;
    /**
     * 头部item数量
     */
    private int headerCount=0;
    /**
     * 需要点击的item类型
     */
    private int[] itemTypesForItem;
    /**
     * 需要响应点击的child
     */
    private int[] viewIdsInItem;
    /**
     * 需要点击的child类型
     */
    private int[] itemTypesForViewInItem;

    public BaseRvAdapter(@NonNull Context context) {
        data=new ArrayList<>();
        this.context = context;
    }

    public BaseRvAdapter(@NonNull Context context, @NonNull List<T> data) {
        this.data = data;
        this.context = context;
    }

    /**
     * 删除一条数据
     *
     * @param item 数据
     */
    public void remove(T item) {
        // List.remove(Object) drops only the first equal element, and the full refresh rebinds
        // every visible row.
        data.remove(item);
        notifyDataSetChanged();
    }

    /**
     * 传入头部item数量
     * @param count
     */
    public void setHeaderCount(int count){
        // Nothing is refreshed here; the count is only read when a click is reported.
        this.headerCount=count;
    }

    /**
     * Inflating with attachToRoot false applies the parent's layout params while leaving the
     * attaching to RecyclerView.
     */
    @Override
    public BaseRvHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //加载一个布局
        View inflate = LayoutInflater.from(context).inflate(getLayoutViewId(i), viewGroup, false);
        //先加载为一个holder
        BaseRvHolder loadHolder = new BaseRvHolder(inflate);
        //再回调viewCreated方法
        viewCreated(loadHolder, i);
        //返回
        return loadHolder;
    }

    /**
     * 更新list
     *
     * @param list
     */
    public void updateList(List<T> list) {
        // A null list is allowed for counting, because getItemCount returns 0 for it.
        this.data = list;
        notifyDataSetChanged();
    }

    /**
     * 获取item
     */
    public T getItem(int position) {
        // The position is used as is, with no header offset, and an out-of-range index throws
        // IndexOutOfBoundsException.
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(BaseRvHolder baseRvHolder, int i) {
        //设置item点击事件
        if (isNeedSetClickListener(i)) {
            // Set on every bind; each call replaces the row's earlier listener, so recycled
            // holders do not pile up listeners.
            baseRvHolder.itemView.setOnClickListener(new MyItemClickListenerAdapter(baseRvHolder));
            baseRvHolder.itemView.setOnLongClickListener(new MyItemLongClickListenerAdapter(baseRvHolder));
        }
        //设置item内控件点击事件
        if (viewIdsInItem != null && viewIdsInItem.length > 0) {
            // With no type filter set, every row gets its child wrappers.
            if (isNeedSetViewInItemClickListener(i)) {
                for (int j = 0; j < viewIdsInItem.length; j++) {
                    View view = baseRvHolder.getView(viewIdsInItem[j]);
                    // A null view is skipped, so the other ids are still wired.
                    if (view != null) {
                        view.setOnClickListener(new MyViewInItemClickListenerAdapter(baseRvHolder, viewIdsInItem[j]));
                    }
                }
            }
        }
        //读取数据开始binder
        convert(baseRvHolder, data.get(i), i);
    }

    /**
     * 判断前type是否需要设置item点击事件
     *
     * @param position
     * @return
     */
    private boolean isNeedSetClickListener(int position) {
        // No filter means every row is clickable.
        if (itemTypesForItem == null || itemTypesForItem.length == 0) {
            return true;
        }
        // getItemType returns the position by default, so unless it is overridden the filter
        // values act as positions: setOnRvItemClickListener(l, 0) makes only position 0 clickable.
        int viewType = getItemType(position);
        for (int i = 0; i < itemTypesForItem.length; i++) {
            if (viewType == itemTypesForItem[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断item内控件点击事件
     *
     * @param position
     * @return
     */
    private boolean isNeedSetViewInItemClickListener(int position) {
        // Same rule as for row clicks, but against the separate child-view filter.
        if (itemTypesForViewInItem == null || itemTypesForViewInItem.length == 0) {
            return true;
        }
        int viewType = getItemType(position);
        for (int i = 0; i < itemTypesForViewInItem.length; i++) {
            if (viewType == itemTypesForViewInItem[i]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Null data counts as 0 rows instead of throwing.
        return data != null ? data.size() : 0;
    }

    /**
     * 获取布局文件id
     *
     * @param type
     * @return
     */
    public abstract int getLayoutViewId(int type);

    /**
     * @param baseRvHolder 如果有需对某些控件进行初始化操作，请操作该View
     */
    public void viewCreated(BaseRvHolder baseRvHolder, int type) {
    }

    /**
     * 对Item数据进行binder
     *
     * @param baseRvHolder holder
     * @param data         数据
     * @param i            数据索引
     */
    public abstract void convert(BaseRvHolder baseRvHolder, T data, int i);

    /**
     * 获取view getType类型
     *
     * @param i
     * @return 子类可重载此方法, 返回不同的type, 以便区分是否设置点击事件.
     */
    public int getItemType(int i) {
        // Used only by the click filters, not by RecyclerView's own getItemViewType, so overriding
        // it does not change which layout is inflated.
        return i;
    }

    /**
     * 设置item点击监听
     *
     * @param onRvItemClickListener
     */
    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    /**
     * 设置需要捕获点击事件的itemType
     *
     * @param onRvItemClickListener
     * @param itemTypes
     */
    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener, int... itemTypes) {
        // Calling this with no type values passes an empty array, which means every row, the same
        // as the one-argument form.
        this.onRvItemClickListener = onRvItemClickListener;
        this.itemTypesForItem = itemTypes;
    }

    /**
     * 设置item长按监听
     *
     * @param onRvItemLongClickListener
     */
    public void setOnRvItemLongClickListener(OnRvItemLongClickListener onRvItemLongClickListener) {
        this.onRvItemLongClickListener = onRvItemLongClickListener;
    }

    /**
     * 设置item内控件点监听
     *
     * @param onRvViewInItemClickListener
     * @param viewId
     */
    public void setOnRvViewInItemClickListener(OnRvViewInItemClickListener onRvViewInItemClickListener, int... viewId) {
        // Without ids, onBindViewHolder wires no child views even if a listener is set.
        this.viewIdsInItem = viewId;
        this.onRvViewInItemClickListener = onRvViewInItemClickListener;
    }

    /**
     * 设置需要捕获内部点击事件的itemType
     *
     * @param itemTypes
     */
    public void setItemTypesInItem(int... itemTypes) {
        // Only takes effect together with ids from setOnRvViewInItemClickListener.
        this.itemTypesForViewInItem = itemTypes;
    }

    /**
     * 自定义item单击监听器
     */
    private class MyItemClickListenerAdapter implements View.OnClickListener {
        private BaseRvHolder holder;

        MyItemClickListenerAdapter(BaseRvHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            if (onRvItemClickListener != null) {
                // The position is read at click time, so it follows moves since bind; RecyclerView
                // returns NO_POSITION (-1) while a change is pending, and that value is offset
                // too.
                onRvItemClickListener.onItemClick(view, holder.getAdapterPosition()-headerCount);
            }
        }
    }

    /**
     * 自定义item长按监听器
     */
    private class MyItemLongClickListenerAdapter implements View.OnLongClickListener {

        private BaseRvHolder holder;

        MyItemLongClickListenerAdapter(BaseRvHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View view) {
            if (onRvItemLongClickListener != null) {
                onRvItemLongClickListener.onItemLongClick(view, holder.getAdapterPosition()-headerCount);
            }
            // Returning false leaves the event unconsumed, so Android also delivers the normal
            // click when the finger is lifted.
            return false;
        }
    }

    /**
     * 自定义item内控件监听
     */
    private class MyViewInItemClickListenerAdapter implements View.OnClickListener {
        private BaseRvHolder holder;
        private int viewId;

        MyViewInItemClickListenerAdapter(BaseRvHolder holder, int viewId) {
            this.holder = holder;
            this.viewId = viewId;
        }

        @Override
        public void onClick(View view) {
            if (onRvViewInItemClickListener != null) {
                // The view passed on is the child that was clicked, and the position has the same
                // header offset as a row click.
                onRvViewInItemClickListener.onViewInItemClick(view, holder.getAdapterPosition()-headerCount);
            }
        }
    }

    /**
     * item点击回调
     */
    public interface OnRvItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * item长按回调
     */
    public interface OnRvItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * item内控件回调
     */
    public interface OnRvViewInItemClickListener {
        void onViewInItemClick(View view, int position);
    }
}
