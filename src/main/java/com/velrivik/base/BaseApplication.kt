package com.velrivik.base

import android.app.Application
import android.content.Context

/**
 * 应用基类：保存全局 Context 和服务器环境类型；子类在 initCloud/releaseCloud 中初始化和释放 SDK，
 * onCreate 本身不调用 initCloud。
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // SPHelper and both HTTP callbacks read baseApp. SPHelper throws if it is called before
        // this line runs.
        baseApp = this
    }

    open fun initCloud() {
    }

    open fun releaseCloud() {
    }

    companion object {
        @JvmField
        var baseApp: Context? = null

        /** 服务器环境类型，由子类在 onCreate 中设置 */
        @JvmField
        var HOST_TYPE = 0
    }
}
