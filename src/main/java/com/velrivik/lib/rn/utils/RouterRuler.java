/*
 * Opens app screens through ARouter by route path. init registers the routes, optionally turns on
 * ARouter debug and logging, and then initializes ARouter; it must run before any navigation. Each
 * start helper packs its arguments into a Bundle under fixed keys and calls startActivity, which
 * navigates with a callback. That callback finishes the calling Activity on arrival when isFinish
 * is true. Access goes through a lazily created singleton.
 */
package com.velrivik.lib.rn.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouterRuler {
    //more 界面
    public final static String ROUTER_PATH_MORE_ACTIVITY = "/device_list/ActivityMore";

    //定时 界面
    public final static String ROUTER_PATH_TIMING_LIST_ACTIVITY = "/device_list/TimingListActivity";


    //hrt表盘623 界面
    public final static String ROUTER_PATH_THERMOSTAT623_ACTIVITY = "/thermostat/ActivityThermostatHRT623";



    //设备列表 详情
    public final static String ROUTER_PATH_DEVICE_DETAIL_ACTIVITY = "/rn/RNPageActivity";

    //填写隐私信息界面
    public final static String ROUTER_PATH_PERSONAL_INFORMATION_ACTIVITY = "/toilet/ActivityForPersonalInfo";
    //健康数据
    public final static String ROUTER_PATH_HEALTH_DATA_ACTIVITY = "/toilet/ActivityForHealthData";
    //测量倒计时
    public final static String ROUTER_PATH_MEASURE_COUNT_DOWN_ACTIVITY = "/toilet/ActivityForMeasureCountDown";



    private static RouterRuler sRouterRuler;


    /**
     * The debug switches are set before ARouter.init so that they take effect during
     * initialization.
     */
    public void init(Application application,boolean isDebug){
        if (isDebug){
            ARouter.openDebug();
            ARouter.openLog();
        }
        // 路由表要在 init 查找拦截器服务之前登记，见 ARouterRegister
        ARouterRegister.registerAll();
        ARouter.init(application);
    }


    private RouterRuler() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check under the class
     * lock stops two threads that both saw null from creating two instances.
     */
    public static RouterRuler getInstance(){
        if (sRouterRuler == null){
            synchronized (RouterRuler.class){
                if (sRouterRuler == null){
                    sRouterRuler = new RouterRuler();
                }
            }
        }

        return sRouterRuler;
    }

    /**
     * navigation returns Object; if the route does not resolve to a Fragment, the cast throws
     * ClassCastException.
     */
    public Fragment getFragmentByUrl(String pathUrl){
        return (Fragment) ARouter.getInstance().build(pathUrl).navigation();
    }


    public void startMoreActivity(Context context,String deviceId,Boolean isDemo) {

        Bundle bundle = new Bundle();
        // The keys "deviceId" and "demo" must match the names the target screen reads.
        bundle.putString( "deviceId",deviceId);
        // putBoolean takes a primitive, so a null isDemo is auto-unboxed and throws
        // NullPointerException here; the same applies to startTimingListActivity.
        bundle.putBoolean( "demo",isDemo);

        // Every helper here passes isFinish false, so the calling screen stays on the back stack.
        startActivity(context,ROUTER_PATH_MORE_ACTIVITY,bundle,false);
    }


    public void startTimingListActivity(Context context,String deviceId,String productId,Boolean isDemo) {

        Bundle bundle = new Bundle();
        bundle.putString( "deviceId",deviceId);
        bundle.putString( "productId",productId);
        bundle.putBoolean( "demo",isDemo);

        startActivity(context,ROUTER_PATH_TIMING_LIST_ACTIVITY,bundle,false);
    }


    public void startThermostat623Activity(Context context,String deviceId) {
        Bundle bundle = new Bundle();
        bundle.putString( "deviceId",deviceId);

        startActivity(context,ROUTER_PATH_THERMOSTAT623_ACTIVITY,bundle,false);
    }



    public void startToPersonalInfoActivity(Context context,String deviceId,int finishSkip) {

        Bundle bundle = new Bundle();
        bundle.putString( "deviceId",deviceId);
        // The extra is stored under "finishSkipPage", not under the parameter name.
        bundle.putInt( "finishSkipPage",finishSkip);

        startActivity(context,ROUTER_PATH_PERSONAL_INFORMATION_ACTIVITY,bundle,false);
    }

    public void startToHealthDataActivity(Context context,String deviceId) {

        Bundle bundle = new Bundle();
        bundle.putString( "deviceId",deviceId);

        startActivity(context,ROUTER_PATH_HEALTH_DATA_ACTIVITY,bundle,false);
    }


    public void startToMeasureCountDownActivity(Context context,String deviceId) {

        Bundle bundle = new Bundle();
        bundle.putString( "deviceId",deviceId);

        startActivity(context,ROUTER_PATH_MEASURE_COUNT_DOWN_ACTIVITY,bundle,false);
    }








    /**
     * Only onArrival does anything. When a route is lost or interrupted, nothing happens and the
     * caller gets no signal.
     */
    public void startActivity(Context context,String path, Bundle bundle,boolean isFinish){
        ARouter.getInstance()
                .build(path)
                .with(bundle)
                .navigation(context, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {

                    }

                    @Override
                    public void onLost(Postcard postcard) {

                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        if (isFinish){
                            // Only an Activity context is finished; an Application or other
                            // non-Activity context is left alone.
                            if (context!=null&&context instanceof Activity){
                                ((Activity) context).finish();
                            }
                        }

                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                    }
                });
    }

    /**
     * Passing requestCode makes ARouter start the target for a result, so the answer comes back to
     * the given activity's onActivityResult.
     */
    public void startActivityForResult(Activity activity, int requestCode,String path, Bundle bundle,boolean isFinish){
        ARouter.getInstance()
                .build(path)
                .with(bundle)
                .navigation(activity, requestCode, new NavigationCallback(){
                    @Override
                    public void onFound(Postcard postcard) {

                    }

                    @Override
                    public void onLost(Postcard postcard) {

                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        if (isFinish){
                            // activity is already typed as Activity, so this test only filters out
                            // null.
                            if (activity!=null&&activity instanceof Activity){
                                activity.finish();
                            }
                        }

                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                    }
                });
    }
}
