/*
 * Shows the user's bound devices and lets them share either one device or a batch of devices. In
 * normal mode, tapping a row opens ActivityShareManager for that row's gateway UID. The right
 * title button toggles batch mode, held in isCanSelected and copied into every row by
 * onSwitchPatchShare; batch mode also shows a footer with select-all and share controls. Row taps
 * and select-all keep the rows' selected flags, the select-all state and the share count in step.
 * Both footer views are assigned in xrvListOtherSet, so it must run before initUi writes the share
 * label and before initListener attaches click handlers.
 */
package com.velrivik.devicelist.ui.sharedevice;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrivik.base.BaseListActivity;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.base.utils.TextViewUtils;
import com.velrivik.devicelist.adapter.ShareDeviceAdapter;
import com.velrivik.devicelist.entity.BindDeviceBean;
import com.velrivik.devicelist.vm.sharedevice.ShareDeviceVM;
import com.velrivik.tsmart.devicelist.R;

import java.util.List;

@SuppressWarnings("unchecked")
@Route(path = "/device_list/ActivityShareDeviceList")
public class ActivityShareDevice extends BaseListActivity<ShareDeviceVM,BindDeviceBean> {

	private TextView tvSelectAll,tvShare;
	/**
	 * True while batch-share mode is on; it decides whether a row tap toggles selection or opens
	 * the manager screen for that device.
	 */
	private boolean isCanSelected = false;

	@Override
	public BaseRvAdapter getListAdapter() {
		return new ShareDeviceAdapter(this,listData);
	}

	@Override
	protected void initUi() {
		super.initUi();
		setTitle(R.string.list_share_device);
		setRight2Text(getResources().getString(R.string.list_text_patch_share));
		setRight2Image(0);
		// The share label starts at a count of 0 because no row is selected yet.
		tvShare.setText(String.format(getString(R.string.device_text_for_share),0));
	}

	@Override
	protected void initData() {
		// Posting defers the refresh until queued work on the list view has run, instead of
		// starting it in the middle of setup.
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
		TextView emptyText = emptyView.findViewById(R.id.text_not_device);
		emptyText.setText(R.string.list_not_add_device);
		// The whole device list comes in one load, so paging is off.
		setCanLoadMore(false);
		View rootView = getLayoutInflater().inflate(R.layout.device_list_footer_for_share_device,null);
		addContentFooter(rootView);
		// Stays hidden until batch mode is switched on in onSwitchPatchShare.
		flContentFooter.setVisibility(View.GONE);
		tvSelectAll = rootView.findViewById(R.id.tv_select_all_text_for_share_footer);
		tvShare = rootView.findViewById(R.id.tv_share_text_for_share_footer);
	}

	@Override
	protected void initListener() {
		super.initListener();
		tvSelectAll.setOnClickListener(this);
		tvShare.setOnClickListener(this);
		tvRight2.setOnClickListener(this);
		listAdapter.setOnRvItemClickListener(new BaseRvAdapter.OnRvItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if(!isCanSelected){
					Intent intent = new Intent(ActivityShareDevice.this,ActivityShareManager.class);
					// ActivityShareManager reads the "deviceUid" extra and passes it to its view
					// model.
					intent.putExtra("deviceUid",listData.get(position).getGatewayUid());
					startActivity(intent);
				}else {
					BindDeviceBean bindDeviceBean = listData.get(position);
					bindDeviceBean.setSelected(!bindDeviceBean.isSelected());
					listAdapter.notifyDataSetChanged();
					// Both flags start true and only ever get cleared. With 3 rows and 1 selected,
					// both end false, the count is 1, share is enabled and the label shows 1.
					boolean isAllSelected = true;
					boolean isAllNotSelected = true;
					int selectedCount = 0;
					for (BindDeviceBean deviceBean:listData) {
						if (deviceBean.isSelected()){
							isAllSelected &= true;
							isAllNotSelected &= false;
							selectedCount++;
						}else {
							isAllSelected &= false;
							isAllNotSelected &= true;
						}
					}
					// Select-all stays marked only while every row is selected.
					tvSelectAll.setSelected(isAllSelected);
					// When no row is selected, share is disabled so an empty UID list can't be
					// sent.
					if(isAllNotSelected){
						tvSelectAll.setSelected(false);
						tvShare.setEnabled(false);
					} else {
						tvShare.setEnabled(true);
					}
					// Reads back the selected state set just above, so the label matches the mark.
					tvSelectAll.setText(tvSelectAll.isSelected()?R.string.device_text_for_unselect_all:R.string.device_text_for_select_all);
					tvShare.setText(String.format(getString(R.string.device_text_for_share),selectedCount));
				}
			}
		});
		vm.getListData().observe(this, new Observer<List<BindDeviceBean>>() {
			@Override
			public void onChanged(@Nullable List<BindDeviceBean> bindDeviceBeans) {
				// A null or empty list disables all three controls, so batch mode and share can't
				// be started with nothing to share. Share waits for a selected row either way.
				if (bindDeviceBeans!=null&&!bindDeviceBeans.isEmpty()){
					tvSelectAll.setEnabled(true);
					tvShare.setEnabled(false);
					tvRight2.setEnabled(true);
				}else {
					tvSelectAll.setEnabled(false);
					tvShare.setEnabled(false);
					tvRight2.setEnabled(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == tvRight2){
			if (!isCanSelected){
				// The button label switches between the complete and batch-share texts to match
				// the new mode.
				isCanSelected = true;
				tvRight2.setText(getString(R.string.list_text_complete));
			} else{
				isCanSelected = false;
				tvRight2.setText(getString(R.string.list_text_patch_share));
			}
			onSwitchPatchShare(isCanSelected);
		}
		if (v== tvSelectAll){
			// Select-all works as a toggle. It sets or clears every row in one pass, so the count
			// below can only be the list size or 0.
			if (tvSelectAll.isSelected()){
				for (BindDeviceBean deviceBean : listData) {
					deviceBean.setSelected(false);
				}
				listAdapter.notifyDataSetChanged();
				tvShare.setEnabled(false);
				tvSelectAll.setSelected(false);
			}else {
				for (BindDeviceBean deviceBean : listData) {
					deviceBean.setSelected(true);
				}
				listAdapter.notifyDataSetChanged();
				tvShare.setEnabled(true);
				tvSelectAll.setSelected(true);
			}
			tvSelectAll.setText(tvSelectAll.isSelected()?R.string.device_text_for_unselect_all:R.string.device_text_for_select_all);
			tvShare.setText(String.format(getString(R.string.device_text_for_share),tvSelectAll.isSelected()?listData.size():0));
		} else if (v == tvShare){
			StringBuffer stringBuffer = new StringBuffer();
			// count tracks how many UIDs have been appended, so a comma goes before every UID but
			// the first. For example, selected rows "a" and "c" give "a,c".
			for (int i = 0, count = 0; i < listData.size(); i++) {
				if (listData.get(i).isSelected()) {
					if (count++ != 0) {
						stringBuffer.append(",");
					}
					stringBuffer.append(listData.get(i).getGatewayUid());
				}
			}
			Intent intent = new Intent(this,ActivityForAddShare.class);
			// ActivityShareManager sends a single UID under this same key.
			intent.putExtra("SHARE_DEVICE_UIDS",stringBuffer.toString());
			startActivity(intent);
		}
		TextViewUtils.editTextWithDelBtnHandle(new EditText(this), new ImageView(this), new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Copies the mode into every bean and shows or hides the footer, then redraws all rows. Rows
	 * keep their selected flags when batch mode is switched off.
	 */
	public void onSwitchPatchShare(boolean isCanSelected){
		this.isCanSelected = isCanSelected;
		for (BindDeviceBean deviceBean:listData) {
			deviceBean.setCanSelected(this.isCanSelected);
		}
		if (this.isCanSelected){
			flContentFooter.setVisibility(View.VISIBLE);
		}else {
			flContentFooter.setVisibility(View.GONE);
		}
		listAdapter.notifyDataSetChanged();
	}
}
