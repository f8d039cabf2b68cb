/*
 * Maps Heartrate entities to the HEARTRATE table for greenDAO: id, date, start time and value. The
 * same column order has to hold in four places. These are the Properties ordinals 0 to 3, the DDL,
 * the 1-based statement parameters in both bindValues, and the cursor offsets in readEntity. After
 * an insert, updateKeyAfterInsert writes the new row id back into the entity. Later updates and
 * deletes find the row by that key.
 */
package com.sellerix.android.smartwatchlite.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sellerix.android.smartwatchlite.data.entities.Heartrate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HEARTRATE".
*/
public class HeartrateDao extends AbstractDao<Heartrate, Long> {

    public static final String TABLENAME = "HEARTRATE";

    /**
     * Properties of entity Heartrate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in the row, and readEntity reads it at offset plus
         * that number.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, long.class, "date", false, "DATE");
        public final static Property Start_time = new Property(2, long.class, "start_time", false, "START_TIME");
        public final static Property Value = new Property(3, int.class, "value", false, "VALUE");
    }


    public HeartrateDao(DaoConfig config) {
        super(config);
    }
    
    public HeartrateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix guards both the table and its DATE index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the id may be null, because date, start time and value are NOT NULL and map to
        // primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"HEARTRATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER NOT NULL ," + // 1: date
                "\"START_TIME\" INTEGER NOT NULL ," + // 2: start_time
                "\"VALUE\" INTEGER NOT NULL );"); // 3: value
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_HEARTRATE_DATE ON HEARTRATE" +
                " (\"DATE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's DATE index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEARTRATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Heartrate entity) {
        // Clearing first leaves parameter 1 unbound, and so NULL, when the entity has no id, so
        // SQLite assigns a new row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement parameters are 1-based, so columns 1 to 3 go to parameters 2 to 4.
        stmt.bindLong(2, entity.getDate());
        stmt.bindLong(3, entity.getStart_time());
        stmt.bindLong(4, entity.getValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Heartrate entity) {
        // Same binding as the DatabaseStatement version, for a plain SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDate());
        stmt.bindLong(3, entity.getStart_time());
        stmt.bindLong(4, entity.getValue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which lets joined queries
        // read it from the middle of a row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Heartrate readEntity(Cursor cursor, int offset) {
        // A NULL id column stays null in the entity, while the other columns are read as
        // primitives.
        Heartrate entity = new Heartrate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // date
            cursor.getLong(offset + 2), // start_time
            cursor.getInt(offset + 3) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Heartrate entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.getLong(offset + 1));
        entity.setStart_time(cursor.getLong(offset + 2));
        entity.setValue(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Heartrate entity, long rowId) {
        // The row id is stored in the entity so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Heartrate entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Heartrate entity) {
        // A null id means the entity has not been inserted. The entity itself must not be null
        // here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update stored rows in place.
        return true;
    }
    
}
