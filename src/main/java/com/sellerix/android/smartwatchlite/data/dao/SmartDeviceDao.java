/*
 * Maps SmartDevice objects to rows of the SMART_DEVICE table for greenDAO, keyed by a Long id.
 * Four of its columns are nullable TEXT, so both bindValues overloads skip null strings and both
 * readEntity forms turn NULL back into null. This keeps a write followed by a read lossless.
 * Properties, the schema, the bind indexes and the cursor offsets all use the order id, name,
 * address, chipType, firmwareVersion, sync_time. No index is created, so dropTable has only the
 * table to remove.
 */
package com.sellerix.android.smartwatchlite.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sellerix.android.smartwatchlite.data.entities.SmartDevice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SMART_DEVICE".
*/
public class SmartDeviceDao extends AbstractDao<SmartDevice, Long> {

    public static final String TABLENAME = "SMART_DEVICE";

    /**
     * Properties of entity SmartDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property ChipType = new Property(3, String.class, "chipType", false, "CHIP_TYPE");
        public final static Property FirmwareVersion = new Property(4, String.class, "firmwareVersion", false, "FIRMWARE_VERSION");
        /**
         * Sync_time is a primitive long and the only non-key column the schema declares NOT NULL.
         */
        public final static Property Sync_time = new Property(5, long.class, "sync_time", false, "SYNC_TIME");
    }


    public SmartDeviceDao(DaoConfig config) {
        super(config);
    }
    
    public SmartDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The TEXT columns carry no NOT NULL, matching String fields that may be null. Leaving _id
        // NULL on insert lets AUTOINCREMENT choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"ADDRESS\" TEXT ," + // 2: address
                "\"CHIP_TYPE\" TEXT ," + // 3: chipType
                "\"FIRMWARE_VERSION\" TEXT ," + // 4: firmwareVersion
                "\"SYNC_TIME\" INTEGER NOT NULL );"); // 5: sync_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SmartDevice entity) {
        // The statement is reused, so bindings are cleared first. Each bind skipped below must
        // read as NULL, not as the value left from the previous SmartDevice.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            // A null name leaves parameter 2 unbound, so NULL is stored. Each string binds at its
            // position plus one; for example, FirmwareVersion at position 4 binds to index 5.
            stmt.bindString(2, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String chipType = entity.getChipType();
        if (chipType != null) {
            stmt.bindString(4, chipType);
        }

        String firmwareVersion = entity.getFirmwareVersion();
        if (firmwareVersion != null) {
            stmt.bindString(5, firmwareVersion);
        }
        // sync_time is always bound, because its column rejects NULL.
        stmt.bindLong(6, entity.getSync_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SmartDevice entity) {
        // Same bindings as the DatabaseStatement overload, so the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String chipType = entity.getChipType();
        if (chipType != null) {
            stmt.bindString(4, chipType);
        }

        String firmwareVersion = entity.getFirmwareVersion();
        if (firmwareVersion != null) {
            stmt.bindString(5, firmwareVersion);
        }
        stmt.bindLong(6, entity.getSync_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 2 the key is read from column 2; a NULL key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SmartDevice readEntity(Cursor cursor, int offset) {
        // Each TEXT column is NULL-checked before getString, so a stored NULL becomes null.
        // sync_time at offset + 5 is read directly because it is NOT NULL.
        SmartDevice entity = new SmartDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chipType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // firmwareVersion
            cursor.getLong(offset + 5) // sync_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SmartDevice entity, int offset) {
        // Overwrites every field of the given object, including setting strings back to null when
        // their columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChipType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFirmwareVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSync_time(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SmartDevice entity, long rowId) {
        // Stores the row id on the object so that a later update or delete reaches the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SmartDevice entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SmartDevice entity) {
        // The entity must not be null; a null id means the object carries no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True matches the setters that updateKeyAfterInsert and the three-argument readEntity
        // call on the entity.
        return true;
    }
    
}
