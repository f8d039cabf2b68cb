/*
 * Opens a database through a greenDAO DatabaseOpenHelper, which creates the seven entity tables
 * when the database file is new. It then builds one DaoSession over that database and keeps it in
 * a static field. init sets the session up and getDaoSession hands it out. getDaoSession returns
 * null until init has run, and each further init call opens a new helper and replaces the session.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource.local;

import android.content.Context;

import com.sellerix.android.smartwatchlite.data.dao.DaoSession;
import com.sellerix.android.smartwatchlite.data.dao.HeartrateDao;
import com.sellerix.android.smartwatchlite.data.dao.SleepDao;
import com.sellerix.android.smartwatchlite.data.dao.SmartDeviceDao;
import com.sellerix.android.smartwatchlite.data.dao.SportDao;
import com.sellerix.android.smartwatchlite.data.dao.SportDetailDao;
import com.sellerix.android.smartwatchlite.data.dao.StepsDao;
import com.sellerix.android.smartwatchlite.data.dao.UserDao;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Opens the app's database and holds the one DaoSession every LocalDataSource reads.
 * init must run before the first repository is built.
 */
public class DBManager {

    /**
     * Passed to the helper as the schema version; the anonymous helper overrides only onCreate, so
     * raising this value runs no table changes defined in this class.
     */
    private static final int SCHEMA_VERSION = 1;

    /**
     * Stays null until init runs; every later caller of getDaoSession shares this one session.
     */
    private static DaoSession mDaoSession;

    public static void init(Context context, String dbName) {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context, dbName, SCHEMA_VERSION) {
            @Override
            public void onCreate(Database db) {
                // Runs only when the database file is first created; the false argument is the
                // ifNotExists flag, so the create statements carry no IF NOT EXISTS clause.
                HeartrateDao.createTable(db, false);
                SleepDao.createTable(db, false);
                SmartDeviceDao.createTable(db, false);
                SportDao.createTable(db, false);
                SportDetailDao.createTable(db, false);
                StepsDao.createTable(db, false);
                UserDao.createTable(db, false);
            }
        };
        // Opens the database now, on the calling thread, and for a new file this is the point
        // where onCreate runs.
        Database db = helper.getWritableDb();

        // Holds one DaoConfig per DAO class, each reading that DAO's table description and all
        // bound to the same database.
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configMap = new HashMap<>();
        configMap.put(HeartrateDao.class, new DaoConfig(db, HeartrateDao.class));
        configMap.put(SleepDao.class, new DaoConfig(db, SleepDao.class));
        configMap.put(SmartDeviceDao.class, new DaoConfig(db, SmartDeviceDao.class));
        configMap.put(SportDao.class, new DaoConfig(db, SportDao.class));
        configMap.put(SportDetailDao.class, new DaoConfig(db, SportDetailDao.class));
        configMap.put(StepsDao.class, new DaoConfig(db, StepsDao.class));
        configMap.put(UserDao.class, new DaoConfig(db, UserDao.class));
        // With the Session identity scope, loading the same row twice through this session yields
        // the same cached entity object, so changes to a loaded entity are seen by every reader of
        // the session.
        mDaoSession = new DaoSession(db, IdentityScopeType.Session, configMap);
    }

    public static DaoSession getDaoSession() {
        return mDaoSession;
    }
}
