package com.velrivik.tsmart.cloud.db;

import android.app.Application;

import com.velrivik.tsmart.cloud.entity.DaoSession;

/**
 * The SDK's entry to the cloud database (TSmartApi.init, DeviceListVM); the database is the one
 * GreenDaoHelper opens.
 */
public class DaoManager {
    private static final DaoManager INSTANCE = new DaoManager();

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Call once before getDaoSession, which hands out the write session from GreenDaoHelper, the
     * helper this sets up.
     */
    public void init(Application application) {
        GreenDaoHelper.init(application);
    }

    public DaoSession getDaoSession() {
        return GreenDaoHelper.getWriteDaoSession();
    }
}
