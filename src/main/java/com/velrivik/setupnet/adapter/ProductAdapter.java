/*
 * Shows a product list that mixes section titles with product cards. getItemViewType maps each
 * item to 0 when isTitle is true and to 1 otherwise. That number picks the layout in getLayoutId
 * and decides which views the holder looks up. bindHolder computes it again to decide which of
 * those views to fill. Title rows show only the name, and product rows show the name and load the
 * image through Glide.
 */
package com.velrivik.setupnet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velrivik.base.view.linkrecycleview.RvAdapter;
import com.velrivik.base.view.linkrecycleview.RvHolder;
import com.velrivik.base.view.linkrecycleview.RvListener;
import com.velrivik.tsmart.cloud.entity.TBProduct;
import com.velrivik.tsmart.setupnet.R;

import java.util.List;

public class ProductAdapter extends RvAdapter<TBProduct> {

    public ProductAdapter(Context context, List<TBProduct> list, RvListener listener) {
        super(context, list, listener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        if (viewType==0){
            return R.layout.item_product_title_haidun;
        }else
        return R.layout.net_item_product_detail;
    }

    @Override
    public int getItemViewType(int position) {
        if (list.get(position).isTitle())
        return 0;
        else
           return  1;
    }

    @Override
    protected RvHolder getHolder(View view, int viewType) {
        return new ClassifyHolder(view, viewType, listener);
    }

    public class ClassifyHolder extends RvHolder<TBProduct> {
        TextView tvName;
        ImageView ivImage;
        TextView tvTitle;


        /**
         * Only the views for this row's type are looked up, so the other fields stay null and
         * bindHolder must branch on the same type before it touches them.
         */
        public ClassifyHolder(View itemView, int viewType, RvListener listener) {
            super(itemView, viewType, listener);

            if (viewType==0){
                tvTitle=itemView.findViewById(R.id.tv_product_title);
            }else if (viewType==1){
                tvName =itemView.findViewById(R.id.tv_product_name);
                ivImage =itemView.findViewById(R.id.iv_product_image);
            }

        }

        @Override
        public void bindHolder(TBProduct model, int position) {

            // Calls the adapter's getItemViewType from the inner holder, so the position passed in
            // must index the same list the adapter reads.
            int viewType = getItemViewType(position);
            if (viewType==0){
                tvTitle.setText(model.getName());
            }else if (viewType==1){
                tvName.setText(model.getName());
                // The default drawable serves as both the placeholder while the image loads and
                // the image shown when loading fails.
                int resId = R.drawable.add_equipmentdefault_image;
                //加载图片
                Glide.with(mContext)
                        .load(model.getImage())
                        .apply(RequestOptions.errorOf(resId))
                        .apply(RequestOptions.placeholderOf(resId))
                        .into(ivImage);

            }
        }
    }


}
