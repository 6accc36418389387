package com.velrivik.tsmart.cloud.db;

import android.app.Application;

import com.velrivik.tsmart.cloud.entity.DaoMaster;
import com.velrivik.tsmart.cloud.entity.DaoSession;

/**
 * Opens the SDK's cloud database once (TSmartApi.init) and hands out its session.
 */
public class DaoManager {
    private static final String DB_NAME = "tsmart_cloud.db";
    private static final DaoManager INSTANCE = new DaoManager();

    private DaoSession daoSession;

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(application, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
