package com.velrivik.devicelist.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivik.devicelist.adapter.DeviceListAdapter;
import com.velrivik.devicelist.vm.RoomDeviceListViewModel;
import com.velrivik.base.BaseFragment;
import com.velrivik.lib.rn.utils.RouterRuler;
import com.velrivik.tsmart.cloud.entity.FamilyEntity;
import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity;
import com.velrivik.tsmart.cloud.entity.TBDevice;
import com.velrivik.tsmart.devicelist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the home: all of a family's devices, or one room's; a tap opens the device's page.
 */
public class FragmentRoomDeviceList extends BaseFragment<RoomDeviceListViewModel> {
    private final List<TBDevice> mDevices = new ArrayList<>();
    private DeviceListAdapter mAdapter;
    private View mEmptyView;

    public static FragmentRoomDeviceList newInstance(FamilyEntity family, FamilyRoomEntity room) {
        Bundle args = new Bundle();
        args.putParcelable("family", family);
        args.putParcelable("room", room);
        FragmentRoomDeviceList fragment = new FragmentRoomDeviceList();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_list_fragment_room_device_list;
    }

    @Override
    protected void initUi() {
        titleBar.setVisibility(View.GONE);
        RecyclerView rv = rootView.findViewById(R.id.rv_room_device_list);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new DeviceListAdapter(requireContext(), mDevices);
        rv.setAdapter(mAdapter);
        mEmptyView = rootView.findViewById(R.id.text_not_device);
    }

    @Override
    protected void initData() {
        vm.init(requireArguments().getParcelable("family"), requireArguments().getParcelable("room"));
        vm.loadListData(requireContext());
    }

    @Override
    protected void initListener() {
        mAdapter.setOnRvItemClickListener((itemView, position) -> {
            TBDevice device = mDevices.get(position);
            // the two placeholders of the "all devices" tab are no device yet
            if (!TextUtils.isEmpty(device.getDeviceId())) {
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", device.getDeviceId());
                bundle.putString("productId", device.getProductId());
                RouterRuler.getInstance().startActivity(getContext(), RouterRuler.ROUTER_PATH_DEVICE_DETAIL_ACTIVITY, bundle, false);
            }
        });
    }

    @Override
    protected void initLiveData() {
        vm.getInRoomLiveData().observe(getViewLifecycleOwner(), devices -> {
            mDevices.clear();
            if (devices != null) {
                mDevices.addAll(devices);
            }
            mAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(mDevices.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
