/*
 * Maps SportDetail entities to rows of the SPORT_DETAIL table, each row carrying a SPORT_ID, start
 * time, movement totals, position, environment readings and heart rate. Each of the fifteen
 * Properties ordinals is both the cursor offset read by readKey and readEntity and, plus one, the
 * parameter bound by bindValues, so the column list in createTable and both bindValues and both
 * readEntity methods must change together. Ids left null are assigned by SQLite on insert and
 * written back through updateKeyAfterInsert, which is what later makes hasKey true.
 */
package com.sellerix.android.smartwatchlite.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sellerix.android.smartwatchlite.data.entities.SportDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPORT_DETAIL".
 */
public class SportDetailDao extends AbstractDao<SportDetail, Long> {

    public static final String TABLENAME = "SPORT_DETAIL";

    /**
     * Properties of entity SportDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Nullable so an unsaved entity can leave the key for SQLite to assign; all other fields
         * are primitive and their columns NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Holds a sport row id as a plain long; the table declares no foreign key, so the schema
         * neither checks it against SPORT nor cascades deletes.
         */
        public final static Property Sport_id = new Property(1, long.class, "sport_id", false, "SPORT_ID");
        public final static Property Start_time = new Property(2, long.class, "start_time", false, "START_TIME");
        public final static Property Steps = new Property(3, int.class, "steps", false, "STEPS");
        public final static Property Distance = new Property(4, double.class, "distance", false, "DISTANCE");
        public final static Property Calorie = new Property(5, double.class, "calorie", false, "CALORIE");
        public final static Property Longitude = new Property(6, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(7, double.class, "latitude", false, "LATITUDE");
        /**
         * Java field driftRate maps to column DRIFT_RATE; raw SQL must use the column name held in
         * this Property, not the field name.
         */
        public final static Property DriftRate = new Property(8, double.class, "driftRate", false, "DRIFT_RATE");
        public final static Property Pace = new Property(9, double.class, "pace", false, "PACE");
        public final static Property Speed = new Property(10, double.class, "speed", false, "SPEED");
        public final static Property Altitude = new Property(11, double.class, "altitude", false, "ALTITUDE");
        public final static Property Pressure = new Property(12, double.class, "pressure", false, "PRESSURE");
        public final static Property Temperature = new Property(13, double.class, "temperature", false, "TEMPERATURE");
        public final static Property Heartrate = new Property(14, int.class, "heartrate", false, "HEARTRATE");
    }


    public SportDetailDao(DaoConfig config) {
        super(config);
    }

    public SportDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Also used for the index statement, so rerunning with ifNotExists true skips both the
        // table and the index instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in ordinal order; the ascending index on SPORT_ID lets lookups of all
        // detail rows for one sport avoid a full scan.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SPORT_ID\" INTEGER NOT NULL ," + // 1: sport_id
                "\"START_TIME\" INTEGER NOT NULL ," + // 2: start_time
                "\"STEPS\" INTEGER NOT NULL ," + // 3: steps
                "\"DISTANCE\" REAL NOT NULL ," + // 4: distance
                "\"CALORIE\" REAL NOT NULL ," + // 5: calorie
                "\"LONGITUDE\" REAL NOT NULL ," + // 6: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 7: latitude
                "\"DRIFT_RATE\" REAL NOT NULL ," + // 8: driftRate
                "\"PACE\" REAL NOT NULL ," + // 9: pace
                "\"SPEED\" REAL NOT NULL ," + // 10: speed
                "\"ALTITUDE\" REAL NOT NULL ," + // 11: altitude
                "\"PRESSURE\" REAL NOT NULL ," + // 12: pressure
                "\"TEMPERATURE\" REAL NOT NULL ," + // 13: temperature
                "\"HEARTRATE\" INTEGER NOT NULL );"); // 14: heartrate
        // 在sport_id列上建立一个名为IDX_SPORT_DETAIL_SPORT_ID 的索引,优化数据的查询处理.
        db.execSQL("CREATE INDEX " + constraint + "IDX_SPORT_DETAIL_SPORT_ID" +
                " ON SPORT_DETAIL" +
                " (\"SPORT_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops IDX_SPORT_DETAIL_SPORT_ID together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_DETAIL\"";
        db.execSQL(sql);
    }

    /**
     * Binds the fifteen values at ordinal plus one, as statement parameters are 1-based:
     * Temperature, ordinal 13, goes to parameter 14 and is read back from offset + 13. The
     * SQLiteStatement overload below must bind the same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SportDetail entity) {
        // Resets every parameter so that, with a null id, parameter 1 is NULL instead of a value
        // left from the previous bind.
        stmt.clearBindings();

        Long id = entity.getId();
        // With parameter 1 NULL, the AUTOINCREMENT primary key gets a new row id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSport_id());
        stmt.bindLong(3, entity.getStart_time());
        stmt.bindLong(4, entity.getSteps());
        stmt.bindDouble(5, entity.getDistance());
        stmt.bindDouble(6, entity.getCalorie());
        stmt.bindDouble(7, entity.getLongitude());
        stmt.bindDouble(8, entity.getLatitude());
        stmt.bindDouble(9, entity.getDriftRate());
        stmt.bindDouble(10, entity.getPace());
        stmt.bindDouble(11, entity.getSpeed());
        stmt.bindDouble(12, entity.getAltitude());
        stmt.bindDouble(13, entity.getPressure());
        stmt.bindDouble(14, entity.getTemperature());
        stmt.bindLong(15, entity.getHeartrate());
    }

    /**
     * Mirror of the DatabaseStatement version for the Android statement type; a column added to
     * one must be added to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportDetail entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSport_id());
        stmt.bindLong(3, entity.getStart_time());
        stmt.bindLong(4, entity.getSteps());
        stmt.bindDouble(5, entity.getDistance());
        stmt.bindDouble(6, entity.getCalorie());
        stmt.bindDouble(7, entity.getLongitude());
        stmt.bindDouble(8, entity.getLatitude());
        stmt.bindDouble(9, entity.getDriftRate());
        stmt.bindDouble(10, entity.getPace());
        stmt.bindDouble(11, entity.getSpeed());
        stmt.bindDouble(12, entity.getAltitude());
        stmt.bindDouble(13, entity.getPressure());
        stmt.bindDouble(14, entity.getTemperature());
        stmt.bindLong(15, entity.getHeartrate());
    }

    /**
     * Reads only the key, from the first column of this entity's block in the row; with offset 2
     * the id comes from column 2.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SportDetail readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset + 14; with offset 0, latitude is
        // column 7 and heartrate column 14. Only the id may be NULL, so it is the only one
        // checked.
        SportDetail entity = new SportDetail( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // sport_id
                cursor.getLong(offset + 2), // start_time
                cursor.getInt(offset + 3), // steps
                cursor.getDouble(offset + 4), // distance
                cursor.getDouble(offset + 5), // calorie
                cursor.getDouble(offset + 6), // longitude
                cursor.getDouble(offset + 7), // latitude
                cursor.getDouble(offset + 8), // driftRate
                cursor.getDouble(offset + 9), // pace
                cursor.getDouble(offset + 10), // speed
                cursor.getDouble(offset + 11), // altitude
                cursor.getDouble(offset + 12), // pressure
                cursor.getDouble(offset + 13), // temperature
                cursor.getInt(offset + 14) // heartrate
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SportDetail entity, int offset) {
        // Refills an existing instance from the same fifteen columns, overwriting every field
        // including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSport_id(cursor.getLong(offset + 1));
        entity.setStart_time(cursor.getLong(offset + 2));
        entity.setSteps(cursor.getInt(offset + 3));
        entity.setDistance(cursor.getDouble(offset + 4));
        entity.setCalorie(cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.getDouble(offset + 6));
        entity.setLatitude(cursor.getDouble(offset + 7));
        entity.setDriftRate(cursor.getDouble(offset + 8));
        entity.setPace(cursor.getDouble(offset + 9));
        entity.setSpeed(cursor.getDouble(offset + 10));
        entity.setAltitude(cursor.getDouble(offset + 11));
        entity.setPressure(cursor.getDouble(offset + 12));
        entity.setTemperature(cursor.getDouble(offset + 13));
        entity.setHeartrate(cursor.getInt(offset + 14));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(SportDetail entity, long rowId) {
        // Sets the new row id on the entity and returns it as its key, so hasKey is true from this
        // point.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(SportDetail entity) {
        // Gives null for a null entity or for an unsaved one whose id is still null.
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
    public boolean hasKey(SportDetail entity) {
        // Unlike getKey, this does not check the entity for null, so callers must pass one.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls rewrite existing SPORT_DETAIL rows by id.
        return true;
    }

}
