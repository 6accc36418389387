/*
 * A message list whose loadListData ignores index and posts five MessageInfo items named
 * "device:0" to "device:4" to listData. deleteMessage only turns loading on, and nothing in this
 * class sets deleteResult.
 */
package com.velrivik.devicelist.vm;

import androidx.lifecycle.MutableLiveData;

import com.velrivik.base.BaseListViewModel;
import com.velrivik.tsmart.cloud.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterVM extends BaseListViewModel<MessageInfo> {
    private MutableLiveData<Integer> deleteResult=new MutableLiveData<>();

    public MutableLiveData<Integer> getDeleteResult() {
        return deleteResult;
    }

    @Override
    public void loadListData(int index) {
        List<MessageInfo> list=new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            MessageInfo messageInfo=new MessageInfo();
            messageInfo.setDeviceName("device:"+i);
            list.add(messageInfo);
        }
        listData.postValue(list);
    }

    public void deleteMessage(String messageId){
        showLoading(true);
    }
}
