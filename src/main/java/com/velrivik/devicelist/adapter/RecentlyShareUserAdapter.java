/*
 * Binds ShareUserEntity entries to rows of recently shared-with users. Each row shows the user
 * name, the account and a circular head image loaded with Glide, with a default equipment image
 * used while loading and when the load fails.
 */
package com.velrivik.devicelist.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velrivik.base.BaseRvHolder;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.devicelist.entity.ShareUserEntity;
import com.velrivik.tsmart.devicelist.R;

import java.util.List;

public class RecentlyShareUserAdapter extends BaseRvAdapter<ShareUserEntity> {
    public RecentlyShareUserAdapter(@NonNull Context context, @NonNull List<ShareUserEntity> data) {
        super(context, data);
    }

    @Override
    public int getLayoutViewId(int position) {
        return R.layout.list_item_recently_share_user;
    }

    @Override
    public void convert(BaseRvHolder holder, ShareUserEntity bean, final int position) {
        TextView user_name = holder.getView(R.id.text_user_name);
        TextView user_account = holder.getView(R.id.text_user_account);
        user_name.setText(bean.getUserName());
        user_account.setText(bean.getAccount());
        // The image view is fetched and cast inline. circleCropTransform crops the loaded picture
        // to a circle, and the same default drawable serves as both placeholder and error image.
        Glide.with(holder.itemView.getContext())
                .load(bean.getHeadImg())
                .apply(RequestOptions.errorOf(R.drawable.home_equipmentdefault_image1))
                .apply(RequestOptions.placeholderOf(R.drawable.home_equipmentdefault_image1))
                .apply(RequestOptions.circleCropTransform())
                .into((ImageView) holder.getView(R.id.image_head));
    }
}
