/*
 * Splits the work with RvHolder. onCreateViewHolder inflates the subclass's layout for the view
 * type and wraps the subclass's RvHolder in a plain ViewHolder. onBindViewHolder records the
 * position on that RvHolder before binding the item.
 */
package com.velrivik.base.view.linkrecycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 列表适配器：子类按 viewType 给出布局和 RvHolder，list 由调用方持有并在改动后通知。
 */
public abstract class RvAdapter<T> extends RecyclerView.Adapter<RvAdapter.Holder> {
    protected List<T> list;
    protected Context mContext;
    protected RvListener listener;

    public RvAdapter(Context context, List<T> list, RvListener listener) {
        this.mContext = context;
        this.list = list;
        this.listener = listener;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract RvHolder getHolder(View view, int viewType);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return new Holder(getHolder(view, viewType));
    }

    /**
     * RvHolder is used as a raw type, hence the unchecked call; the subclass must return holders
     * whose item type matches T.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Set before binding, so a later click on this row reports the position it was last bound
        // to.
        holder.rvHolder.position = position;
        holder.rvHolder.bindHolder(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return list == null ? 0 : list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final RvHolder rvHolder;

        Holder(RvHolder rvHolder) {
            super(rvHolder.itemView);
            this.rvHolder = rvHolder;
        }
    }
}
