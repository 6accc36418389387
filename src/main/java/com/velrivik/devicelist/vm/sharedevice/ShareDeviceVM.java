package com.velrivik.devicelist.vm.sharedevice;

import com.velrivik.base.BaseListViewModel;
import com.velrivik.devicelist.entity.BindDeviceBean;

import java.util.ArrayList;
import java.util.List;

//分享设备列表
public class ShareDeviceVM extends BaseListViewModel<BindDeviceBean> {
    @Override
    public void loadListData(int type) {
        // Runs the base list loading first, then posts five placeholder beans that replace
        // whatever it produced.
        super.loadListData(type);
        List<BindDeviceBean>list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            BindDeviceBean bean = new BindDeviceBean();
            bean.setDeviceName("device:"+i);
            list.add(bean);
        }
        // Posts device:0 to device:4 regardless of type.
        listData.postValue(list);
    }
}
