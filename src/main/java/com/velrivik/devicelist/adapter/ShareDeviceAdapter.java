/*
 * Binds BindDeviceBean entries to share-device rows. Each row has a selection frame shown only for
 * selectable beans, and a check image and device icon whose selected states follow the bean's
 * selected and shared flags. It also shows the device name, a shared or not-shared label, a
 * divider on the first row only, and a device picture loaded with Glide.
 */
package com.velrivik.devicelist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velrivik.base.BaseRvHolder;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.devicelist.entity.BindDeviceBean;
import com.velrivik.tsmart.devicelist.R;

import java.util.List;

public class ShareDeviceAdapter extends BaseRvAdapter<BindDeviceBean> {
    public ShareDeviceAdapter(@NonNull Context context, @NonNull List<BindDeviceBean> data) {
        super(context, data);
    }

    @Override
    public int getLayoutViewId(int position) {
        return R.layout.list_item_share_device;
    }

    @Override
    public void convert(BaseRvHolder holder, BindDeviceBean bean, final int position) {
        FrameLayout fl_select = holder.getView(R.id.fl_select_share);
        if (bean.isCanSelected()){
            fl_select.setVisibility(View.VISIBLE);
        } else {
            fl_select.setVisibility(View.GONE);
        }

        ImageView image_select = holder.getView(R.id.image_select);
        ImageView iv_device_icon_for_share_item = holder.getView(R.id.iv_device_icon_for_share_item);
        TextView tv_device_name_for_share_item = holder.getView(R.id.tv_device_name_for_share_item);
        TextView tv_share_status_for_share_item = holder.getView(R.id.tv_share_status_for_share_item);
        View line = holder.getView(R.id.line);

        image_select.setSelected(bean.isSelected());
        // The icon's selected state follows isShared rather than isSelected, so any
        // state-dependent styling of the icon reflects sharing.
        iv_device_icon_for_share_item.setSelected(bean.isShared());

        tv_device_name_for_share_item.setText(bean.getDeviceName());
        if (bean.isShared()){
            tv_share_status_for_share_item.setText(holder.itemView.getContext().getString(R.string.device_text_for_have_share));
        } else {
            tv_share_status_for_share_item.setText(holder.itemView.getContext().getString(R.string.device_text_for_not_share));
        }
        // Only position 0 shows the line. Every other position hides it explicitly, because a
        // recycled holder may come from the first row.
        if (position==0) line.setVisibility(View.VISIBLE);
        else line.setVisibility(View.GONE);
        int defImage = R.drawable.home_equipmentdefault_image1;
        // This uses the adapter's context rather than the item view's. Placeholder and error both
        // fall back to the default equipment image.
        Glide.with(context)
                .load(bean.getPicture())
                .apply(RequestOptions.errorOf(defImage))
                .apply(RequestOptions.placeholderOf(defImage))
                .into(iv_device_icon_for_share_item);
    }
}
