/*
 * Binds each AcceptDeviceBean to a received-share row: a selection frame shown only when the bean
 * allows selection, a check image whose selected state mirrors the bean, the device name, the
 * sender and a circular device picture loaded with Glide. The base adapter takes the layout from
 * getLayoutViewId and calls convert for each position with a recycled holder.
 */
package com.velrivik.devicelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velrivik.base.BaseRvHolder;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.devicelist.entity.AcceptDeviceBean;
import com.velrivik.tsmart.devicelist.R;

import java.util.List;

public class AcceptDeviceAdapter extends BaseRvAdapter<AcceptDeviceBean> {
    public AcceptDeviceAdapter(@NonNull Context context, @NonNull List<AcceptDeviceBean> data) {
        super(context, data);
    }

    @Override
    public int getLayoutViewId(int position) {
        return R.layout.list_item_for_receive_list;
    }

    @Override
    public void convert(BaseRvHolder holder, AcceptDeviceBean bean, final int position) {
        FrameLayout fl_select = holder.getView(R.id.fl_select_share);
        // Visibility is set in both branches because holders are recycled, so a row must not keep
        // the frame from an earlier item.
        if (bean.isCanSelected()){
            fl_select.setVisibility(View.VISIBLE);
        } else {
            fl_select.setVisibility(View.GONE);
        }

        TextView deviceName = holder.getView(R.id.text_device_name);
        TextView shareUser = holder.getView(R.id.text_share_user);
        TextView shareTime = holder.getView(R.id.text_share_time);
        ImageView image_device_icon = holder.getView(R.id.image_device_icon);
        ImageView image_select = holder.getView(R.id.image_select);

        deviceName.setText(bean.getDeviceName());
        image_select.setSelected(bean.isSelected());
        String senderName = bean.getSenderName();
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank sender name falls back
        // to the phone number.
        shareUser.setText(!TextUtils.isEmpty(senderName)?senderName:bean.getSenderPhone());
        Glide.with(holder.itemView.getContext())
                .load(bean.getPicture())
                .apply(RequestOptions.errorOf(R.drawable.personal_headdefault_image1))
                .apply(RequestOptions.placeholderOf(R.drawable.personal_headdefault_image1))
                .apply(RequestOptions.circleCropTransform())
                .into(image_device_icon);
    }
}
