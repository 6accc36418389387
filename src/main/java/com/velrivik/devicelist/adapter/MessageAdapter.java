/*
 * Binds MessageBean entries to message rows. Each bind sets the selection frame's visibility from
 * getCanSelect, mirrors getSelect in the check image's selected state, and fills the text, title
 * and time views. It then loads the icon URL into a circular image with Glide, falling back to a
 * default head image while loading or on error. The base adapter takes the layout from
 * getLayoutViewId and calls convert for each position.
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
import com.velrivik.messagecenter.entity.MessageBean;
import com.velrivik.tsmart.devicelist.R;

import java.util.List;

/**
 * Binds MessageBean rows showing text, title, time and a circular icon, with an
 * optional selector.
 */
public class MessageAdapter extends BaseRvAdapter<MessageBean> {
    public MessageAdapter(@NonNull Context context, @NonNull List<MessageBean> data) {
        super(context, data);
    }

    @Override
    public int getLayoutViewId(int position) {
        return R.layout.list_item_for_message_list;
    }

    @Override
    public void convert(BaseRvHolder holder, MessageBean bean, final int position) {
        FrameLayout fl_select = holder.getView(R.id.fl_message);
        // Both branches set visibility so a recycled row does not keep the frame of a previous
        // message.
        if (bean.getCanSelect()){
            fl_select.setVisibility(View.VISIBLE);
        } else {
            fl_select.setVisibility(View.GONE);
        }

        TextView messageInfo = holder.getView(R.id.text_message_info);
        TextView productName = holder.getView(R.id.text_product_name);
        TextView messageTime = holder.getView(R.id.text_message_time);
        ImageView image_device_icon = holder.getView(R.id.image_device_icon);
        ImageView image_select = holder.getView(R.id.image_select);

        messageInfo.setText(bean.getText());
        image_select.setSelected(bean.getSelect());

        // The title goes in the product name view, and the time view shows the time exactly as
        // stored.
        productName.setText(bean.getTitle());
        messageTime.setText(bean.getTime());
        // The holder's own context ties the Glide request to that row's view. The default image
        // covers both the loading period and a failed load or null URL.
        Glide.with(holder.itemView.getContext())
                .load(bean.getUrl())
                .apply(RequestOptions.errorOf(R.drawable.personal_headdefault_image1))
                .apply(RequestOptions.placeholderOf(R.drawable.personal_headdefault_image1))
                .apply(RequestOptions.circleCropTransform())
                .into(image_device_icon);
    }
}
