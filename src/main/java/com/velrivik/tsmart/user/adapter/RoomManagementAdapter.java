/*
 * Shows rooms in a list, one room name per row, in the shared user_item_text layout.
 */
package com.velrivik.tsmart.user.adapter;

import android.content.Context;
import android.widget.TextView;

import com.velrivik.base.BaseRvHolder;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity;
import com.velrivik.tsmart.user.R;

import java.util.List;

/**
 * 房间管理列表：每行一个房间名称。
 */
public class RoomManagementAdapter extends BaseRvAdapter<FamilyRoomEntity> {

    public RoomManagementAdapter(Context context, List<FamilyRoomEntity> data) {
        super(context, data);
    }

    @Override
    public int getLayoutViewId(int type) {
        // Every row uses this layout, which it shares with the user guide list.
        return R.layout.user_item_text;
    }

    /**
     * The text is set on every bind, so a recycled row never keeps an earlier room's name.
     */
    @Override
    public void convert(BaseRvHolder holder, FamilyRoomEntity data, int i) {
        ((TextView) holder.getView(R.id.tv_item_text)).setText(data.getRoomName());
    }
}
