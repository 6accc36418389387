package com.velrivik.tsmart.interfaces;

import android.app.Application;

import com.velrivik.tsmart.tcp.TSmartLocalManager;
import com.velrivik.tsmart.tcp.db.DaoManager;

/**
 * Entry of the local (TCP) part of the SDK: the AP Wi-Fi database and the local device manager.
 */
public class TSmartTcp {

    /**
     * Created on first getTSmartAP call and kept for the life of the process. release does not
     * clear it.
     */
    private static TSmartLocalManager localManager;

    public static void init(Application application) {
        // Call this before anything uses the local database. Later calls leave the open database
        // as it is.
        DaoManager.getInstance().init(application);
    }

    public static synchronized ITSmartLocalManager getTSmartAP() {
        if (localManager == null) {
            localManager = new TSmartLocalManager();
        }
        return localManager;
    }

    /**
     * 断开所有本地设备; 管理器保留, 之后仍可连接(TBTcp 在 release 后会再次 init).
     */
    public static synchronized void release() {
        if (localManager != null) {
            localManager.release();
        }
    }
}
