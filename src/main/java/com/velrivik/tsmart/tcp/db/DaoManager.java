package com.velrivik.tsmart.tcp.db;

import android.content.Context;

import com.velrivik.tsmart.tcp.entity.DaoMaster;
import com.velrivik.tsmart.tcp.entity.DaoSession;

/**
 * The local database of the TCP part (saved AP Wi-Fi details), opened by TSmartTcp.init.
 */
public class DaoManager {

    private static final String DB_NAME = "tsmart_tcp.db";
    /**
     * Created eagerly. The session stays null until init runs.
     */
    private static final DaoManager instance = new DaoManager();
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        return instance;
    }

    /**
     * Only the first call opens the database.
     */
    public synchronized void init(Context context) {
        if (daoSession == null) {
            // Uses the application context so the open database holds no Activity.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    /**
     * Null before TSmartTcp.init.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
