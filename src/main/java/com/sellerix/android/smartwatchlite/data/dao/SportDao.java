/*
 * Maps Sport entities to rows of the SPORT table for greenDAO. Properties fixes each field's
 * ordinal, which is also the cursor offset when reading and, plus one, the statement parameter
 * index when binding; createTable, both bindValues methods and both readEntity methods must keep
 * that same order. The row id is a nullable Long assigned by SQLite on insert and copied back into
 * the entity by updateKeyAfterInsert, after which hasKey and getKey report it.
 */
package com.sellerix.android.smartwatchlite.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sellerix.android.smartwatchlite.data.entities.Sport;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPORT".
 */
public class SportDao extends AbstractDao<Sport, Long> {

    public static final String TABLENAME = "SPORT";

    /**
     * Properties of entity Sport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only nullable column; the other eleven are primitives backed by NOT
         * NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");//主键id
        public final static Property Start_time = new Property(1, long.class, "start_time", false, "START_TIME");//运动开始时间
        public final static Property End_time = new Property(2, long.class, "end_time", false, "END_TIME");//运动结束时间
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");//运动类型
        public final static Property Steps = new Property(4, int.class, "steps", false, "STEPS");//步数
        public final static Property Distance = new Property(5, double.class, "distance", false, "DISTANCE");//有氧距离
        public final static Property Calorie = new Property(6, double.class, "calorie", false, "CALORIE");//卡路里
        public final static Property Avg_pace = new Property(7, double.class, "avg_pace", false, "AVG_PACE");//平均配速
        public final static Property Avg_speed = new Property(8, double.class, "avg_speed", false, "AVG_SPEED");//平均速度
        public final static Property Stride_frequency = new Property(9, int.class, "stride_frequency", false, "STRIDE_FREQUENCY");//步频
        public final static Property Stride_length = new Property(10, int.class, "stride_length", false, "STRIDE_LENGTH");//步长
        public final static Property Heartrate = new Property(11, int.class, "heartrate", false, "HEARTRATE");//心率
    }


    public SportDao(DaoConfig config) {
        super(config);
    }

    public SportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix is applied to the index statement too, so a call with
        // ifNotExists true can run on a database that already has both.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here matches the Properties ordinals; the second statement gives START_TIME
        // an ascending index, so range queries on start time need not scan the whole table.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_TIME\" INTEGER NOT NULL ," + // 1: start_time
                "\"END_TIME\" INTEGER NOT NULL ," + // 2: end_time
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"STEPS\" INTEGER NOT NULL ," + // 4: steps
                "\"DISTANCE\" REAL NOT NULL ," + // 5: distance
                "\"CALORIE\" REAL NOT NULL ," + // 6: calorie
                "\"AVG_PACE\" REAL NOT NULL ," + // 7: avg_pace
                "\"AVG_SPEED\" REAL NOT NULL ," + // 8: avg_speed
                "\"STRIDE_FREQUENCY\" INTEGER NOT NULL ," + // 9: stride_frequency
                "\"STRIDE_LENGTH\" INTEGER NOT NULL ," + // 10: stride_length
                "\"HEARTRATE\" INTEGER NOT NULL );"); // 11: heartrate
        // 在start_time列上建立一个名为IDX_SPORT_START_TIME 的索引,优化数据的查询处理.
        db.execSQL("CREATE INDEX " + constraint + "IDX_SPORT_START_TIME" +
                " ON SPORT" +
                " (\"START_TIME\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes along with it, so no separate DROP INDEX is issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT\"";
        db.execSQL(sql);
    }

    /**
     * Parameter index is ordinal plus one because statement parameters are 1-based; for example
     * Distance, ordinal 5, is bound at 6 and read back at offset + 5. Must stay identical to the
     * SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Sport entity) {
        // Clearing first matters for the id: when it is null, parameter 1 stays unbound, i.e.
        // NULL, rather than keeping a previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the INTEGER PRIMARY KEY AUTOINCREMENT column NULL, so SQLite assigns
        // the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStart_time());
        stmt.bindLong(3, entity.getEnd_time());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getSteps());
        stmt.bindDouble(6, entity.getDistance());
        stmt.bindDouble(7, entity.getCalorie());
        stmt.bindDouble(8, entity.getAvg_pace());
        stmt.bindDouble(9, entity.getAvg_speed());
        stmt.bindLong(10, entity.getStride_frequency());
        stmt.bindLong(11, entity.getStride_length());
        stmt.bindLong(12, entity.getHeartrate());
    }

    /**
     * Same binding as above for the plain Android statement type; keep both in step when adding or
     * reordering columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Sport entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStart_time());
        stmt.bindLong(3, entity.getEnd_time());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getSteps());
        stmt.bindDouble(6, entity.getDistance());
        stmt.bindDouble(7, entity.getCalorie());
        stmt.bindDouble(8, entity.getAvg_pace());
        stmt.bindDouble(9, entity.getAvg_speed());
        stmt.bindLong(10, entity.getStride_frequency());
        stmt.bindLong(11, entity.getStride_length());
        stmt.bindLong(12, entity.getHeartrate());
    }

    /**
     * offset lets this entity's columns start partway through a cursor row; with offset 3 the id
     * is read from column 3 and heartrate from column 14.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Sport readEntity(Cursor cursor, int offset) {
        // Only the id is null-checked; the other columns are NOT NULL in the schema, so the
        // primitive getters read them directly.
        Sport entity = new Sport( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // start_time
                cursor.getLong(offset + 2), // end_time
                cursor.getInt(offset + 3), // type
                cursor.getInt(offset + 4), // steps
                cursor.getDouble(offset + 5), // distance
                cursor.getDouble(offset + 6), // calorie
                cursor.getDouble(offset + 7), // avg_pace
                cursor.getDouble(offset + 8), // avg_speed
                cursor.getInt(offset + 9), // stride_frequency
                cursor.getInt(offset + 10), // stride_length
                cursor.getInt(offset + 11) // heartrate
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Sport entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStart_time(cursor.getLong(offset + 1));
        entity.setEnd_time(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setSteps(cursor.getInt(offset + 4));
        entity.setDistance(cursor.getDouble(offset + 5));
        entity.setCalorie(cursor.getDouble(offset + 6));
        entity.setAvg_pace(cursor.getDouble(offset + 7));
        entity.setAvg_speed(cursor.getDouble(offset + 8));
        entity.setStride_frequency(cursor.getInt(offset + 9));
        entity.setStride_length(cursor.getInt(offset + 10));
        entity.setHeartrate(cursor.getInt(offset + 11));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Sport entity, long rowId) {
        // Stores the SQLite row id in the entity so it now has a key, and returns it as that
        // entity's key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Sport entity) {
        // Null-tolerant, unlike hasKey, which dereferences the entity and so needs a non-null
        // argument.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(Sport entity) {
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls on existing Sport rows through this DAO.
        return true;
    }

}
