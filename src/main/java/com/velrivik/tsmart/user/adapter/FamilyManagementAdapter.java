/*
 * Binds each family into a row of user_item_family, showing its name plus a waiting-to-join label
 * when its flag is 2.
 */
package com.velrivik.tsmart.user.adapter;

import android.content.Context;
import android.widget.TextView;

import com.velrivik.base.BaseRvHolder;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.tsmart.cloud.entity.FamilyEntity;
import com.velrivik.tsmart.user.R;

import java.util.List;

/**
 * 家庭管理列表：家庭名称，受邀未加入（flag 2）的家庭标“等待加入”。
 */
public class FamilyManagementAdapter extends BaseRvAdapter<FamilyEntity> {

    public FamilyManagementAdapter(Context context, List<FamilyEntity> data) {
        super(context, data);
    }

    @Override
    public int getLayoutViewId(int type) {
        // Every row uses the same layout, whatever view type is asked for.
        return R.layout.user_item_family;
    }

    /**
     * Any flag other than 2 sets an empty string. That also clears a label left over in a recycled
     * row.
     */
    @Override
    public void convert(BaseRvHolder holder, FamilyEntity data, int i) {
        ((TextView) holder.getView(R.id.tv_family_name)).setText(data.getFamilyName());
        ((TextView) holder.getView(R.id.tv_family_state)).setText(data.getFlag() == 2 ? context.getString(R.string.user_family_wait_join) : "");
    }
}
