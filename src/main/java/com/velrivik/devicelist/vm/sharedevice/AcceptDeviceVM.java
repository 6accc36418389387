package com.velrivik.devicelist.vm.sharedevice;

import androidx.lifecycle.MutableLiveData;

import com.velrivik.base.BaseListViewModel;
import com.velrivik.devicelist.entity.AcceptDeviceBean;

import java.util.ArrayList;
import java.util.List;

//接受别人分享的设备
public class AcceptDeviceVM extends BaseListViewModel<AcceptDeviceBean> {

    /**
     * Observers of this value are told which bean was accepted; nothing in this class posts to it
     * yet.
     */
    private MutableLiveData<AcceptDeviceBean> mAccept = new MutableLiveData<>();
    private MutableLiveData<AcceptDeviceBean> mRefuse = new MutableLiveData<>();

    public MutableLiveData<AcceptDeviceBean> getAccept() {
        return mAccept;
    }

    public MutableLiveData<AcceptDeviceBean> getRefuse() {
        return mRefuse;
    }

    @Override
    public void loadListData(int type) {
        // Builds five placeholder beans named device:0 to device:4 and ignores type.
        List<AcceptDeviceBean> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            AcceptDeviceBean bean = new AcceptDeviceBean();
            bean.setDeviceName("device:"+i);
            list.add(bean);
        }
        // postValue is used so the list can be delivered from any thread.
        listData.postValue(list);
    }

    public void accept(AcceptDeviceBean bean){
        // Shows the loading state only; nothing here hides it again.
        showLoading(true);
    }
    public void refuse(AcceptDeviceBean bean){
        showLoading(true);
    }
}
