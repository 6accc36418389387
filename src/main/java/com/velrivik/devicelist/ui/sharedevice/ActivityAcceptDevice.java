/*
 * Lists devices shared with the user, lets a tap accept or refuse one, and offers the same
 * batch-delete mode as the message center. Outside delete mode a row tap opens a dialog whose
 * buttons call the view model's refuse or accept. The refuse result removes that row, and the
 * accept result posts a device-list-change event. In delete mode taps toggle selection instead,
 * and the delete button sends the selected ids as one comma-joined string. Delete mode is the
 * isPatchDelete flag, flipped only through the right title button.
 */
package com.velrivik.devicelist.ui.sharedevice;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrivik.base.BaseListActivity;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.base.bean.XgEvent;
import com.velrivik.base.utils.DialogUtil;
import com.velrivik.base.view.DialogCommonEntity;
import com.velrivik.devicelist.adapter.AcceptDeviceAdapter;
import com.velrivik.devicelist.entity.AcceptDeviceBean;
import com.velrivik.devicelist.vm.sharedevice.AcceptDeviceVM;
import com.velrivik.tsmart.devicelist.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 接受设备管理
 */
@Route(path = "/device_list/ActivityAcceptDeviceList")
public class ActivityAcceptDevice extends BaseListActivity<AcceptDeviceVM, AcceptDeviceBean> {
    /**
     * Same batch-select layout and footer as the message center; delete removes the selected share
     * messages.
     */
    private TextView tvSelectAll;          //全选
    private TextView tvDelete;             //删除
    //是否进入删除模式
    private boolean isPatchDelete = false;

    @Override
    public BaseRvAdapter getListAdapter() {
        // The adapter wraps listData itself, so edits to the list show after notifyDataSetChanged.
        return new AcceptDeviceAdapter(this, listData);
    }

    @Override
    protected void initUi() {
        super.initUi();
        setTitle(R.string.list_accept_device);
        setRight2Text(getResources().getString(R.string.list_text_delete));
        setRight2Image(0);
        // tvDelete comes from xrvListOtherSet, which must have run by this line.
        tvDelete.setText(String.format(getString(R.string.list_text_delete_with_count), 0));
    }

    /**
     * No intent extras are read. The first refresh is posted so it runs after initialisation
     * finishes.
     */
    @Override
    protected void initData() {
        // 第一次加载数据
        xrvListContentContainer.post(new Runnable() {
            @Override
            public void run() {
                xrvListContentContainer.refresh();
            }
        });
    }

    @Override
    public void xrvListOtherSet() {
        super.xrvListOtherSet();
        addEmptyView(R.layout.list_empty_fragment);
        TextView tvEmpty = emptyView.findViewById(R.id.text_not_device);
        tvEmpty.setText(R.string.list_not_friend_share);
        View footer = getLayoutInflater().inflate(R.layout.device_list_footer_for_share_device, null);
        addContentFooter(footer);
        // Hidden until delete mode is switched on.
        flContentFooter.setVisibility(View.GONE);
        tvSelectAll = footer.findViewById(R.id.tv_select_all_text_for_share_footer);
        tvDelete = footer.findViewById(R.id.tv_share_text_for_share_footer);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvSelectAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvRight2.setOnClickListener(this);

        // Every tap reads listData at the given position, so listData and the adapter rows must
        // stay in step.
        listAdapter.setOnRvItemClickListener(new BaseRvAdapter.OnRvItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (isPatchDelete) {
                    AcceptDeviceBean info = listData.get(position);
                    info.setSelected(!info.isSelected());
                    listAdapter.notifyDataSetChanged();

                    //判断是否全选和全不选
                    int count = 0;
                    boolean isSelectAll = true;
                    boolean isNoneSelect = true;
                    // For 4 rows with 1 selected, count is 1 and both flags end false, so delete
                    // is enabled and its label shows 1.
                    for (AcceptDeviceBean device : listData) {
                        if (device.isSelected()) {
                            count++;
                            isSelectAll = isSelectAll & true;
                            isNoneSelect = isNoneSelect & false;
                        } else {
                            isSelectAll = isSelectAll & false;
                            isNoneSelect = isNoneSelect & true;
                        }
                    }
                    // The mark is set only when every row is selected and cleared only when none
                    // is. With some rows selected it keeps whatever state it had.
                    if (isSelectAll) {
                        tvSelectAll.setSelected(true);
                    }
                    if (isNoneSelect) {
                        tvSelectAll.setSelected(false);
                        tvDelete.setEnabled(false);
                    } else {
                        tvDelete.setEnabled(true);
                    }
                    tvSelectAll.setText(tvSelectAll.isSelected() ? R.string.device_text_for_unselect_all : R.string.device_text_for_select_all);
                    tvDelete.setText(String.format(getString(R.string.list_text_delete_with_count), count));
                } else {
                    showAcceptDialog(listData.get(position));
                }
            }
        });

        // An accepted device joins the home's device list, which reloads on this event.
        vm.getAccept().observe(this, new Observer<AcceptDeviceBean>() {
            @Override
            public void onChanged(@Nullable AcceptDeviceBean info) {
                // The event is posted whatever bean arrives, null included, and the row stays in
                // listData.
                XgEvent event = new XgEvent();
                event.setAction("com.velrivik.tsmart.base.TAG_FOR_DEVICE_LIST_CHANGE");
                EventBus.getDefault().post(event);
            }
        });

        vm.getRefuse().observe(this, new Observer<AcceptDeviceBean>() {
            @Override
            public void onChanged(@Nullable AcceptDeviceBean info) {
                // The refused bean is removed by equals before the adapter is told again; a bean
                // not in the list leaves it unchanged.
                listAdapter.notifyDataSetChanged();
                listData.remove(info);
                listAdapter.notifyDataSetChanged();
            }
        });

        vm.getListData().observe(this, new Observer<List<AcceptDeviceBean>>() {
            @Override
            public void onChanged(@Nullable List<AcceptDeviceBean> deviceInfos) {
                // A null or empty list disables select-all, delete and the mode toggle. Any other
                // list enables all three, delete included, whether or not a row is selected.
                if (deviceInfos == null || deviceInfos.isEmpty()) {
                    tvSelectAll.setEnabled(false);
                    tvDelete.setEnabled(false);
                    tvRight2.setEnabled(false);
                } else {
                    tvSelectAll.setEnabled(true);
                    tvDelete.setEnabled(true);
                    tvRight2.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each tap flips delete mode and swaps the title button between delete and complete.
        if (view == tvRight2) {
            if (!isPatchDelete) {
                isPatchDelete = true;
                tvRight2.setText(getString(R.string.list_text_complete));
            } else {
                isPatchDelete = false;
                tvRight2.setText(getString(R.string.list_text_delete));
            }
            onSwitchPatchDelete(isPatchDelete);
        }
        if (view == tvSelectAll) {
            // A marked select-all clears every row and an unmarked one selects every row. The
            // label then counts all rows, for example 6, or 0 after clearing.
            if (tvSelectAll.isSelected()) {
                for (AcceptDeviceBean item : listData) {
                    item.setSelected(false);
                }
                listAdapter.notifyDataSetChanged();
                tvDelete.setEnabled(false);
                tvSelectAll.setSelected(false);
            } else {
                for (AcceptDeviceBean item : listData) {
                    item.setSelected(true);
                }
                listAdapter.notifyDataSetChanged();
                tvDelete.setEnabled(true);
                tvSelectAll.setSelected(true);
            }
            tvSelectAll.setText(tvSelectAll.isSelected() ? R.string.device_text_for_unselect_all : R.string.device_text_for_select_all);
            tvDelete.setText(String.format(getString(R.string.list_text_delete_with_count), tvSelectAll.isSelected() ? listData.size() : 0));
        }
        if (view == tvDelete) {
            // Selected ids are joined with commas, with no separator before the first, so ids 7
            // and 9 give "7,9". No rows are removed here.
            StringBuilder ids = new StringBuilder();
            for (AcceptDeviceBean item : listData) {
                if (item.isSelected()) {
                    ids.append(ids.length() == 0 ? "" : ",").append(item.getId());
                }
            }
            vm.delete(ids.toString());
        }
    }

    /**
     * Outside delete mode a tap asks whether to accept or refuse the shared device.
     */
    private void showAcceptDialog(final AcceptDeviceBean info) {
        DialogCommonEntity data = new DialogCommonEntity();
        data.title = getString(R.string.device_list_accept_title);
        // TextUtils.isEmpty treats null as empty, so a missing sender name falls back to the
        // phone.
        String sender = !TextUtils.isEmpty(info.getSenderName()) ? info.getSenderName() : info.getSenderPhone();
        data.msg = getString(R.string.device_list_accept_msg, sender, info.getDeviceName());
        data.msgGravity = Gravity.CENTER;
        data.leftBtnText = getString(R.string.device_list_refuse);
        data.leftTextColorRes = R.color.color_text_hint;
        data.rightBtnText = getString(R.string.device_list_accept);
        data.rightTextColorRes = R.color.color_text_garnet;
        // Each button closes the dialog before handing the row to the view model.
        data.leftClick = v -> {
            DialogUtil.dismissDialog();
            vm.refuse(info);
        };
        data.rightClick = v -> {
            DialogUtil.dismissDialog();
            vm.accept(info);
        };
        DialogUtil.showCommonTipDialog(this, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog left open by showAcceptDialog so it does not outlive this activity.
        DialogUtil.dismissDialog();
    }

    /**
     * Sets canSelected on every row so the adapter can show selection, and shows the footer only
     * in delete mode. Each row's selected flag is kept when the mode ends.
     */
    public void onSwitchPatchDelete(boolean isDelete) {
        isPatchDelete = isDelete;
        for (AcceptDeviceBean item :
                listData) {
            item.setCanSelected(isPatchDelete);
        }
        if (isPatchDelete) {
            flContentFooter.setVisibility(View.VISIBLE);
        } else {
            flContentFooter.setVisibility(View.GONE);
        }
        listAdapter.notifyDataSetChanged();
    }
}
