/*
 * Exposes IRobotMapView to React Native as the native component RNMap. JS props set the colors and
 * the scale, JS commands switch point setting or trigger location, and taps on the view return as
 * onClearLocationChange events. Props, commands and event emitters act on the view passed to them.
 * The plain helper methods at the end act on customView, which is the view createViewInstance made
 * last.
 */
package com.velrivik.lib.rn.react

import android.graphics.Color

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.velrivik.lib.rn.roombaview.CustomView
import com.velrivik.lib.rn.roombaview.IRobotMapView
import com.velrivik.lib.rn.roombaview.OnClearLocationChange
import com.velrivik.lib.rn.roombaview.entity.PathBean
import com.velrivik.lib.rn.utils.Utils

class RNMap : SimpleViewManager<IRobotMapView>() {

    /**
     * Holds only the view created most recently, so when several RNMap views exist, the helper
     * methods reach only the newest one.
     */
    private lateinit var customView: IRobotMapView
    private lateinit var mContext: ThemedReactContext
    override fun getName(): String {
        return "RNMap"
    }

    /**
     * Commands act on root, the view they are dispatched to.
     */
    override fun receiveCommand(
        root: IRobotMapView,
        commandId: Int,
        args: ReadableArray?
    ) {
        super.receiveCommand(root, commandId, args)
        // Ids match getCommandsMap: 1 (globalSweep) and 3 (charging) turn point setting off, 2
        // (fixedClear) turns it on, and 5 (location) calls clickLocation. Ids with no branch, such
        // as 4, pass through with no effect.
        when (commandId) {
            1 -> root.setIsPointSetting(false)
            2 -> root.setIsPointSetting(true)
            3 -> root.setIsPointSetting(false)
            4 -> {
            }
            5 -> root.clickLocation()
        }
    }

    override fun getCommandsMap(): MutableMap<String, Int> {
        // MapBuilder.of takes keys and values in turn. These names are what JS dispatches, so
        // renaming one here needs the same change on the JS side.
        return MapBuilder.of(
            "globalSweep",
            1,
            "fixedClear",
            2,
            "charging",
            3,
            "attractionSwitch",
            4,
            "location",
            5
        )
    }


    override fun createViewInstance(reactContext: ThemedReactContext): IRobotMapView {
        this.mContext = reactContext
        // Keeps the created view for the helper calls below; those fail before any view is
        // created.
        customView = IRobotMapView(mContext)
        return customView
    }

    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> {
        // Registers onClearLocationChange as a bubbling event whose JS prop is also
        // onClearLocationChange. The receiveEvent call in addEventEmitters must use this same
        // name.
        return MapBuilder.builder<String, Any>()
            .put(
                "onClearLocationChange",
                MapBuilder.of(
                    "phasedRegistrationNames",
                    MapBuilder.of("bubbled", "onClearLocationChange")
                )
            )
            .build()
    }

    override fun addEventEmitters(reactContext: ThemedReactContext, view: IRobotMapView) {
        super.addEventEmitters(reactContext, view)
        // The listener is attached to the view argument, and events carry that view's id.
        view.onClearLocationChange(object : OnClearLocationChange {
            override fun getDownPoint(x: Float, y: Float) {
                // The Float from Utils.getFloat(x, y) is widened to a double and sent under the
                // key location.
                val location = Utils.getFloat(x, y)
                val eventData: WritableMap = Arguments.createMap()
                eventData.putDouble("location", (location).toDouble())
                reactContext.getJSModule(RCTEventEmitter::class.java)
                    .receiveEvent(view.id, "onClearLocationChange", eventData)
            }
        })
    }

    @ReactProp(name = "pathColor")
    fun setPathColor(customView: IRobotMapView, color: String) {
        // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a known color name, and
        // throws IllegalArgumentException for anything else. The other color props parse their
        // strings the same way.
        customView.setPathColor(Color.parseColor(color))
    }

    @ReactProp(name = "cleanedColor")
    fun setCleanedColor(customView: IRobotMapView, color: String) {
        customView.setCleanedColor(Color.parseColor(color))
    }

    @ReactProp(name = "unCleanColor")
    fun setuncleanedColor(customView: IRobotMapView, color: String) {
        customView.setUnCleanColor(Color.parseColor(color))
    }

    @ReactProp(name = "obstacleColor")
    fun setObstacleColor(customView: IRobotMapView, color: String) {
        customView.setObstacleColor(Color.parseColor(color))
    }

    @ReactProp(name = "mapScale")
    fun setMapScale(customView: IRobotMapView, scale: Float) {
        customView.setScale(scale)
    }

    /**
     * Unlike the helper methods below, this acts on the view passed in, not on customView.
     */
    fun recycleView(customView: CustomView) {
        customView.recycleView()
    }

    fun initPaths(mapData: Map<Int, Any>) {
        customView.initPaths(mapData)
    }

    fun updatePath(pathList: List<PathBean>) {
        customView.updatePath(pathList)
    }

    fun updateMap(srcArr: ByteArray) {
        customView.updateMap(srcArr)
    }
}
