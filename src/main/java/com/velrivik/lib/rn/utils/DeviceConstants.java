/*
 * Shared numeric codes and map settings for robot-cleaner screens, grouped into task commands,
 * device status and event codes, map data types, direction controls and request codes. Two
 * numbering families sit side by side: the plain codes and the R60-prefixed ones reuse the same
 * numbers with different meanings, so the device family decides which table applies. The map scale
 * and size values are public, non-final statics with static getters and setters. Any part of the
 * process can change them, and every later reader sees the change.
 */
package com.velrivik.lib.rn.utils;

public class DeviceConstants {

    public static String TAG = "Topband";
    /**
     * The MODE_ values are non-final, so any code can reassign them, and they cannot be used as
     * switch case labels because they are not compile-time constants.
     */
    public static int MODE_GLOBAL_CLEAN = 1;
    public static int MODE_POINT_CLEAN = 2;
    public static int MODE_CHARGE = 3;
    public static int MODE_REGION_CLEAN = 4;
    public static int MODE_AUTO_CLEAN = 5;
    public static int MODE_DESIGNATED_CLEAN = 6;
    public static int MODE_STOP_CLEAN = 0;

    /**
     * Commands come in start/pause/continue triples with consecutive numbers per task, for example
     * global 1-3, region 4-6, point 7-9 and back-charge 10-12.
     */
    public static final int GLOBAL_CLEAN_START = 1;
    public static final int GLOBAL_CLEAN_PAUSE = 2;
    public static final int GLOBAL_CLEAN_CONTINUE = 3;

    public static final int POINT_CLEAN_START = 7;
    public static final int POINT_CLEAN_PAUSE = 8;
    public static final int POINT_CLEAN_CONTINUE = 9;

    public static final int REGION_CLEAN_START = 4;
    public static final int REGION_CLEAN_PAUSE = 5;
    public static final int REGION_CLEAN_CONTINUE = 6;

    /**
     * PART_CLEAN and DESIGNATED_CLEAN use the same 13-15 values, so a received command number
     * alone does not tell these two apart.
     */
    public static final int PART_CLEAN_START = 13;
    public static final int PART_CLEAN_PAUSE = 14;
    public static final int PART_CLEAN_CONTINUE = 15;

    public static final int BACK_CHARGE_START = 10;
    public static final int BACK_CHARGE_PAUSE = 11;
    public static final int BACK_CHARGE_CONTINUE = 12;

    public static final int DESIGNATED_CLEAN_START = 13;
    public static final int DESIGNATED_CLEAN_PAUSE = 14;
    public static final int DESIGNATED_CLEAN_CONTINUE = 15;

    public static final int BOOKING_CLEAN_START = 16;
    public static final int BOOKING_CLEAN_PAUSE = 17;
    public static final int BOOKING_CLEAN_CONTINUE = 18;

    //设备状态
    public static final int DEVICE_STATUS_CHARGING = 1;//充电中
    public static final int DEVICE_STATUS_STANDBY = 2;//待机
    public static final int DEVICE_STATUS_DORMANT = 3;//休眠
    public static final int DEVICE_STATUS_CLEANING = 4;//清扫中
    public static final int DEVICE_STATUS_BACK_CHARGING = 5;//回充中
    public static final int DEVICE_STATUS_PAUSE = 6;//暂停

    /**
     * Zero is the no-event value for the event codes 1-8 below.
     */
    public static final int DEVICE_STATE_NULL = 0;

    public static final int DEVICE_STATE_START_ORDER_TASK = 1;
    public static final int DEVICE_STATE_FINISH_ORDER_TASK = 2;
    public static final int DEVICE_STATE_FINISH_GLOBLE_CLEAN = 3;//完成全局清扫
    public static final int DEVICE_STATE_FINISH_POINT_CLEAN = 4;//完成点清扫
    public static final int DEVICE_STATE_FINISH_REGION_CLEAN = 5;//完成区域清扫
    public static final int DEVICE_STATE_BACK_TO_START = 6;//回到起点
    public static final int DEVICE_STATE_RELOCATION_FAIL = 7;//重新定位失败
    public static final int DEVICE_STATE_TARGET_WRONG = 8;//目标点不可到达

    /**
     * R60 status numbering starts at 0 for standby, whereas DEVICE_STATUS_CHARGING above is 1. A
     * status of 1 therefore means cleaning on R60 but charging in the other table.
     */
    public static final int R60_DEVICE_STATUS_STANDBY = 0;//待机
    public static final int R60_DEVICE_STATUS_CLEANING = 1;//清扫中
    public static final int R60_DEVICE_STATUS_PUASE = 2;//暂停
    public static final int R60_DEVICE_STATUS_SLEEP = 3;//休眠
    public static final int R60_DEVICE_STATUS_CHARGE_BACK = 4;//回充中
    public static final int R60_DEVICE_STATUS_CHARGE = 5;//充电中
    public static final int R60_DEVICE_STATUS_FAULT = 6;//故障
    public static final int R60_DEVICE_STATUS_RFCONTRL = 7;//遥控
    public static final int R60_DEVICE_STATUS_SHUTDOWN = 8;//关机
    public static final int R60_DEVICE_STATUS_CHANRGE_BACK_PAUSE = 9;//回充暂停


    /**
     * Unlike the triples above, R60 uses one code per task and separate shared codes for pause and
     * continue, 6 and 7, plus 8 and 9 for charge pause and continue.
     */
    public static final int R60_GLOBAL_CLEAN = 1;
    public static final int R60_REGION_CLEAN = 2;
    public static final int R60_PART_CLEAN = 3;
    public static final int R60_POINT_CLEAN = 4;
    public static final int R60_CHARGE_CLEAN = 5;
    public static final int R60_PAUSE_CLEAN = 6;
    public static final int R60_CONTINUE_CLEAN = 7;
    public static final int R60_CHARGE_PAUSE = 8;
    public static final int R60_CHARGE_CONTINUE = 9;
    public static final int R60_DEVICE_FULL_CHARGE = 10;

    public static int REQUEST_UPDATE_CODE = 1;
    public static int REQUEST_ADD_REGION_CODE = 2;
    public static int REQUEST_ADD_WALL_CODE = 3;
    public static int REQUEST_ADD_FORBIDDEN_CODE = 3;

    public static final int R60_DEVICE_NULL = 0;

    // 地图数据 类型
    public static final int MAP_DATA_TYPE_REGION          = 0;
    public static final int MAP_DATA_TYPE_FORBIDDEN       = 1;
    public static final int MAP_DATA_TYPE_WALL            = 2;
    public static final int MAP_DATA_TYPE_ROBOT_LOCATION  = 3;
    public static final int MAP_DATA_TYPE_CHARGE_LOCATION = 4;

    // R60 地图数据 类型
    public static final int R60_MAP_DATA_TYPE_CHARGE_LOCATION = 0;
    public static final int R60_MAP_DATA_TYPE_MAP = 1;
    public static final int R60_MAP_DATA_TYPE_HAS_CHARGE = 2;


    /**
     * Direction values for manual movement; 0 means stop rather than a direction.
     */
    public static final int R60_CONTROL_STOP = 0;
    public static final int R60_CONTROL_UP = 1;
    public static final int R60_CONTROL_DOWN = 2;
    public static final int R60_CONTROL_LEFT = 3;
    public static final int R60_CONTROL_RIGHT = 4;

    /**
     * Both scale bounds can be changed through their setters, and nothing here keeps MIN_SCALE at
     * or below MAX_SCALE.
     */
    public static float MIN_SCALE = 2f;  // 最小缩放比例
    public static float MAX_SCALE = 15f;  // 最大缩放比例
    public static float MAP_RATIO = 1.04f;
    public static float MAP_WIDTH = 40;
    public static float MAP_HEIGHT = 40;
    public static int MAP_WIDTH_DP = 800;
    public static int MAP_HEIGHT_DP = 800;

    /**
     * Each getter and setter reads or writes the same public static field directly, without
     * synchronization, so direct field access and these methods always see the same value.
     */
    public static float getMinScale() {
        return MIN_SCALE;
    }

    public static void setMinScale(float minScale) {
        MIN_SCALE = minScale;
    }

    public static float getMaxScale() {
        return MAX_SCALE;
    }

    public static void setMaxScale(float maxScale) {
        MAX_SCALE = maxScale;
    }

    public static float getMapRatio() {
        return MAP_RATIO;
    }

    public static void setMapRatio(float mapRatio) {
        MAP_RATIO = mapRatio;
    }

    public static float getMapWidth() {
        return MAP_WIDTH;
    }

    public static void setMapWidth(float mapWidth) {
        MAP_WIDTH = mapWidth;
    }

    public static float getMapHeight() {
        return MAP_HEIGHT;
    }

    public static void setMapHeight(float mapHeight) {
        MAP_HEIGHT = mapHeight;
    }

    public static int getMapWidthDp() {
        return MAP_WIDTH_DP;
    }

    public static void setMapWidthDp(int mapWidthDp) {
        MAP_WIDTH_DP = mapWidthDp;
    }

    public static int getMapHeightDp() {
        return MAP_HEIGHT_DP;
    }

    public static void setMapHeightDp(int mapHeightDp) {
        MAP_HEIGHT_DP = mapHeightDp;
    }

    public static final int RESERVED = 0xFF;
}
