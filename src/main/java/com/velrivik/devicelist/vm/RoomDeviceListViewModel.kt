/*
 * Loads the devices of a whole family or of one room and posts them to inRoomLiveData. init must
 * run first, and loadListData then picks the request from the room's name. When isHidun is true,
 * which is its starting value, both results are regrouped by sortDeviceList, and the whole-family
 * list also gets two placeholder devices at its end. Each success callback dismisses the loading
 * dialog after posting.
 */
package com.velrivik.devicelist.vm

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpPageUICallback
import com.velrivik.base.utils.DialogUtil
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity
import com.velrivik.tsmart.cloud.entity.TBDevice
import com.velrivik.tsmart.interfaces.TSmartApi

class RoomDeviceListViewModel : BaseViewModel() {
    private lateinit var mFamilyEntity: FamilyEntity
    private lateinit var mFamilyRoomEntity: FamilyRoomEntity
    val inRoomLiveData = MutableLiveData<List<TBDevice>>()
    /**
     * When false, both callbacks post the server list as it came, with no regrouping and no
     * placeholders.
     */
    private var isHidun=true

    /**
     * Must be called before loadListData, because both lateinit fields are read there and would
     * throw if unset.
     */
    fun init(family: FamilyEntity, room: FamilyRoomEntity) {
        mFamilyEntity = family
        mFamilyRoomEntity = room
    }

    /**
     * 加载设备列表
     * 需要判断当前列表是全部设备还是房间设备；如果是全部设备则调用获取家庭设备列表接口，如果是房间设备则调用获取房间设备列表的接口。
     */
    fun loadListData(context: Context) {
        // A room whose name equals the localized "all devices" text takes the whole-family
        // request.
        if (mFamilyRoomEntity.roomName == context.getString(com.velrivik.tsmart.devicelist.R.string.device_list_room_tab_all_devices)) {
            getFamilyDeviceList(context)
        } else {
            loadInRoomDevice()
        }
    }

    private fun getFamilyDeviceList(context: Context) {
        TSmartApi.TSmartDevice()?.getFamilyDeviceList(mFamilyEntity.id, null, null, object : HttpPageUICallback<TBDevice>(inRoomLiveData) {
            @RequiresApi(Build.VERSION_CODES.N)
            override fun onSuccess(iHttpBaseTask: IHttpBaseTask?, totalData: Int, data: MutableList<TBDevice>) {
                if (!isHidun) { inRoomLiveData?.postValue(data) } else {
                    // 当前列表是全部设备的列表，加载设备列表后添加两个空白设备
                    val list = sortDeviceList(data)
                    // These placeholders have empty deviceId and gatewayUid and differ only by
                    // productId and name; they are added after sorting, so they always come last.
                    val deviceXF=TBDevice.newTBDevice()
                    deviceXF.productId="haidunxinfeng"
                    deviceXF.deviceId=""
                    deviceXF.gatewayUid=""
                    deviceXF.deviceName=context.resources.getString(com.velrivik.tsmart.devicelist.R.string.device_list_new_device_xinfeng)
                    val deviceJS=TBDevice.newTBDevice()
                    deviceJS.productId="haidunjingshui"
                    deviceJS.deviceId=""
                    deviceJS.gatewayUid=""
                    deviceJS.deviceName=context.resources.getString(com.velrivik.tsmart.devicelist.R.string.device_list_new_device_jingshui)
                    list.add(deviceXF)
                    list.add(deviceJS)
                    inRoomLiveData?.postValue(list)
                }
                DialogUtil.dismissLoading()
            }
        })
    }

    /**
     * 按设备uid进行分组，每组中deviceType为0的设备排在前面
     */
    fun sortDeviceList(data: MutableList<TBDevice>): ArrayList<TBDevice> {
        // LinkedHashMap keeps groups in the order each deviceUid first appears. For example,
        // A(type 1), B(type 0), A(type 0) gives groups A=[A1, A0] and B=[B0], and the output is
        // A0, A1, B0.
        val map = LinkedHashMap<String, ArrayList<TBDevice>>()
        data.forEach {
            if (map[it.deviceUid] != null) {
                map[it.deviceUid]?.add(it)
                return@forEach
            }
            val list = ArrayList<TBDevice>()
            list.add(it)
            map[it.deviceUid] = list
        }
        val list = ArrayList<TBDevice>()

        val iterator = map.iterator()
        while (iterator.hasNext()) {
            val value = iterator.next().value
            value?.let {
                val childList = ArrayList<TBDevice>()
                var gIterator = value.iterator()
                while (gIterator.hasNext()) {
                    val g = gIterator.next()
                    if (g.deviceType == 0) {
                        // Type-0 devices are moved out of the group in their original order, and
                        // the rest follow in theirs. This empties the group lists but leaves the
                        // input list unchanged.
                        gIterator.remove()
                        childList.add(g)
                    }
                }
                childList.addAll(value)
                list.addAll(childList)
            }
        }
        return list
    }

    private fun loadInRoomDevice() {
        // Passes the room id and true here, whereas the family request passes null for both; no
        // placeholders are added on this path.
        TSmartApi.TSmartDevice()?.getFamilyDeviceList(mFamilyEntity.id, mFamilyRoomEntity.id, true, object : HttpPageUICallback<TBDevice>(inRoomLiveData) {
            override fun onSuccess(iHttpBaseTask: IHttpBaseTask?, totalData: Int, data: MutableList<TBDevice>) {
                if(!isHidun){inRoomLiveData?.postValue(data)}else{
                    inRoomLiveData?.postValue(sortDeviceList(data))
                }
                DialogUtil.dismissLoading()
            }
        })
    }
}
