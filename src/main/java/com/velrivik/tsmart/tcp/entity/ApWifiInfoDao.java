/*
 * Maps ApWifiInfo to the AP_WIFI_INFO SQLite table through the greenDAO AbstractDao contract,
 * keyed by the BSSID string rather than a row id. The Property ordinals, the CREATE TABLE column
 * order, the bind indices and the cursor offsets all follow the same eight-column sequence. Each
 * bind index is the ordinal plus one, and each read offset is the ordinal. Writes go through
 * bindValues and reads through readEntity and readKey. DaoSession constructs the instance with its
 * cloned config.
 */
package com.velrivik.tsmart.tcp.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ApWifiInfoDao extends AbstractDao<ApWifiInfo, String> {

    public static final String TABLENAME = "AP_WIFI_INFO";

    /**
     * The first argument is the column position, and the true on Bssid marks it as the primary
     * key. getKey, readKey and updateKeyAfterInsert all rely on that choice.
     */
    public static class Properties {
        public final static Property Ssid = new Property(0, String.class, "ssid", false, "SSID");
        public final static Property Bssid = new Property(1, String.class, "bssid", true, "BSSID");
        public final static Property Auth = new Property(2, String.class, "auth", false, "AUTH");
        public final static Property Channel = new Property(3, int.class, "channel", false, "CHANNEL");
        public final static Property Rssi = new Property(4, int.class, "rssi", false, "RSSI");
        public final static Property Pwd = new Property(5, String.class, "pwd", false, "PWD");
        public final static Property SaveTime = new Property(6, long.class, "saveTime", false, "SAVE_TIME");
        public final static Property Frequency = new Property(7, int.class, "frequency", false, "FREQUENCY");
    }


    public ApWifiInfoDao(DaoConfig config) {
        super(config);
    }

    public ApWifiInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Primitive fields map to NOT NULL INTEGER columns because they can't hold null, while String
     * fields other than the key are nullable TEXT. Passing ifNotExists adds IF NOT EXISTS, so
     * running the schema creation again doesn't fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AP_WIFI_INFO\" (" +
                "\"SSID\" TEXT," + // 0: ssid
                "\"BSSID\" TEXT PRIMARY KEY NOT NULL ," + // 1: bssid
                "\"AUTH\" TEXT," + // 2: auth
                "\"CHANNEL\" INTEGER NOT NULL ," + // 3: channel
                "\"RSSI\" INTEGER NOT NULL ," + // 4: rssi
                "\"PWD\" TEXT," + // 5: pwd
                "\"SAVE_TIME\" INTEGER NOT NULL ," + // 6: saveTime
                "\"FREQUENCY\" INTEGER NOT NULL );"); // 7: frequency
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AP_WIFI_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ApWifiInfo entity) {
        // The statement may be reused, and a null String is simply left unbound. Clearing first
        // makes that index read as NULL instead of keeping a value bound earlier.
        stmt.clearBindings();

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(1, ssid);
        }

        String bssid = entity.getBssid();
        // A null bssid is left unbound, and the PRIMARY KEY NOT NULL column then rejects the row.
        if (bssid != null) {
            stmt.bindString(2, bssid);
        }

        String auth = entity.getAuth();
        if (auth != null) {
            stmt.bindString(3, auth);
        }
        stmt.bindLong(4, entity.getChannel());
        stmt.bindLong(5, entity.getRssi());

        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(6, pwd);
        }
        stmt.bindLong(7, entity.getSaveTime());
        stmt.bindLong(8, entity.getFrequency());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ApWifiInfo entity) {
        // Binds in the same sequence as the DatabaseStatement overload. Both overloads must change
        // together when a column is added.
        stmt.clearBindings();

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(1, ssid);
        }

        String bssid = entity.getBssid();
        if (bssid != null) {
            stmt.bindString(2, bssid);
        }

        String auth = entity.getAuth();
        if (auth != null) {
            stmt.bindString(3, auth);
        }
        stmt.bindLong(4, entity.getChannel());
        stmt.bindLong(5, entity.getRssi());

        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(6, pwd);
        }
        stmt.bindLong(7, entity.getSaveTime());
        stmt.bindLong(8, entity.getFrequency());
    }

    @Override
    protected final String updateKeyAfterInsert(ApWifiInfo entity, long rowId) {
        // The key is the BSSID itself, not the SQLite row id. rowId is therefore ignored, and the
        // entity's existing key is returned.
        return entity.getBssid();
    }

    @Override
    public String getKey(ApWifiInfo entity) {
        if (entity != null) {
            return entity.getBssid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ApWifiInfo entity) {
        return entity.getBssid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }


    @Override
    public ApWifiInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. Nullable TEXT columns are
        // checked with isNull so that a stored NULL becomes a Java null, while NOT NULL integer
        // columns are read directly.
        ApWifiInfo entity = new ApWifiInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ssid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bssid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // auth
                cursor.getInt(offset + 3), // channel
                cursor.getInt(offset + 4), // rssi
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pwd
                cursor.getLong(offset + 6), // saveTime
                cursor.getInt(offset + 7) // frequency
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ApWifiInfo entity, int offset) {
        // Fills an existing instance in place, using the same offsets as the overload that
        // constructs a new one.
        entity.setSsid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBssid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuth(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChannel(cursor.getInt(offset + 3));
        entity.setRssi(cursor.getInt(offset + 4));
        entity.setPwd(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSaveTime(cursor.getLong(offset + 6));
        entity.setFrequency(cursor.getInt(offset + 7));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset 1 is the BSSID column, matching Property ordinal 1 and the primary key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

}
