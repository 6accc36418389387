/*
 * Binds TBDevice entries to device tiles. Each tile gets a "new" badge driven by a uid string
 * saved in SPHelper, the device name, an image chosen by product id, and an online or offline
 * status that also shows or hides a cover view over the tile. The data list is passed to the base
 * adapter and also kept in a field, and convert reads the item through getItem(position).
 */
package com.velrivik.devicelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velrivik.base.BaseRvHolder;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.base.utils.SPHelper;
import com.velrivik.tsmart.cloud.entity.TBDevice;
import com.velrivik.tsmart.devicelist.R;

import java.util.List;

public class DeviceListAdapter extends BaseRvAdapter<TBDevice> {
    private List<TBDevice> data;

    public DeviceListAdapter(@NonNull Context context, @NonNull List<TBDevice> data) {
        super(context, data);
        this.data = data;
    }

    @Override
    public int getLayoutViewId(int position) {
        return R.layout.device_list_item_device_list;
    }

    @Override
    public void convert(BaseRvHolder holder, TBDevice tbDevice, int position) {
        ImageView deviceImage = holder.getView(R.id.iv_device_list_item_device_image);
        TextView deviceName = holder.getView(R.id.tv_device_list_device_name);
        TextView deviceStatus = holder.getView(R.id.tv_device_list_device_status);
        ImageView ivDeviceItemNew = holder.getView(R.id.iv_device_list_new);
        View viewHDivider = holder.getView(R.id.view_hor_divider);
        View viewVDivider = holder.getView(R.id.view_ver_divider_left);
        View viewVLine = holder.getView(R.id.view_ver_divider_right);
        View view_container_cover = holder.getView(R.id.v_container_cover);

        // The badge shows only when both the saved uid string and the device uid are non-empty and
        // the saved string contains the device uid as a substring. For example, a saved "A1B2" and
        // a device uid "B2" show it. Every other case hides it, so a recycled tile never keeps a
        // stale badge.
        if (!TextUtils.isEmpty(SPHelper.getDeviceUid())&&!TextUtils.isEmpty(tbDevice.getDeviceUid())){
            if (SPHelper.getDeviceUid().contains(tbDevice.getDeviceUid())){
                ivDeviceItemNew.setVisibility(View.VISIBLE);
            } else ivDeviceItemNew.setVisibility(View.GONE);
        } else ivDeviceItemNew.setVisibility(View.GONE);

        // These three views are made visible on every bind, whatever state a recycled holder
        // arrived in.
        deviceImage.setVisibility(View.VISIBLE);
        deviceName.setVisibility(View.VISIBLE);
        deviceStatus.setVisibility(View.VISIBLE);

        TBDevice item = getItem(position);
        deviceName.setText(item.getDeviceName());
        // Image choice runs in order. Two fixed product ids map to bundled drawables. A product id
        // equal to the device id means the image path is a drawable name looked up in this
        // package. Anything else is loaded by Glide as a path, with a default placeholder and
        // error image. getProductId must not return null here.
        if (item.getProductId().equals("haidunxinfeng")){
            deviceImage.setImageResource(R.drawable.haidun_freshair);
        } else if (item.getProductId().equals("haidunjingshui")){
            deviceImage.setImageResource(R.drawable.haidun_waterpurifier);
        }else if (item.getProductId().equals(item.getDeviceId())){
            deviceImage.setImageResource(context.getResources().getIdentifier(item.getImagePath(),
                    "drawable", context.getPackageName()));
        } else {
            int defImage = R.drawable.home_equipmentdefault_image1;
            Glide.with(context)
                    .load(item.getImagePath())
                    .apply(RequestOptions.errorOf(defImage))
                    .apply(RequestOptions.placeholderOf(defImage))
                    .into(deviceImage);
        }
        // Online tiles get garnet status text and no cover. Offline tiles get red status text and
        // a visible cover. The name colour is the same in both cases.
        if (item.isOnline()) {
            deviceStatus.setText(R.string.device_text_for_status_on_line);
            deviceStatus.setTextColor(context.getResources().getColor(R.color.color_text_garnet));
            deviceName.setTextColor(context.getResources().getColor(R.color.color_text_normal));

            view_container_cover.setVisibility(View.GONE);
        } else {
            deviceStatus.setText(R.string.device_text_for_status_off_line);
            deviceStatus.setTextColor(context.getResources().getColor(R.color.color_text_red));
            deviceName.setTextColor(context.getResources().getColor(R.color.color_text_normal));

            view_container_cover.setVisibility(View.VISIBLE);
        }
    }
}
