/*
 * Binds ShareUserEntity entries to rows inside a swipe menu layout, showing the account as the
 * visible name and a circular head image. A tap on the name opens that row's swipe menu.
 */
package com.velrivik.devicelist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velrivik.base.BaseRvHolder;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.base.view.sidemenu.SwipeMenuLayout;
import com.velrivik.devicelist.entity.ShareUserEntity;
import com.velrivik.tsmart.devicelist.R;

import java.util.List;

public class SharedUsersAdapter extends BaseRvAdapter<ShareUserEntity> {
    public SharedUsersAdapter(@NonNull Context context, @NonNull List<ShareUserEntity> data) {
        super(context, data);
    }

    @Override
    public int getLayoutViewId(int position) {
        return R.layout.list_item_share_manager;
    }

    @Override
    public void convert(BaseRvHolder holder, ShareUserEntity bean, final int position) {
        TextView user_name = holder.getView(R.id.text_user_name);
        // The account, not the user name, fills the name view.
        user_name.setText(bean.getAccount());
        Glide.with(holder.itemView.getContext())
                .load(bean.getHeadImg())
                .apply(RequestOptions.errorOf(R.drawable.home_equipmentdefault_image1))
                .apply(RequestOptions.placeholderOf(R.drawable.home_equipmentdefault_image1))
                .apply(RequestOptions.circleCropTransform())
                .into((ImageView) holder.getView(R.id.image_head));

        SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.item_swipemenulayout);
        // Each bind replaces the listener, which captures this holder's SwipeMenuLayout so a tap
        // on the name expands that row's menu. The local is effectively final, as the anonymous
        // class requires.
        user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeMenuLayout.smoothExpand();
            }
        });
    }
}
