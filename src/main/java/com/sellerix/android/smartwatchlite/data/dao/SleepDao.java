/*
 * Maps Sleep objects to rows of the SLEEP table for greenDAO, keyed by a Long id. Properties, the
 * CREATE TABLE column list, the bind indexes and the cursor offsets all use one column order: id,
 * date, start_time, duration, quality. A column moved here must therefore move in all four places.
 * bindValues fills insert and update statements, readEntity and readKey turn rows back into
 * objects, and updateKeyAfterInsert writes the new row id onto the inserted object.
 */
package com.sellerix.android.smartwatchlite.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sellerix.android.smartwatchlite.data.entities.Sleep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SLEEP".
*/
public class SleepDao extends AbstractDao<Sleep, Long> {

    public static final String TABLENAME = "SLEEP";

    /**
     * Properties of entity Sleep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It equals the cursor offset and is one less
         * than the bind index. The fourth argument is true only for Id and marks the primary key,
         * which is stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, long.class, "date", false, "DATE");
        public final static Property Start_time = new Property(2, long.class, "start_time", false, "START_TIME");
        public final static Property Duration = new Property(3, int.class, "duration", false, "DURATION");
        public final static Property Quality = new Property(4, int.class, "quality", false, "QUALITY");
    }


    public SleepDao(DaoConfig config) {
        super(config);
    }
    
    public SleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the same prefix guards both the table and IDX_SLEEP_DATE, so
        // repeating the call does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A row inserted with _id NULL gets a fresh key from AUTOINCREMENT. The other columns are
        // NOT NULL to match the primitive fields of Sleep.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER NOT NULL ," + // 1: date
                "\"START_TIME\" INTEGER NOT NULL ," + // 2: start_time
                "\"DURATION\" INTEGER NOT NULL ," + // 3: duration
                "\"QUALITY\" INTEGER NOT NULL );"); // 4: quality
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SLEEP_DATE ON SLEEP" +
                " (\"DATE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP\"";
        // SQLite drops IDX_SLEEP_DATE together with the table, so no separate DROP INDEX is
        // needed.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Sleep entity) {
        // The statement is reused, so bindings are cleared first. When id is null, parameter 1
        // must read as NULL rather than as the id of the previously bound Sleep.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDate());
        stmt.bindLong(3, entity.getStart_time());
        stmt.bindLong(4, entity.getDuration());
        // Bind index 5 is Quality's position 4 plus one; the int is widened to long.
        stmt.bindLong(5, entity.getQuality());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Sleep entity) {
        // Mirrors the DatabaseStatement overload above, so the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDate());
        stmt.bindLong(3, entity.getStart_time());
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getQuality());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so with offset 3 the key is read
        // from column 3. A NULL key returns null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Sleep readEntity(Cursor cursor, int offset) {
        // Only id is NULL-checked, because the schema keeps the other four columns NOT NULL.
        Sleep entity = new Sleep( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // date
            cursor.getLong(offset + 2), // start_time
            cursor.getInt(offset + 3), // duration
            cursor.getInt(offset + 4) // quality
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Sleep entity, int offset) {
        // Refills an existing Sleep in place, reading the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.getLong(offset + 1));
        entity.setStart_time(cursor.getLong(offset + 2));
        entity.setDuration(cursor.getInt(offset + 3));
        entity.setQuality(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Sleep entity, long rowId) {
        // Keeps the object in step with its row, so a later update or delete of this object
        // targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Sleep entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Sleep entity) {
        // Unlike getKey, this needs a non-null entity. A Sleep built with the no-argument
        // constructor has no key until one is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
