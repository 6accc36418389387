/*
 * Maps AdEntity objects to the AD_ENTITY SQLite table for greenDAO. It creates and drops the
 * table, binds an entity's seven string fields to statement slots, and rebuilds entities from
 * cursor rows. advertisingId is the primary key and also the DAO key, and it is not replaced after
 * insert. Column order is shared by four places: the Properties ordinals, the CREATE TABLE text,
 * the bind indexes (ordinal plus one) and the cursor offsets. All four must change together.
 */
package com.velrivik.tsmart.cloud.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AdEntityDao extends AbstractDao<AdEntity, String> {

    public static final String TABLENAME = "AD_ENTITY";

    /**
     * A Property's first argument is the column's 0-based position, and the boolean marks the
     * primary key. Only AdvertisingId sets that boolean to true.
     */
    public static class Properties {
        public final static Property AdvertisingId = new Property(0, String.class, "advertisingId", true, "ADVERTISING_ID");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property ImageName = new Property(3, String.class, "imageName", false, "IMAGE_NAME");
        public final static Property ImagePath = new Property(4, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property LinkPath = new Property(5, String.class, "linkPath", false, "LINK_PATH");
        public final static Property FilePath = new Property(6, String.class, "filePath", false, "FILE_PATH");
    }

    public AdEntityDao(DaoConfig config) {
        super(config);
    }

    public AdEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, an existing table is left in place. With false, SQLite
        // reports an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key column is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a row whose advertisingId
        // is null. The other six columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_ENTITY\" (" +
                "\"ADVERTISING_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: advertisingId
                "\"ID\" TEXT," + // 1: id
                "\"TITLE\" TEXT," + // 2: title
                "\"IMAGE_NAME\" TEXT," + // 3: imageName
                "\"IMAGE_PATH\" TEXT," + // 4: imagePath
                "\"LINK_PATH\" TEXT," + // 5: linkPath
                "\"FILE_PATH\" TEXT);"); // 6: filePath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings comes first so that a reused statement keeps no values from the previous
     * entity. A null field is then left unbound and is stored as NULL. Bind slots are 1-based; for
     * example, imageName has ordinal 3 and is bound to slot 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdEntity entity) {
        stmt.clearBindings();

        String advertisingId = entity.getAdvertisingId();
        if (advertisingId != null) {
            stmt.bindString(1, advertisingId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String imageName = entity.getImageName();
        if (imageName != null) {
            stmt.bindString(4, imageName);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(5, imagePath);
        }

        String linkPath = entity.getLinkPath();
        if (linkPath != null) {
            stmt.bindString(6, linkPath);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
    }

    /**
     * This does the same binding as the DatabaseStatement overload, but for the platform
     * SQLiteStatement. The two bodies must stay identical, or inserts would differ by statement
     * type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdEntity entity) {
        stmt.clearBindings();

        String advertisingId = entity.getAdvertisingId();
        if (advertisingId != null) {
            stmt.bindString(1, advertisingId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String imageName = entity.getImageName();
        if (imageName != null) {
            stmt.bindString(4, imageName);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(5, imagePath);
        }

        String linkPath = entity.getLinkPath();
        if (linkPath != null) {
            stmt.bindString(6, linkPath);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
    }

    /**
     * offset is where this entity's columns begin in the row. The key is the first of them, and a
     * NULL there gives a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Reads columns offset+0 to offset+6 in constructor argument order. Each one is checked with
     * isNull, so SQL NULL becomes Java null explicitly.
     */
    @Override
    public AdEntity readEntity(Cursor cursor, int offset) {
        AdEntity entity = new AdEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // advertisingId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imagePath
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // linkPath
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // filePath
        );
        return entity;
    }

    /**
     * Overwrites all seven fields of an existing entity from the row, including the key field.
     */
    @Override
    public void readEntity(Cursor cursor, AdEntity entity, int offset) {
        entity.setAdvertisingId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImagePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLinkPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * The text key is supplied by the entity before the insert. The SQLite rowId is therefore
     * ignored, and the entity's existing advertisingId is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(AdEntity entity, long rowId) {
        return entity.getAdvertisingId();
    }

    /**
     * A null entity yields a null key here. hasKey, by contrast, needs a non-null entity.
     */
    @Override
    public String getKey(AdEntity entity) {
        if (entity != null) {
            return entity.getAdvertisingId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdEntity entity) {
        return entity.getAdvertisingId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
