/*
 * Loads a table of supported product types and fetches product categories from the cloud,
 * publishing each through LiveData. init parses a raw JSON resource on an IO coroutine into
 * supportedProducts and posts true to initResult when done. getProductList requests categories and
 * moves those whose typeName equals a fixed literal to the front before setting productListResult.
 * doProductFilter keeps only categories found in supportedProducts, trims their products with
 * isSupportedProduct and orders them the same way; it reads supportedProducts, so it sees an empty
 * map until init has filled it.
 */
package com.velrivik.setupnet.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.base.utils.DialogUtil
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.setupnet.entity.SupportedType
import com.velrivik.tsmart.cloud.entity.TBProduct
import com.velrivik.tsmart.cloud.entity.TBProductCategory
import com.velrivik.tsmart.interfaces.TSmartApi
import com.velrivik.tsmart.resource.R
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 添加设备页面
 */
class NetAddDeviceVM : BaseViewModel() {
    var initResult: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Keyed by getTypeName(); if the JSON repeats a type name, the later entry wins.
     */
    var supportedProducts: HashMap<String, SupportedType> = HashMap()
    var productListResult: MutableLiveData<List<TBProductCategory>> = MutableLiveData()

    fun init(context: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            val inputStream = context.resources.openRawResource(R.raw.supported_products)
            val reader = BufferedReader(InputStreamReader(inputStream))
            val listType = object : TypeToken<List<SupportedType>>() {}.type
            // use closes the reader, and with it the raw stream, even if Gson throws while
            // parsing.
            val supportedTypes = reader.use { Gson().fromJson<List<SupportedType>>(it, listType) }
            supportedTypes.forEach {
                supportedProducts[it.getTypeName()] = it
            }
            // postValue because this runs on an IO thread, not the main thread.
            initResult.postValue(true)
        }
    }


    fun getProductList() {
        // With a null TSmartDevice() no request is made and productListResult is never updated.
        TSmartApi.TSmartDevice()?.getProductList(object : HttpUICallback<List<TBProductCategory>>(productListResult) {
            override fun onSuccess(
                task: IHttpBaseTask,
                tempCategory: List<TBProductCategory>
            ) {
                // Two passes, matching entries first and then the rest, keep relative order: [A,
                // X, B] with X matching becomes [X, A, B].
                val orderedList = ArrayList<TBProductCategory>()
                tempCategory.forEach {
                    if (it.typeName == "壁挂炉") {
                        orderedList.add(it)
                    }
                }
                tempCategory.forEach {
                    if (it.typeName != "壁挂炉") {
                        orderedList.add(it)
                    }
                }
                // Each element falls into exactly one of the two passes, so the reordered list has
                // the same length as the input.
                if (orderedList.size == tempCategory.size) {
                    productListResult.value = orderedList
                } else {
                    productListResult.value = tempCategory
                }
                DialogUtil.dismissLoading()
            }
        })
    }

    private fun doProductFilter(list: List<TBProductCategory>) {
        GlobalScope.launch(Dispatchers.Main) {
            val tempCategory = ArrayList<TBProductCategory>()
            val job = GlobalScope.launch(Dispatchers.Main) {
                for (category in list) {
                    // A category whose type name is missing from supportedProducts is dropped
                    // entirely.
                    val categoryType = supportedProducts[category.getTypeName()]
                    categoryType?.let { it ->
                        val list = ArrayList<TBProduct>()
                        category.getProductList()?.forEach { prod ->
                            if (it.isSupportedProduct(prod)) {
                                list.add(prod)
                            }
                        }
                        // Overwrites the product list on the caller's own category object, so the
                        // input list's items are changed too.
                        category.productList = list
                        tempCategory.add(category)
                    }
                }
            }
            // Suspends until the inner filtering job has filled tempCategory, so the ordering
            // below sees the complete list.
            job.join()
            val orderedList = ArrayList<TBProductCategory>()
            tempCategory.forEach {
                if (it.typeName == "壁挂炉") {
                    orderedList.add(it)
                }
            }
            tempCategory.forEach {
                if (it.typeName != "壁挂炉") {
                    orderedList.add(it)
                }
            }
            if (orderedList.size == tempCategory.size) {
                productListResult.value = orderedList
            } else {
                productListResult.value = tempCategory
            }
            // The loading dialog is closed only after the filtered result is published.
            DialogUtil.dismissLoading()
        }
    }
}
