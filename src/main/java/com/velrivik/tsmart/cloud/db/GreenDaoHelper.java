/*
 * Keeps one process-wide greenDAO open helper for the database named in init, and builds two
 * DaoSessions over it on first use: one over the readable database and one over the writable
 * database. init must run before either getter, because both getters use devOpenHelper directly.
 * Each object is created once, behind a null check repeated inside a lock.
 */
package com.velrivik.tsmart.cloud.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velrivik.tsmart.cloud.entity.DaoMaster;
import com.velrivik.tsmart.cloud.entity.DaoSession;

public class GreenDaoHelper {
    @SuppressLint("StaticFieldLeak")
    private static DaoMaster.DevOpenHelper devOpenHelper;
    private static DaoSession readDaoSession;
    private static DaoSession writeDaoSession;

    /**
     * Only the first call's context is used. Later calls stop at the outer null check and never
     * build a second helper.
     */
    public static void init(Context context) {
        if (devOpenHelper == null) {
            synchronized (DaoMaster.DevOpenHelper.class) {
                if (devOpenHelper == null)
                    devOpenHelper = new DaoMaster.DevOpenHelper(context, "AweDb");
            }
        }
    }

    public static DaoSession getReadDaoSession() {
        if (readDaoSession == null) {
            // Both getters lock on DaoSession.class, so the read session and the write session are
            // never being built at the same moment.
            synchronized (DaoSession.class) {
                if (readDaoSession == null) {
                    SQLiteDatabase db = devOpenHelper.getReadableDatabase();
                    readDaoSession = new DaoMaster(db).newSession();
                }
            }
        }
        return readDaoSession;
    }

    public static DaoSession getWriteDaoSession() {
        if (writeDaoSession == null) {
            synchronized (DaoSession.class) {
                if (writeDaoSession == null) {
                    SQLiteDatabase db = devOpenHelper.getWritableDatabase();
                    writeDaoSession = new DaoMaster(db).newSession();
                }
            }
        }
        return writeDaoSession;
    }
}
