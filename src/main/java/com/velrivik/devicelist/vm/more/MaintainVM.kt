/*
 * Pages through repair points for a device inside a region given as three ids, and supplies region
 * lists to an address selector. getRepairPoint stores the device and region ids so that
 * loadListData, which the paging base class calls with a page index, can request later pages with
 * the same filter. getRepairPoint must run before loadListData, or the lateinit fields throw.
 * getRegionInfo fetches the child regions of parentId and wraps them as ISelectAble items for the
 * receiver.
 */
package com.velrivik.devicelist.vm.more

import com.velrivik.base.BaseListViewModel
import com.velrivik.base.HttpPageUICallback
import com.velrivik.base.HttpUICallback
import com.velrivik.base.view.addressselector.DataProvider
import com.velrivik.base.view.addressselector.ISelectAble
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.cloud.entity.MaintainEntity
import com.velrivik.tsmart.cloud.entity.RegionInfo
import com.velrivik.tsmart.interfaces.TSmartApi

class MaintainVM: BaseListViewModel<MaintainEntity>() {
    private lateinit var mDeviceId: String
    private lateinit var mRegionIdList: ArrayList<String>
    fun getRepairPoint(mDeviceId: String, mRegionIdList: ArrayList<String>, pageNum: Int) {
        this.mDeviceId = mDeviceId
        this.mRegionIdList = mRegionIdList
        // mRegionIdList needs at least three entries, used in order as the three region levels; a
        // shorter list throws IndexOutOfBoundsException.
        TSmartApi.TSmartUser()?.getRepairPointList(mDeviceId, mRegionIdList[0], mRegionIdList[1], mRegionIdList[2],pageNum,pageSize, object : HttpPageUICallback<MaintainEntity>(listData) {})
    }

    fun getRegionInfo(parentId: Int, receiver: DataProvider.DataReceiver) {
        TSmartApi.TSmartUser()?.getRegion(parentId, object : HttpUICallback<ArrayList<RegionInfo>>() {
            override fun onSuccess(iTask: IHttpBaseTask, data: ArrayList<RegionInfo>) {
                super.onSuccess(iTask, data)
                // On success the receiver is answered even when no regions come back, with an
                // empty list.
                if (data.size > 0) {
                    receiver.send(getDatas(data))
                } else {
                    receiver.send(ArrayList<ISelectAble>())
                }
            }
        })
    }

    override fun loadListData(pageIndex: Int) {
        super.loadListData(pageIndex)
        getRepairPoint(mDeviceId, mRegionIdList, pageIndex)
    }

    private fun getDatas(list: ArrayList<RegionInfo>?): ArrayList<ISelectAble> {
        if (list == null || list.size <= 0) {
            return ArrayList()
        }
        val size = list.size
        val result = ArrayList<ISelectAble>(size)
        for (j in 0 until size) {
            // Each item reads its region from the list when queried
            result.add(object : ISelectAble {
                override fun getName(): String {
                    return list[j].name
                }

                override fun getId(): Int {
                    return list[j].id
                }

                // Returns the item itself rather than the RegionInfo behind it.
                override fun getArg(): Any {
                    return this
                }
            })
        }
        return result
    }
}
