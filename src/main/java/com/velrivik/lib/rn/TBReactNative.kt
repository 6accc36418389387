/*
 * A process-wide holder for React Native settings: a base URL read once from TSmartEnvironment
 * when the object is first used, two mutable names, and an init hook that sets up RouterRuler.
 */
package com.velrivik.lib.rn

import android.app.Application

import com.velrivik.lib.rn.utils.RouterRuler
import com.velrivik.tsmart.interfaces.TSmartEnvironment

import java.io.File

object TBReactNative {

    var baseUrl: String = TSmartEnvironment.getDeviceURL() + File.separator

    /**
     * rn名称
     */
    var rnName: String = ""

    /**
     * rn产品名称
     */
    var rnProductName: String = ""


    fun init(application: Application, debug: Boolean) {
        RouterRuler.getInstance().init(application, debug)
    }
}
