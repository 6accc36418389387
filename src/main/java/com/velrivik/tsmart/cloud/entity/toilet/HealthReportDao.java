/*
 * Maps HealthReport objects to rows of the SQLite table HEALTH_REPORT through greenDAO's
 * AbstractDao, with the auto-increment column _id (the saveId field) as the Long key. Properties
 * describes the 27 columns, createTable and dropTable manage the schema, the two bindValues
 * overloads copy fields into statement parameters for writes, and the readEntity methods copy
 * cursor columns back into objects. Everything depends on one shared column order: property
 * ordinal n, cursor column offset + n and bind parameter n + 1 all refer to the same field.
 * Changing a column therefore means editing Properties, the CREATE TABLE text, both bindValues
 * methods and both readEntity methods together.
 */
package com.velrivik.tsmart.cloud.entity.toilet;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velrivik.tsmart.cloud.entity.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEALTH_REPORT".
 */
public class HealthReportDao extends AbstractDao<HealthReport, Long> {

    /**
     * Must match the quoted table name written into the createTable and dropTable SQL, which
     * repeat it as a literal rather than reading this constant.
     */
    public static final String TABLENAME = "HEALTH_REPORT";

    /**
     * Properties of entity HealthReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the 0-based column position used by the cursor readers, and the fourth
         * argument marks the primary key; only SaveId sets it to true, and it maps to the "_id"
         * column.
         */
        public final static Property SaveId = new Property(0, Long.class, "saveId", true, "_id");
        /**
         * Despite its name, this is an ordinary nullable TEXT column and not the key; lookups by
         * key go through SaveId.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Gender = new Property(2, int.class, "gender", false, "GENDER");
        public final static Property Length = new Property(3, int.class, "length", false, "LENGTH");
        public final static Property Weight = new Property(4, float.class, "weight", false, "WEIGHT");
        public final static Property Age = new Property(5, int.class, "age", false, "AGE");
        public final static Property NickName = new Property(6, String.class, "nickName", false, "NICK_NAME");
        public final static Property MeasureTime = new Property(7, String.class, "measureTime", false, "MEASURE_TIME");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        public final static Property HealthScore = new Property(9, int.class, "healthScore", false, "HEALTH_SCORE");
        public final static Property HeartRate = new Property(10, int.class, "heartRate", false, "HEART_RATE");
        public final static Property Bmi = new Property(11, float.class, "bmi", false, "BMI");
        public final static Property BodyFatRate = new Property(12, float.class, "bodyFatRate", false, "BODY_FAT_RATE");
        public final static Property Muscle = new Property(13, float.class, "muscle", false, "MUSCLE");
        public final static Property BodyWaterRate = new Property(14, float.class, "bodyWaterRate", false, "BODY_WATER_RATE");
        public final static Property BoneSalts = new Property(15, float.class, "boneSalts", false, "BONE_SALTS");
        public final static Property ProteinRate = new Property(16, float.class, "proteinRate", false, "PROTEIN_RATE");
        public final static Property BasalMetabolicRate = new Property(17, float.class, "basalMetabolicRate", false, "BASAL_METABOLIC_RATE");
        public final static Property InnerFatLevel = new Property(18, float.class, "innerFatLevel", false, "INNER_FAT_LEVEL");
        public final static Property BodyAge = new Property(19, float.class, "bodyAge", false, "BODY_AGE");
        /**
         * The four ResField columns are declared REAL NOT NULL like the other float fields, so
         * they always hold a value, 0.0 when the entity's float was never set.
         */
        public final static Property ResField1 = new Property(20, float.class, "resField1", false, "RES_FIELD1");
        public final static Property ResField2 = new Property(21, float.class, "resField2", false, "RES_FIELD2");
        public final static Property ResField3 = new Property(22, float.class, "resField3", false, "RES_FIELD3");
        public final static Property ResField4 = new Property(23, float.class, "resField4", false, "RES_FIELD4");
        public final static Property UserId = new Property(24, String.class, "userId", false, "USER_ID");
        public final static Property Source = new Property(25, int.class, "source", false, "SOURCE");
        public final static Property WeekNum = new Property(26, int.class, "weekNum", false, "WEEK_NUM");
    }

    /**
     * Both constructors only pass their arguments to AbstractDao; the second also gives the DAO
     * its DaoSession.
     */
    public HealthReportDao(DaoConfig config) {
        super(config);
    }

    public HealthReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by Java primitives get NOT NULL, while Long and String fields stay
        // nullable. AUTOINCREMENT on _id means SQLite assigns a new, increasing key whenever the
        // row is inserted with a NULL _id.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_REPORT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: saveId
                "\"ID\" TEXT," + // 1: id
                "\"GENDER\" INTEGER NOT NULL ," + // 2: gender
                "\"LENGTH\" INTEGER NOT NULL ," + // 3: length
                "\"WEIGHT\" REAL NOT NULL ," + // 4: weight
                "\"AGE\" INTEGER NOT NULL ," + // 5: age
                "\"NICK_NAME\" TEXT," + // 6: nickName
                "\"MEASURE_TIME\" TEXT," + // 7: measureTime
                "\"CREATE_TIME\" TEXT," + // 8: createTime
                "\"HEALTH_SCORE\" INTEGER NOT NULL ," + // 9: healthScore
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 10: heartRate
                "\"BMI\" REAL NOT NULL ," + // 11: bmi
                "\"BODY_FAT_RATE\" REAL NOT NULL ," + // 12: bodyFatRate
                "\"MUSCLE\" REAL NOT NULL ," + // 13: muscle
                "\"BODY_WATER_RATE\" REAL NOT NULL ," + // 14: bodyWaterRate
                "\"BONE_SALTS\" REAL NOT NULL ," + // 15: boneSalts
                "\"PROTEIN_RATE\" REAL NOT NULL ," + // 16: proteinRate
                "\"BASAL_METABOLIC_RATE\" REAL NOT NULL ," + // 17: basalMetabolicRate
                "\"INNER_FAT_LEVEL\" REAL NOT NULL ," + // 18: innerFatLevel
                "\"BODY_AGE\" REAL NOT NULL ," + // 19: bodyAge
                "\"RES_FIELD1\" REAL NOT NULL ," + // 20: resField1
                "\"RES_FIELD2\" REAL NOT NULL ," + // 21: resField2
                "\"RES_FIELD3\" REAL NOT NULL ," + // 22: resField3
                "\"RES_FIELD4\" REAL NOT NULL ," + // 23: resField4
                "\"USER_ID\" TEXT," + // 24: userId
                "\"SOURCE\" INTEGER NOT NULL ," + // 25: source
                "\"WEEK_NUM\" INTEGER NOT NULL );"); // 26: weekNum
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_REPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthReport entity) {
        // Clearing first matters because a reused statement keeps earlier bindings. If one entity
        // had nickName "Ann" and the next has null, parameter 7 would still hold "Ann" without
        // this call. After clearing, every skipped null parameter is bound as SQL NULL.
        stmt.clearBindings();

        Long saveId = entity.getSaveId();
        // A null saveId leaves parameter 1 NULL, so on insert SQLite generates the _id;
        // updateKeyAfterInsert then writes it back.
        if (saveId != null) {
            stmt.bindLong(1, saveId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        // Primitive fields are always bound. The ints are widened to long for bindLong and the
        // floats to double for bindDouble, matching the INTEGER and REAL column types.
        stmt.bindLong(3, entity.getGender());
        stmt.bindLong(4, entity.getLength());
        stmt.bindDouble(5, entity.getWeight());
        stmt.bindLong(6, entity.getAge());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }

        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(8, measureTime);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        stmt.bindLong(10, entity.getHealthScore());
        stmt.bindLong(11, entity.getHeartRate());
        stmt.bindDouble(12, entity.getBmi());
        stmt.bindDouble(13, entity.getBodyFatRate());
        stmt.bindDouble(14, entity.getMuscle());
        stmt.bindDouble(15, entity.getBodyWaterRate());
        stmt.bindDouble(16, entity.getBoneSalts());
        stmt.bindDouble(17, entity.getProteinRate());
        stmt.bindDouble(18, entity.getBasalMetabolicRate());
        stmt.bindDouble(19, entity.getInnerFatLevel());
        stmt.bindDouble(20, entity.getBodyAge());
        stmt.bindDouble(21, entity.getResField1());
        stmt.bindDouble(22, entity.getResField2());
        stmt.bindDouble(23, entity.getResField3());
        stmt.bindDouble(24, entity.getResField4());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(25, userId);
        }
        stmt.bindLong(26, entity.getSource());
        stmt.bindLong(27, entity.getWeekNum());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * AbstractDao may use either one, so both must keep identical parameter indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthReport entity) {
        stmt.clearBindings();

        Long saveId = entity.getSaveId();
        if (saveId != null) {
            stmt.bindLong(1, saveId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindLong(3, entity.getGender());
        stmt.bindLong(4, entity.getLength());
        stmt.bindDouble(5, entity.getWeight());
        stmt.bindLong(6, entity.getAge());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }

        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(8, measureTime);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        stmt.bindLong(10, entity.getHealthScore());
        stmt.bindLong(11, entity.getHeartRate());
        stmt.bindDouble(12, entity.getBmi());
        stmt.bindDouble(13, entity.getBodyFatRate());
        stmt.bindDouble(14, entity.getMuscle());
        stmt.bindDouble(15, entity.getBodyWaterRate());
        stmt.bindDouble(16, entity.getBoneSalts());
        stmt.bindDouble(17, entity.getProteinRate());
        stmt.bindDouble(18, entity.getBasalMetabolicRate());
        stmt.bindDouble(19, entity.getInnerFatLevel());
        stmt.bindDouble(20, entity.getBodyAge());
        stmt.bindDouble(21, entity.getResField1());
        stmt.bindDouble(22, entity.getResField2());
        stmt.bindDouble(23, entity.getResField3());
        stmt.bindDouble(24, entity.getResField4());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(25, userId);
        }
        stmt.bindLong(26, entity.getSource());
        stmt.bindLong(27, entity.getWeekNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so it is nonzero when
        // other columns come first. A NULL _id yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HealthReport readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order exactly. Nullable columns check isNull first,
        // because getLong or getString on NULL would not give null for Long or String. NOT NULL
        // columns are read directly with getInt or getFloat.
        HealthReport entity = new HealthReport(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // saveId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.getInt(offset + 2), // gender
            cursor.getInt(offset + 3), // length
            cursor.getFloat(offset + 4), // weight
            cursor.getInt(offset + 5), // age
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nickName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // measureTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.getInt(offset + 9), // healthScore
            cursor.getInt(offset + 10), // heartRate
            cursor.getFloat(offset + 11), // bmi
            cursor.getFloat(offset + 12), // bodyFatRate
            cursor.getFloat(offset + 13), // muscle
            cursor.getFloat(offset + 14), // bodyWaterRate
            cursor.getFloat(offset + 15), // boneSalts
            cursor.getFloat(offset + 16), // proteinRate
            cursor.getFloat(offset + 17), // basalMetabolicRate
            cursor.getFloat(offset + 18), // innerFatLevel
            cursor.getFloat(offset + 19), // bodyAge
            cursor.getFloat(offset + 20), // resField1
            cursor.getFloat(offset + 21), // resField2
            cursor.getFloat(offset + 22), // resField3
            cursor.getFloat(offset + 23), // resField4
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // userId
            cursor.getInt(offset + 25), // source
            cursor.getInt(offset + 26) // weekNum
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HealthReport entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, for example to refresh a
        // cached object, using the same offsets as the constructor-based readEntity.
        entity.setSaveId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGender(cursor.getInt(offset + 2));
        entity.setLength(cursor.getInt(offset + 3));
        entity.setWeight(cursor.getFloat(offset + 4));
        entity.setAge(cursor.getInt(offset + 5));
        entity.setNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMeasureTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHealthScore(cursor.getInt(offset + 9));
        entity.setHeartRate(cursor.getInt(offset + 10));
        entity.setBmi(cursor.getFloat(offset + 11));
        entity.setBodyFatRate(cursor.getFloat(offset + 12));
        entity.setMuscle(cursor.getFloat(offset + 13));
        entity.setBodyWaterRate(cursor.getFloat(offset + 14));
        entity.setBoneSalts(cursor.getFloat(offset + 15));
        entity.setProteinRate(cursor.getFloat(offset + 16));
        entity.setBasalMetabolicRate(cursor.getFloat(offset + 17));
        entity.setInnerFatLevel(cursor.getFloat(offset + 18));
        entity.setBodyAge(cursor.getFloat(offset + 19));
        entity.setResField1(cursor.getFloat(offset + 20));
        entity.setResField2(cursor.getFloat(offset + 21));
        entity.setResField3(cursor.getFloat(offset + 22));
        entity.setResField4(cursor.getFloat(offset + 23));
        entity.setUserId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSource(cursor.getInt(offset + 25));
        entity.setWeekNum(cursor.getInt(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HealthReport entity, long rowId) {
        // Stores the new row id in the entity, so after an insert of an entity with saveId null,
        // hasKey turns true and later updates and deletes target that row.
        entity.setSaveId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HealthReport entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getSaveId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HealthReport entity) {
        // Expects a non-null entity; a non-null saveId is taken to mean the row already exists in
        // the table.
        return entity.getSaveId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True tells AbstractDao that entities of this type can be changed in place, which the
        // setter-based readEntity and updateKeyAfterInsert rely on.
        return true;
    }
    
}
