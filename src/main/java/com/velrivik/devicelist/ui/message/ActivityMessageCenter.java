/*
 * Loads the message list of one type through MessageListActivityVM and lets the user pick rows and
 * delete them in one call. initData reads the type and starts the first refresh, and the list
 * observer enables or disables the batch controls. The tap, select-all and delete handlers keep
 * the beans' select flags, the select-all mark and the counted delete label in step. Delete mode
 * is the isPatchDelete flag, which gates row taps and is flipped only through the right title
 * button. Deleted rows leave listData when the view model reports them.
 */
package com.velrivik.devicelist.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.velrivik.base.BaseListActivity;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.devicelist.adapter.MessageAdapter;
import com.velrivik.messagecenter.entity.MessageBean;
import com.velrivik.messagecenter.vm.MessageListActivityVM;
import com.velrivik.tsmart.devicelist.R;

import java.util.List;

/**
 * Message list with a batch-delete mode, toggled by the right title button, that shows a footer
 * with select-all and delete buttons. The extra "messageType" picks the messages (1000 system,
 * the default, 1001 family, 1002 device, of the extra "deviceId" or of all devices).
 */
public class ActivityMessageCenter extends BaseListActivity<MessageListActivityVM, MessageBean> {
    /**
     * Set in initData and read again on delete, so the same type that loaded the list also chooses
     * the delete call.
     */
    private int messageType;
    private TextView tvSelectAll;          //全选
    private TextView tvDelete;             //删除
    //是否进入删除模式
    private boolean isPatchDelete = false;

    @Override
    public BaseRvAdapter getListAdapter() {
        // The adapter is built over listData itself, so changes to that list show after
        // notifyDataSetChanged.
        return new MessageAdapter(this, listData);
    }

    @Override
    protected void initUi() {
        super.initUi();
        setTitle(R.string.list_message_center_titile);
        setRight2Text(getResources().getString(R.string.list_text_delete));
        setRight2Image(0);
        // tvDelete is assigned in xrvListOtherSet, so the footer must already be built when this
        // line runs; the label starts at a count of zero.
        tvDelete.setText(String.format(getString(R.string.list_text_delete_with_count), 0));
    }

    @Override
    protected void initData() {
        // Without the extra the type is 1000.
        messageType = getIntent().getIntExtra("messageType", 1000);
        // deviceId is null when the extra is absent. The first refresh below is posted so it runs
        // on a later turn of the main thread, after initialisation has finished.
        vm.init(messageType, null, getIntent().getStringExtra("deviceId"));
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
        // The footer stays hidden until delete mode is switched on.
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
                // Outside delete mode a tap does nothing here.
                if (isPatchDelete) {
                    MessageBean info = listData.get(position);
                    info.setSelect(!info.getSelect());
                    listAdapter.notifyDataSetChanged();

                    //判断是否全选和全不选
                    int count = 0;
                    boolean isSelectAll = true;
                    boolean isNoneSelect = true;
                    // One pass counts the selected rows and settles both flags. For 3 rows with 2
                    // selected, count is 2 and neither flag stays true, so delete is enabled and
                    // its label shows 2.
                    for (MessageBean message : listData) {
                        if (message.getSelect()) {
                            count++;
                            isSelectAll = isSelectAll & true;
                            isNoneSelect = isNoneSelect & false;
                        } else {
                            isSelectAll = isSelectAll & false;
                            isNoneSelect = isNoneSelect & true;
                        }
                    }
                    // Select-all stays marked only while every item is selected.
                    tvSelectAll.setSelected(isSelectAll);
                    if (isNoneSelect) {
                        tvSelectAll.setSelected(false);
                        tvDelete.setEnabled(false);
                    } else {
                        tvDelete.setEnabled(true);
                    }
                    // The label follows the mark: a marked select-all offers unselect-all, an
                    // unmarked one offers select-all.
                    tvSelectAll.setText(tvSelectAll.isSelected() ? R.string.device_text_for_unselect_all : R.string.device_text_for_select_all);
                    tvDelete.setText(String.format(getString(R.string.list_text_delete_with_count), count));
                }
            }
        });

        // The deleted messages leave the list; null (a failed delete) changes nothing.
        vm.getDeleteResult().observe(this, new Observer<List<MessageBean>>() {
            @Override
            public void onChanged(@Nullable List<MessageBean> deleted) {
                if (deleted != null) {
                    // removeAll drops every row equal to a deleted bean, so matching depends on
                    // MessageBean's equals.
                    listData.removeAll(deleted);
                    listAdapter.notifyDataSetChanged();
                }
            }
        });

        vm.getListData().observe(this, new Observer<List<MessageBean>>() {
            @Override
            public void onChanged(@Nullable List<MessageBean> messages) {
                // A null or empty list disables all three batch controls, including the
                // delete-mode toggle. Delete is enabled only while an item is selected (a later
                // page keeps the selection of the rows already shown).
                if (messages == null || messages.isEmpty()) {
                    tvSelectAll.setEnabled(false);
                    tvDelete.setEnabled(false);
                    tvRight2.setEnabled(false);
                } else {
                    tvSelectAll.setEnabled(true);
                    boolean isAnySelected = false;
                    for (MessageBean item : listData) {
                        isAnySelected |= item.getSelect();
                    }
                    tvDelete.setEnabled(isAnySelected);
                    tvRight2.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each tap flips delete mode and swaps the button text between delete and complete.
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
            // Select-all acts on its own mark: a marked one clears every row and an unmarked one
            // selects every row. With 5 rows the label then reads a count of 5, or 0 after
            // clearing.
            if (tvSelectAll.isSelected()) {
                for (MessageBean item : listData) {
                    item.setSelect(false);
                }
                listAdapter.notifyDataSetChanged();
                tvDelete.setEnabled(false);
                tvSelectAll.setSelected(false);
            } else {
                for (MessageBean item : listData) {
                    item.setSelect(true);
                }
                listAdapter.notifyDataSetChanged();
                tvDelete.setEnabled(true);
                tvSelectAll.setSelected(true);
            }
            tvSelectAll.setText(tvSelectAll.isSelected() ? R.string.device_text_for_unselect_all : R.string.device_text_for_select_all);
            tvDelete.setText(String.format(getString(R.string.list_text_delete_with_count), tvSelectAll.isSelected() ? listData.size() : 0));
        }
        // Any type other than 1001 or 1002, including the default 1000, goes to the system delete,
        // and the whole list is passed.
        if (view == tvDelete) {
            // 调用删除：the view model takes the selected messages of the list
            if (messageType == 1001) {
                vm.deleteFamilyMessage(listData);
            } else if (messageType == 1002) {
                vm.deleteDeviceMessage(listData);
            } else {
                vm.deleteSystemMessage(listData);
            }
        }
    }

    /**
     * Sets canSelect on every row so the adapter can show selection, and shows or hides the footer
     * to match. Leaving the mode keeps each row's select flag as it was.
     */
    public void onSwitchPatchDelete(boolean isDelete) {
        isPatchDelete = isDelete;
        for (MessageBean item :
                listData) {
            item.setCanSelect(isPatchDelete);
        }
        if (isPatchDelete) {
            flContentFooter.setVisibility(View.VISIBLE);
        } else {
            flContentFooter.setVisibility(View.GONE);
        }
        listAdapter.notifyDataSetChanged();
    }
}
