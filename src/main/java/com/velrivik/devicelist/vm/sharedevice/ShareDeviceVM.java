/*
 * Fills the share screen's device list with the current account's devices in one request, passing
 * listData to the callback.
 */
package com.velrivik.devicelist.vm.sharedevice;

import com.velrivik.base.BaseListViewModel;
import com.velrivik.base.HttpUICallback;
import com.velrivik.devicelist.entity.BindDeviceBean;
import com.velrivik.tsmart.interfaces.HttpFormatCallback;
import com.velrivik.tsmart.interfaces.TSmartApi;

import java.util.List;

//分享设备列表
public class ShareDeviceVM extends BaseListViewModel<BindDeviceBean> {
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void loadListData(int type) {
        // The type argument only reaches the base class; findMyDevices is called with null and no
        // page, so every load issues the same request whatever type is given.
        super.loadListData(type);
        // 我的设备：云端的行带着分享列表读的字段（gatewayUid、shared、picture），直接解析成 BindDeviceBean
        TSmartApi.TSmartDevice().findMyDevices(null,
                (HttpFormatCallback) new HttpUICallback<List<BindDeviceBean>>(listData) {
                });
    }
}
