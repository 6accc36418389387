/*
 * Stores and looks up saved Wi-Fi connection records, keyed by BSSID, in the local database
 * reached through DaoManager's session.
 */
package com.velrivik.setupnet.utils;

import com.velrivik.tsmart.tcp.db.DaoManager;
import com.velrivik.tsmart.tcp.entity.ApWifiInfo;
import com.velrivik.tsmart.tcp.entity.ApWifiInfoDao;

import java.util.ArrayList;
import java.util.List;

public class ApWifiInfoUtils {
    /**
     * 根据bssid 获取 wifi信息
     *
     */
    public static List<ApWifiInfo> getApWifiInfoByBssid(String bssid) {
        return DaoManager.getInstance().getDaoSession().queryBuilder(ApWifiInfo.class).
                where(ApWifiInfoDao.Properties.Bssid.eq(bssid)).list();
    }

    /**
     * 插入wifi连接信息
     */
    public static void insertOrReplace(ApWifiInfo apWifiInfo) {
        // A null record is ignored rather than passed to the session.
        if (apWifiInfo != null) {
            DaoManager.getInstance().getDaoSession().insertOrReplace(apWifiInfo);
        }
    }

    /**
     * 根据bssid 从数据库获取wifi连接密码
     *
     * @param bssid wifi mac地址
     */
    public static String getWifiInfoPwd(String bssid) {
        List<ApWifiInfo> apWifiInfos = getApWifiInfoByBssid(bssid);
        // With several matches, the password of the first row the query returns is used; with
        // none, an empty string is returned.
        if (apWifiInfos.size() > 0) {
            return apWifiInfos.get(0).getPwd();
        }
        return "";
    }

    public static List<ApWifiInfo> getAllApWifiInfo() {
        List<ApWifiInfo> apWifiInfos = null;
        try {
            // Newest records come first, ordered by SaveTime descending.
            apWifiInfos =
                    DaoManager.getInstance().getDaoSession().queryBuilder(ApWifiInfo.class).orderDesc(ApWifiInfoDao.Properties.SaveTime).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Query failures are printed and swallowed, so callers always get a list, which is empty
        // when nothing could be read.
        if (apWifiInfos == null) {
            apWifiInfos = new ArrayList<ApWifiInfo>();
        }
        return apWifiInfos;
    }
}
