/*
 * Lists FamilyEntity rows. The row whose id equals the current family id gets a check image and a
 * selected name, and rows with flag 2 are labelled as waiting to join.
 */
package com.velrivik.devicelist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velrivik.base.BaseRvHolder;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.tsmart.cloud.entity.FamilyEntity;
import com.velrivik.tsmart.devicelist.R;

import java.util.List;

public class FamilyListAdapter extends BaseRvAdapter<FamilyEntity> {
    private String mCurrentFamilyId = "";

    /**
     * Rebinds every row so the mark moves to the new family. The id must not be null, because
     * convert calls equals on it.
     */
    public void setCurrentFamilyId(String familyId) {
        mCurrentFamilyId = familyId;
        notifyDataSetChanged();
    }

    public FamilyListAdapter(@NonNull Context context, @NonNull List<FamilyEntity> data) {
        super(context, data);
    }

    @Override
    public int getLayoutViewId(int position) {
        return R.layout.device_list_item_family;
    }

    @Override
    public void convert(BaseRvHolder holder, FamilyEntity familyEntity, int position) {
        ImageView image_select = holder.getView(R.id.image_select);
        TextView name = holder.getView(R.id.text_family_name);
        TextView state = holder.getView(R.id.text_family_state);

        // Rows read the data and context fields inherited from BaseRvAdapter. INVISIBLE rather
        // than GONE keeps the check image's space, so names stay aligned.
        if (mCurrentFamilyId.equals(data.get(position).getId())) {
            name.setSelected(true);
            image_select.setVisibility(View.VISIBLE);
        } else {
            name.setSelected(false);
            image_select.setVisibility(View.INVISIBLE);
        }

        name.setText(data.get(position).getFamilyName());
        state.setText(data.get(position).getFlag() == 2 ? context.getString(R.string.user_wait_join) : "");
    }
}
