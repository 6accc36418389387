/*
 * Ties the three DAOs of the cloud database into one schema. createAllTables and dropAllTables run
 * each DAO's DDL. The constructor registers every DAO class so that its DaoConfig lands in
 * daoConfigMap, and newSession hands that map to a new DaoSession. OpenHelper builds the tables
 * when the database file is first created, while DevOpenHelper drops and rebuilds them when the
 * version rises, losing every stored row.
 */
package com.velrivik.tsmart.cloud.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velrivik.tsmart.cloud.entity.toilet.HealthReportDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the cloud database schema (version 1): AD_ENTITY, CURRENT_FAMILY_ENTITY and
 * HEALTH_REPORT.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value makes the open helper call onUpgrade on existing databases. With
     * DevOpenHelper, that wipes all three tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Adding a new entity means adding it here, in dropAllTables and in the constructor's
        // registrations.
        AdEntityDao.createTable(db, ifNotExists);
        CurrentFamilyEntityDao.createTable(db, ifNotExists);
        HealthReportDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        AdEntityDao.dropTable(db, ifExists);
        CurrentFamilyEntityDao.dropTable(db, ifExists);
        HealthReportDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration builds each DAO's DaoConfig from its table and Properties. DaoSession looks
        // up configs only under the classes registered here.
        registerDaoClass(AdEntityDao.class);
        registerDaoClass(CurrentFamilyEntityDao.class);
        registerDaoClass(HealthReportDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With the Session identity scope, an entity loaded twice through the same session comes
        // back as the same object until clear is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passing ifNotExists false is fine here because onCreate runs only for a newly
            // created database file.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Tables are dropped before being recreated. ifExists true keeps the drop from failing
            // when a table is absent.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
