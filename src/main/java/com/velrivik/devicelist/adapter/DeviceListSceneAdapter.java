/*
 * Binds scene entries for the device list through BaseQuickAdapter. It sets the scene name and
 * shows a blurred background picked from numbered bundled drawables by the entry's pic value,
 * falling back to the first one.
 */
package com.velrivik.devicelist.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrivik.tsmart.cloud.entity.SceneEntityForDeviceList;
import com.velrivik.tsmart.devicelist.R;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class DeviceListSceneAdapter extends BaseQuickAdapter<SceneEntityForDeviceList, BaseViewHolder> {
    private Context mContext;
    private List<SceneEntityForDeviceList> data;

    public DeviceListSceneAdapter(Context context, int layoutResId, @Nullable List<SceneEntityForDeviceList> data) {
        super(layoutResId, data);
        this.mContext = context;
        this .data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneEntityForDeviceList item) {
        helper.setText(R.id.tv_scene_item,item.getSceneName());
        ImageView scene_image = helper.getView(R.id.iv_scene_item);
        ImageView image_cover = helper.getView(R.id.iv_scene_item_cover);

        // pic must parse as an integer or parseInt throws. The number is zero-padded to two
        // digits, so "7" gives scene_images_a07 and "12" gives scene_images_a12.
        String name = "scene_images_a"+String.format("%02d",Integer.parseInt(item.getPic()));
        int identifier = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so an unknown number falls back
        // to scene_images_a01.
        if (identifier <= 0) identifier = R.drawable.scene_images_a01;
        // BlurTransformation(1, 3) blurs with radius 1 after downsampling the image by a factor of
        // 3.
        Glide.with(mContext)
                .load(identifier)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(1,3)))
                .into(scene_image);
    }
}
