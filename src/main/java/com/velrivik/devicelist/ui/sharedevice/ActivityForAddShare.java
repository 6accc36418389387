/*
 * Shows the users the selected devices were recently shared with, and offers new shares by QR code
 * or by account. The device uids arrive in the SHARE_DEVICE_UIDS extra and are passed unchanged to
 * both share screens and to the view model's share call. initData requests the recent-user list,
 * whose result fills the adapter through an observer. Tapping a user opens a confirm dialog that
 * shares again to that account, and a true invite state shows a success toast.
 */
package com.velrivik.devicelist.ui.sharedevice;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.velrivik.base.BaseListActivity;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.base.utils.DialogUtil;
import com.velrivik.base.utils.SingleToast;
import com.velrivik.base.view.DialogCommonEntity;
import com.velrivik.devicelist.adapter.RecentlyShareUserAdapter;
import com.velrivik.devicelist.entity.ShareUserEntity;
import com.velrivik.devicelist.vm.sharedevice.AddShareViewModel;
import com.velrivik.tsmart.devicelist.R;

import java.util.List;

public class ActivityForAddShare extends BaseListActivity<AddShareViewModel, ShareUserEntity> {
    private String mUids;
    private TextView tvAddWithQrCode;
    private TextView tvAddWithAccount;

    @Override
    protected void initData() {
        // getExtras() must be non-null, so this screen has to be started with extras; a missing
        // key leaves mUids null.
        mUids = getIntent().getExtras().getString("SHARE_DEVICE_UIDS");
        vm.getShareUserList();
    }

    @Override
    protected void initUi() {
        super.initUi();
        setTitle(R.string.device_text_for_add_share);
        View header = getLayoutInflater().inflate(R.layout.list_header_for_add_share, null);
        // Both share entries live in this header, so their listeners are set in initListener.
        addContentHeader(header);
        tvAddWithQrCode = header.findViewById(R.id.tv_add_device_by_qr_code_for_add_share);
        tvAddWithAccount = header.findViewById(R.id.tv_add_device_by_account_for_add_share);
    }

    @Override
    public BaseRvAdapter getListAdapter() {
        return new RecentlyShareUserAdapter(this, listData);
    }

    @Override
    protected void initListener() {
        super.initListener();
        vm.getShareUserListValue().observe(this, new Observer<List<ShareUserEntity>>() {
            @Override
            public void onChanged(@Nullable List<ShareUserEntity> shareUserEntities) {
                // The whole received list goes to the adapter in one update.
                listAdapter.updateList(shareUserEntities);
            }
        });
        vm.getInviteByAccountState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // The Boolean is unboxed, so only true shows the toast and false shows nothing.
                if (aBoolean) {
                    SingleToast.show(ActivityForAddShare.this, getString(R.string.device_text_for_share_success));
                }
            }
        });

        tvAddWithQrCode.setOnClickListener(this);
        tvAddWithAccount.setOnClickListener(this);

        listAdapter.setOnRvItemClickListener(new BaseRvAdapter.OnRvItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row is taken from the adapter, not from listData.
                ShareUserEntity item = (ShareUserEntity) listAdapter.getItem(position);
                shareToHistoryUser(item);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tvAddWithQrCode) {
            Intent intent = new Intent(this, ActivityForShareWithQrCode.class);
            intent.putExtra("SHARE_DEVICE_UIDS", mUids);
            startActivity(intent);
        } else if (v == tvAddWithAccount) {
            Intent intent = new Intent(this, ActivityForShareWithAccount.class);
            intent.putExtra("SHARE_DEVICE_UIDS", mUids);
            startActivity(intent);
        }
    }

    /**
     * 重新分享给历史用户
     */
    public void shareToHistoryUser(final ShareUserEntity item) {
        DialogCommonEntity data = new DialogCommonEntity();
        data.title = getString(R.string.device_text_for_share_device);
        data.titleSize = 18;
        data.titleColor = getResources().getColor(R.color.color_text_normal);
        data.msg = String.format(getString(R.string.device_text_for_share_device_to_who), item.getAccount());
        data.msgSize = 14;
        data.msgColor = getResources().getColor(R.color.color_text_hint);
        data.msgGravity = Gravity.CENTER;

        data.leftBtnText = getString(R.string.common_string_cancel);
        data.leftTextColorRes = R.color.color_text_hint;

        data.rightBtnText = getString(R.string.common_text_confirm);
        data.rightTextColorRes = R.color.color_text_garnet;

        // The dialog is marked not cancelable, by back or by outside touch.
        data.cancelable = false;
        data.canceledOnTouchOutside = false;

        data.rightClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the dialog first, then shares the mUids devices with the chosen
                // account.
                DialogUtil.dismissDialog();
                vm.share(item.getAccount(), mUids);
            }
        };

        DialogUtil.showCommonTipDialog(ActivityForAddShare.this, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog this screen left open so it does not outlive the activity.
        DialogUtil.dismissDialog();
    }
}
