/*
 * Shows user guides in a list, one guide title per row, in the shared user_item_text layout.
 */
package com.velrivik.tsmart.user.adapter;

import android.content.Context;
import android.widget.TextView;

import com.velrivik.base.BaseRvHolder;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.tsmart.cloud.entity.UserGuideData;
import com.velrivik.tsmart.user.R;

import java.util.List;

/**
 * 使用指南列表：每行一个指南标题。
 */
public class UserGuideListAdapter extends BaseRvAdapter<UserGuideData> {

    public UserGuideListAdapter(Context context, List<UserGuideData> data) {
        super(context, data);
    }

    @Override
    public int getLayoutViewId(int type) {
        // Every row uses this layout, which it shares with the room list.
        return R.layout.user_item_text;
    }

    /**
     * The title is set on every bind, so a recycled row never shows an earlier title.
     */
    @Override
    public void convert(BaseRvHolder holder, UserGuideData data, int i) {
        ((TextView) holder.getView(R.id.tv_item_text)).setText(data.getTitle());
    }
}
