package com.velrivik.devicelist.vm

import androidx.lifecycle.MutableLiveData
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpPageUICallback
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.lib.itv.DataTypeEnum
import com.velrivik.lib.itv.TBAttribute
import com.velrivik.tsmart.cloud.entity.DataPointEntity
import com.velrivik.tsmart.cloud.entity.TBAttributeRec
import com.velrivik.tsmart.cloud.entity.TBDevice
import com.velrivik.tsmart.interfaces.TSmartApi
import java.util.HashMap
import java.util.Observable
import java.util.Observer

class DynamicDeviceActivityVM : BaseViewModel(), Observer {
    private lateinit var mTbDevice: TBDevice
    private val mUIList = ArrayList<DataPointEntity>()
    val updateDataLiveData = MutableLiveData<List<DataPointEntity>>()

    fun init(productId: String) {
        mTbDevice = TBDevice.newTBDevice()
        mTbDevice.productId = productId
        initUI()
        // The observer is registered after the point list request starts, so a device update can
        // arrive while mUIList is still empty; its values are applied when the point list arrives.
        mTbDevice.addObserver(this)
    }

    private fun initUI() {
        showLoading(true)
        TSmartApi.TSmartDevice()?.appAllPointList(mTbDevice.productId, object : HttpPageUICallback<DataPointEntity>() {
            override fun onSuccess(iHttpBaseTask: IHttpBaseTask?, totalData: Int, data: MutableList<DataPointEntity>) {
                showLoading(false)
                // Only points with readType 0 and taskSwitch 1 are shown; dataValue is cleared so
                // no value appears until the device reports one (values it reported before this
                // reply are applied below).
                val list = data.filter { it.readType == 0 && it.taskSwitch == 1 }.toMutableList()
                list.forEach {
                    if (it.dataPointEnums.size > 1) it.dataPointEnums.sortBy { data-> data.enumIndex }
                    it.dataValue = null
                }
                // Puts higher flag values first and breaks ties by ascending pointIndex, e.g.
                // flags 0 and 2 give the flag 2 point first.
                list.sortWith(compareBy({-it.flag}, {it.pointIndex}))
                mUIList.clear()
                mUIList.addAll(list)
                updateData()
            }
        })
    }

    private fun updateData() {
        mTbDevice.pointDataMap.forEach { pair ->
            for (data in mUIList) {
                // Only the first UI entry with a matching pointIndex receives the value; map
                // entries with no matching entry are ignored.
                if (data.pointIndex == pair.value.pointIndex) {
                    data.dataValue = pair.value.value
                    break
                }
            }
        }
        // The same mUIList instance is posted every time, so observers see in-place changes rather
        // than a new list.
        updateDataLiveData.postValue(mUIList)
    }

    override fun update(o: Observable?, arg: Any?) {
        updateData()
    }

    fun control(entity: DataPointEntity) {
        val tbAttributes = HashMap<String, TBAttribute>()
        var attributeKey = entity.pointAttribute
        // A null pointAttribute falls back to pointName as the attribute key.
        if (attributeKey == null) attributeKey = entity.pointName
        val tbAttribute = TBAttribute.newTBAttribute(entity.pointIndex, DataTypeEnum.getDataType(entity.dataType), entity.dataValue)
        tbAttributes[attributeKey] = tbAttribute
        mTbDevice.notifyDataPointUpdate(tbAttributes)
    }

    fun release() {
        // Guards against release() being called before init(), which would otherwise throw on the
        // uninitialized lateinit property.
        if (::mTbDevice.isInitialized) mTbDevice.deleteObserver(this)
    }
}
