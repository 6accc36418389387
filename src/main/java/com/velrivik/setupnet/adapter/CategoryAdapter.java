/*
 * Lists product categories in a recycler view and highlights one of them. The adapter keeps a
 * single checked index, and setCheckedPosition stores it and redraws every row. When each row's
 * holder is bound, it compares its own position with that index to choose garnet text on white or
 * hint text on the page background. Layout and holder creation are supplied through the RvAdapter
 * template methods.
 */
package com.velrivik.setupnet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velrivik.base.view.linkrecycleview.RvAdapter;
import com.velrivik.base.view.linkrecycleview.RvHolder;
import com.velrivik.base.view.linkrecycleview.RvListener;
import com.velrivik.tsmart.cloud.entity.TBProductCategory;
import com.velrivik.tsmart.setupnet.R;

import java.util.List;

public class CategoryAdapter extends RvAdapter<TBProductCategory> {

    /**
     * Starts at 0, so the first row is highlighted until a caller sets another index. An index
     * outside the list range highlights no row.
     */
    private int checkedPosition;

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // Rebinds every row because both the previously highlighted row and the newly highlighted
        // row must change colour.
        notifyDataSetChanged();
    }

    public CategoryAdapter(Context context, List<TBProductCategory> list, RvListener listener) {
        super(context, list, listener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.net_item_category_list;
    }

    @Override
    protected RvHolder getHolder(View view, int viewType) {
        return new SortHolder(view, viewType, listener);
    }

    private class SortHolder extends RvHolder<TBProductCategory> {

        private TextView tvName;
        private View mView;

        SortHolder(View itemView, int viewType, RvListener listener) {
            super(itemView, viewType, listener);
            mView = itemView;
            tvName = itemView.findViewById(R.id.tv_category);
        }

        @Override
        public void bindHolder(TBProductCategory model, int position) {
            tvName.setText(model.getTypeName());
            if (position == checkedPosition) {
                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_garnet));
                mView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_hint));
                mView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_page_bg));
            }
        }
    }
}
