/*
 * Registers this library's React Native native modules and view managers, and sends map and path
 * updates from the map module to the map view. createNativeModules builds five modules, returns
 * them to React Native and also keeps them in mModuleList. It then calls init on each, and release
 * later runs release on the same list. The package itself is the map module's callback, and it
 * expects createViewManagers to have set rnMap.
 */
package com.velrivik.lib.rn;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.velrivik.lib.rn.react.RNMap;
import com.velrivik.lib.rn.react.RNMapAndPathModule;
import com.velrivik.lib.rn.react.RNNetworkModule;
import com.velrivik.lib.rn.react.RNRootPage;
import com.velrivik.lib.rn.react.RNWheelPickerManager;
import com.velrivik.lib.rn.utils.Utils;
import com.velrivik.tsmart.interfaces.MapChangeCallback;
import com.velrivik.tsmart.utils.Base64Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RnPackages implements ReactPackage, MapChangeCallback {
    private List<IReactModule> mModuleList = new ArrayList<>();
    /**
     * Static, so other classes can reach the root page module through getRNRootPage. It is null
     * until createNativeModules runs and is replaced on each later run.
     */
    private static RNRootPage mRNRootPage;
    private RNMap rnMap;

    public RnPackages() {

    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        TBNative tbNative = new TBNative(reactContext);
        TBTcp tbTcp = new TBTcp(reactContext);
        mRNRootPage = new RNRootPage(reactContext);
        RNNetworkModule rnNetworkModule = new RNNetworkModule(reactContext);
        RNMapAndPathModule rnMapAndPathModule = new RNMapAndPathModule(reactContext);
        List<NativeModule> moduleList = new ArrayList<>();
        moduleList.add(tbNative);
        moduleList.add(tbTcp);
        moduleList.add(mRNRootPage);
        moduleList.add(rnNetworkModule);
        moduleList.add(rnMapAndPathModule);
        // Registers this package so that map and path changes reach onMapChange and onPathChange.
        rnMapAndPathModule.setMapDataCallback(this);

        // Entries are appended and never removed, so init and release act on every module added by
        // any call.
        mModuleList.add(tbNative);
        mModuleList.add(tbTcp);
        mModuleList.add(mRNRootPage);
        mModuleList.add(rnNetworkModule);
        mModuleList.add(rnMapAndPathModule);
        init(reactContext);
        return moduleList;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        rnMap = new RNMap();
        // The map view manager is kept in rnMap so that the map callbacks can push data into it.
        return Arrays.<ViewManager>asList(new RNWheelPickerManager(), rnMap);
    }

    public static RNRootPage getRNRootPage() {
        return mRNRootPage;
    }

    public void init(Context context) {
        for (IReactModule module : mModuleList) {
            module.init(context);
        }
    }

    public void release() {
        for (IReactModule module : mModuleList) {
            module.release();
        }
    }

    @Override
    public void onMapChange(String uid, String mapData) {
        // mapData arrives as Base64 text. It is decoded to bytes and converted by Utils.mapConvert
        // before the view is updated. Path data below follows the same steps through
        // getPathByteArray.
        rnMap.updateMap(Utils.mapConvert(Base64Util.decode(mapData)));
    }

    @Override
    public void onPathChange(String uid, String pathData) {
        rnMap.updatePath(Utils.getPathByteArray(Base64Util.decode(pathData)));
    }
}
