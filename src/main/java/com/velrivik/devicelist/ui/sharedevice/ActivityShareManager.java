/*
 * Manages who a single device is shared with; the device is named by the "deviceUid" extra.
 * initData passes that UID to the view model before the list refresh, so the load knows which
 * device to query. Cancelling a share goes through a bottom confirmation dialog. The row is
 * removed only when the view model's cancel-share data reports the entity. The header text and the
 * footer add icon both open ActivityForAddShare with this single UID. The header text is assigned
 * in initUi and the add icon in xrvListOtherSet, and initListener attaches handlers to both.
 */
package com.velrivik.devicelist.ui.sharedevice;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.velrivik.base.BaseListActivity;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.base.utils.DialogUtil;
import com.velrivik.devicelist.adapter.SharedUsersAdapter;
import com.velrivik.devicelist.entity.ShareUserEntity;
import com.velrivik.devicelist.vm.sharedevice.ShareManagerVM;
import com.velrivik.tsmart.devicelist.R;
import com.velrivik.tsmart.tcp.entity.TBLocalDevice;

public class ActivityShareManager extends BaseListActivity<ShareManagerVM,ShareUserEntity> {

    /**
     * The device's gateway UID. It is used to initialise the view model, to cancel a share and to
     * start adding a share.
     */
    private String mUid;
    private TBLocalDevice tbDevice;
    private ImageView addDevice;
    private TextView textAddShare;

    @Override
    protected void initData() {
        mUid = getIntent().getExtras().getString("deviceUid");
        vm.init(mUid);
        xrvListContentContainer.post(new Runnable() {
            @Override
            public void run() {
                xrvListContentContainer.refresh();
            }
        });
    }

    @Override
    protected void initUi() {
        super.initUi();
        setTitle(getString(R.string.device_text_for_share_manager));
        // All shared users come in one load, so paging is off.
        setCanLoadMore(false);
        View rootView = getLayoutInflater().inflate(R.layout.list_header_for_shared_users,null);
        addContentHeader(rootView);
        textAddShare = rootView.findViewById(R.id.text_add_share);

    }

    @Override
    public BaseRvAdapter getListAdapter() {
        return new SharedUsersAdapter(this,listData);
    }

    @Override
    public void xrvListOtherSet() {
        super.xrvListOtherSet();
        View contentFooter = getLayoutInflater().inflate(R.layout.device_list_footer_for_add_device,null);
        addContentFooter(contentFooter);
        addDevice = contentFooter.findViewById(R.id.iv_footer_add_device);
    }

    @Override
    protected void initListener() {
        super.initListener();
        textAddShare.setOnClickListener(this);
        addDevice.setOnClickListener(this);
        listAdapter.setOnRvViewInItemClickListener(new BaseRvAdapter.OnRvViewInItemClickListener() {
            @Override
            public void onViewInItemClick(View childView, int position) {
                // Captured here so the confirm handler cancels the user from the row that was
                // tapped, even after the dialog has opened.
                ShareUserEntity shareUserEntity = listData.get(position);
                int id = childView.getId();
                if (id == R.id.text_cancel_share){
                    getLayoutInflater();
                    View view = LayoutInflater.from(ActivityShareManager.this).inflate(R.layout.dialog_delete_share,null);
                    final Dialog dialog = DialogUtil.showBottomDialog(ActivityShareManager.this,view,true);
                    view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is not removed here; the removal happens when getCancelShare
                            // delivers the cancelled entity.
                            vm.cancelShare(mUid,shareUserEntity);
                            dialog.dismiss();
                        }
                    });
                    view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        },R.id.text_cancel_share);
        vm.getTbDevice().observe(this, new Observer<TBLocalDevice>() {
            @Override
            public void onChanged(@Nullable TBLocalDevice tbLocalDevice) {
                // Keeps the latest device value from the view model.
                tbDevice = tbLocalDevice;
            }
        });
        vm.getCancelShare().observe(this, new Observer<ShareUserEntity>() {
            @Override
            public void onChanged(@Nullable ShareUserEntity shareUserEntity) {
                listAdapter.notifyDataSetChanged();
                // Removes the entity the view model reports as cancelled, then redraws the list.
                listData.remove(shareUserEntity);
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == addDevice || v == textAddShare){
            Intent intent = new Intent(this, ActivityForAddShare.class);
            // One UID with no commas, sent under the same key that the batch path fills with a
            // comma-joined list.
            intent.putExtra("SHARE_DEVICE_UIDS",mUid);
            startActivity(intent);
        }
    }
}
