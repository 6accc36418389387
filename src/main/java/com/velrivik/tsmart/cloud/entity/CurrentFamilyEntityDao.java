/*
 * Maps CurrentFamilyEntity to the two-column CURRENT_FAMILY_ENTITY table for greenDAO. createTable
 * and dropTable issue the table DDL, and the two bindValues overloads copy an entity's fields into
 * a prepared statement. readKey and the readEntity methods rebuild the key or the entity from a
 * cursor row, starting at a given column offset. The key is the entity's own userId rather than a
 * generated row id, so updateKeyAfterInsert ignores the row id, and an entity whose userId is null
 * has no key.
 */
package com.velrivik.tsmart.cloud.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO for CurrentFamilyEntity, keyed by the String userId: one saved current family per
 * user.
 */
public class CurrentFamilyEntityDao extends AbstractDao<CurrentFamilyEntity, String> {

    public static final String TABLENAME = "CURRENT_FAMILY_ENTITY";

    public static class Properties {
        /**
         * Ordinals 0 and 1 are the column positions that readEntity adds to the cursor offset.
         * Adding one to each gives the bind indexes 1 and 2 used in bindValues.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property FamilyId = new Property(1, String.class, "familyId", false, "FAMILY_ID");
    }

    public CurrentFamilyEntityDao(DaoConfig config) {
        super(config);
    }

    public CurrentFamilyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CURRENT_FAMILY_ENTITY\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"FAMILY_ID\" TEXT);"); // 1: familyId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURRENT_FAMILY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CurrentFamilyEntity entity) {
        // Clearing comes first because statements are reused. A null field skips its bind, and
        // only the cleared binding makes that column NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String familyId = entity.getFamilyId();
        if (familyId != null) {
            stmt.bindString(2, familyId);
        }
    }

    /**
     * Binds the same way as the DatabaseStatement overload, but for the raw Android statement.
     * Both overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CurrentFamilyEntity entity) {
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String familyId = entity.getFamilyId();
        if (familyId != null) {
            stmt.bindString(2, familyId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CurrentFamilyEntity readEntity(Cursor cursor, int offset) {
        CurrentFamilyEntity entity = new CurrentFamilyEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // familyId
        );
        return entity;
    }

    /**
     * Fills an existing instance in place instead of allocating a new one. The column order must
     * match the constructor-based overload above.
     */
    @Override
    public void readEntity(Cursor cursor, CurrentFamilyEntity entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFamilyId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(CurrentFamilyEntity entity, long rowId) {
        // The SQLite rowId is ignored because the key is userId. The returned userId is what
        // greenDAO records as the key after an insert.
        return entity.getUserId();
    }

    @Override
    public String getKey(CurrentFamilyEntity entity) {
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; getKey is the method that handles null.
     */
    @Override
    public boolean hasKey(CurrentFamilyEntity entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls, which locate rows by the USER_ID primary key.
        return true;
    }

}
