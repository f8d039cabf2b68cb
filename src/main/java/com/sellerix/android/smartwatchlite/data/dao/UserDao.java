/*
 * Maps User objects to rows of the USER table for greenDAO, keyed by a Long id. username and
 * avatar are nullable TEXT and are bound or read only when present. The five int fields are NOT
 * NULL INTEGER columns and are always written. Properties, the CREATE TABLE list, the bind indexes
 * and the cursor offsets share the order id, username, avatar, gender, height, weight, goal,
 * maxHeartrate, so any change must touch all of them.
 */
package com.sellerix.android.smartwatchlite.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sellerix.android.smartwatchlite.data.entities.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(3, int.class, "gender", false, "GENDER");
        public final static Property Height = new Property(4, int.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(5, int.class, "weight", false, "WEIGHT");
        public final static Property Goal = new Property(6, int.class, "goal", false, "GOAL");
        /**
         * MaxHeartrate at position 7 is the last column, read at cursor offset + 7 and bound at
         * index 8.
         */
        public final static Property MaxHeartrate = new Property(7, int.class, "maxHeartrate", false, "MAX_HEARTRATE");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only username and avatar may be NULL. The five int columns are NOT NULL and have no
        // default, so every insert must bind them, which bindValues does.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERNAME\" TEXT ," + // 1: username
                "\"AVATAR\" TEXT ," + // 2: avatar
                "\"GENDER\" INTEGER NOT NULL ," + // 3: gender
                "\"HEIGHT\" INTEGER NOT NULL ," + // 4: height
                "\"WEIGHT\" INTEGER NOT NULL ," + // 5: weight
                "\"GOAL\" INTEGER NOT NULL ," + // 6: goal
                "\"MAX_HEARTRATE\" INTEGER NOT NULL );"); // 7: maxHeartrate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // The statement is reused, so bindings are cleared first. Skipped binds for a null id,
        // username or avatar must read as NULL, not as values from the previous User.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String username = entity.getUsername();
        if (username != null) {
            // A null username leaves parameter 2 unbound, so NULL is stored and readEntity later
            // returns null.
            stmt.bindString(2, username);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        stmt.bindLong(4, entity.getGender());
        stmt.bindLong(5, entity.getHeight());
        stmt.bindLong(6, entity.getWeight());
        stmt.bindLong(7, entity.getGoal());
        // The ints are widened to long; index 8 is MaxHeartrate's position 7 plus one.
        stmt.bindLong(8, entity.getMaxHeartrate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Mirrors the DatabaseStatement overload, so keep the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        stmt.bindLong(4, entity.getGender());
        stmt.bindLong(5, entity.getHeight());
        stmt.bindLong(6, entity.getWeight());
        stmt.bindLong(7, entity.getGoal());
        stmt.bindLong(8, entity.getMaxHeartrate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; a NULL key returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. username and avatar are NULL-checked, while the int
        // columns are read with getInt because the schema forbids NULL in them.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.getInt(offset + 3), // gender
            cursor.getInt(offset + 4), // height
            cursor.getInt(offset + 5), // weight
            cursor.getInt(offset + 6), // goal
            cursor.getInt(offset + 7) // maxHeartrate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Fills an existing User in place from the same offsets, resetting username or avatar to
        // null when the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.getInt(offset + 3));
        entity.setHeight(cursor.getInt(offset + 4));
        entity.setWeight(cursor.getInt(offset + 5));
        entity.setGoal(cursor.getInt(offset + 6));
        entity.setMaxHeartrate(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Records the assigned row id on the object so that later updates and deletes address that
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // Tolerates a null entity by returning null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(User entity) {
        // Requires a non-null entity, unlike getKey; a null id marks an object with no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True fits the setters used by updateKeyAfterInsert and the three-argument readEntity.
        return true;
    }
    
}
