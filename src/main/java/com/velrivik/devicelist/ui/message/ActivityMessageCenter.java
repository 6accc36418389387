package com.velrivik.devicelist.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.velrivik.base.BaseListActivity;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.devicelist.adapter.MessageAdapter;
import com.velrivik.devicelist.vm.MessageCenterVM;
import com.velrivik.tsmart.cloud.entity.MessageInfo;
import com.velrivik.tsmart.devicelist.R;

import java.util.List;

/**
 * Message list with a batch-delete mode, toggled by the right title button, that shows a footer
 * with select-all and delete buttons.
 */
public class ActivityMessageCenter extends BaseListActivity<MessageCenterVM, MessageInfo> {
    private TextView tvSelectAll;          //全选
    private TextView tvDelete;             //删除
    //是否进入删除模式
    private boolean isPatchDelete = false;

    @Override
    public BaseRvAdapter getListAdapter() {
        return new MessageAdapter(this, listData);
    }

    @Override
    protected void initUi() {
        super.initUi();
        setTitle(R.string.list_message_center_titile);
        setRight2Text(getResources().getString(R.string.list_text_delete));
        setRight2Image(0);
        // tvDelete is only assigned in xrvListOtherSet, so this line needs the base class to call
        // that before initUi; otherwise it throws a NullPointerException.
        tvDelete.setText(String.format(getString(R.string.list_text_delete_with_count), 0));
    }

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
        // The footer starts hidden and is only shown while batch-delete mode is on.
        View footer = getLayoutInflater().inflate(R.layout.device_list_footer_for_share_device, null);
        addContentFooter(footer);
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

        listAdapter.setOnRvItemClickListener(new BaseRvAdapter.OnRvItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Outside batch-delete mode a tap changes nothing.
                if (isPatchDelete) {
                    MessageInfo info = listData.get(position);
                    info.setSelected(!info.isSelected());
                    listAdapter.notifyDataSetChanged();

                    //判断是否全选和全不选
                    int count = 0;
                    // Both flags start true and each item clears one of them. An empty list leaves
                    // both true, but a tap needs an existing item, so the list is never empty
                    // here.
                    boolean isSelectAll = true;
                    boolean isNoneSelect = true;
                    for (MessageInfo device : listData) {
                        if (device.isSelected()) {
                            count++;
                            isSelectAll = isSelectAll & true;
                            isNoneSelect = isNoneSelect & false;
                        } else {
                            isSelectAll = isSelectAll & false;
                            isNoneSelect = isNoneSelect & true;
                        }
                    }
                    // When only some items are selected, the select-all state is left as it was,
                    // so the label can still read "unselect all" after one item is cleared.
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
                    // The count comes from the full loop above, e.g. 3 selected out of 5 shows 3.
                    tvDelete.setText(String.format(getString(R.string.list_text_delete_with_count), count));
                }
            }
        });

        // The delete result is observed but nothing is done with it, so the list is not refreshed
        // or trimmed after a delete.
        vm.getDeleteResult().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
            }
        });

        vm.getListData().observe(this, new Observer<List<MessageInfo>>() {
            @Override
            public void onChanged(@Nullable List<MessageInfo> deviceInfos) {
                // A null or empty list disables all three batch controls, including the
                // delete-mode toggle.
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
        if (view == tvRight2) {
            if (!isPatchDelete) {
                isPatchDelete = true;
                tvRight2.setText(getString(R.string.list_text_complete));
            } else {
                isPatchDelete = false;
                tvRight2.setText(getString(R.string.list_text_delete));
            }
            // The flag is already set above; onSwitchPatchDelete sets it again and updates the
            // items and the footer.
            onSwitchPatchDelete(isPatchDelete);
        }
        if (view == tvSelectAll) {
            if (tvSelectAll.isSelected()) {
                for (MessageInfo item : listData) {
                    item.setSelected(false);
                }
                listAdapter.notifyDataSetChanged();
                tvDelete.setEnabled(false);
                tvSelectAll.setSelected(false);
            } else {
                for (MessageInfo item : listData) {
                    item.setSelected(true);
                }
                listAdapter.notifyDataSetChanged();
                tvDelete.setEnabled(true);
                tvSelectAll.setSelected(true);
            }
            tvSelectAll.setText(tvSelectAll.isSelected() ? R.string.device_text_for_unselect_all : R.string.device_text_for_select_all);
            // Select-all marks every item, so the count is the full list size, or 0 after
            // clearing.
            tvDelete.setText(String.format(getString(R.string.list_text_delete_with_count), tvSelectAll.isSelected() ? listData.size() : 0));
        }
        if (view == tvDelete) {
            int count = 0;
            // Builds a comma-separated id list from the selected items in list order, e.g. ids 7
            // and 9 give "7,9". The comma goes before every id except the first.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).isSelected()) {
                    count++;
                    if (count != 1) {
                        sb.append(",");
                    }
                    sb.append(listData.get(i).getId());
                }
            }
            // 调用删除
            vm.deleteMessage(sb.toString());
        }
    }

    /**
     * Turning the mode off clears canSelected on each item but leaves their selected flags as they
     * are.
     */
    public void onSwitchPatchDelete(boolean isDelete) {
        isPatchDelete = isDelete;
        for (MessageInfo item :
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
