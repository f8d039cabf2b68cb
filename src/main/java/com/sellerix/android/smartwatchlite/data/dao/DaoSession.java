/*
 * Wires the seven table DAOs into one greenDAO session over a single database. The constructor
 * copies each table's DaoConfig from the passed map, gives each copy an identity scope of the
 * requested type, builds the DAO on that copy, and registers it under its entity class. The config
 * copies belong to this session, so clear() empties only this session's entity caches, and the
 * getters hand out the same DAO instances for the session's lifetime.
 */
package com.sellerix.android.smartwatchlite.data.dao;

import com.sellerix.android.smartwatchlite.data.entities.Heartrate;
import com.sellerix.android.smartwatchlite.data.entities.Sleep;
import com.sellerix.android.smartwatchlite.data.entities.SmartDevice;
import com.sellerix.android.smartwatchlite.data.entities.Sport;
import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.data.entities.Steps;
import com.sellerix.android.smartwatchlite.data.entities.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO 管理各个表的dao类，获取dao类的所有操作
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * Session-owned copies of the template configs; each carries this session's identity scope,
     * which clear() empties.
     */
    private final DaoConfig heartrateDaoConfig;
    private final DaoConfig sleepDaoConfig;
    private final DaoConfig smartDeviceDaoConfig;
    private final DaoConfig sportDaoConfig;
    private final DaoConfig sportDetailDaoConfig;
    private final DaoConfig stepsDaoConfig;
    private final DaoConfig userDaoConfig;
    private final HeartrateDao heartrateDao;
    private final SleepDao sleepDao;
    private final SmartDeviceDao smartDeviceDao;
    private final SportDao sportDao;
    private final SportDetailDao sportDetailDao;
    private final StepsDao stepsDao;
    private final UserDao userDao;

    /**
     * configMap must hold an entry for each of the seven DAO classes; a missing one makes get
     * return null and the clone call throw NullPointerException. Cloning before initIdentityScope
     * puts the scope on this session's copy rather than the shared template, so two sessions built
     * from one map do not share cached entities.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configMap) {
        super(db);
        this.heartrateDaoConfig = configMap.get(HeartrateDao.class).clone();
        this.heartrateDaoConfig.initIdentityScope(type);
        this.sleepDaoConfig = configMap.get(SleepDao.class).clone();
        this.sleepDaoConfig.initIdentityScope(type);
        this.smartDeviceDaoConfig = configMap.get(SmartDeviceDao.class).clone();
        this.smartDeviceDaoConfig.initIdentityScope(type);
        this.sportDaoConfig = configMap.get(SportDao.class).clone();
        this.sportDaoConfig.initIdentityScope(type);
        this.sportDetailDaoConfig = configMap.get(SportDetailDao.class).clone();
        this.sportDetailDaoConfig.initIdentityScope(type);
        this.stepsDaoConfig = configMap.get(StepsDao.class).clone();
        this.stepsDaoConfig.initIdentityScope(type);
        this.userDaoConfig = configMap.get(UserDao.class).clone();
        this.userDaoConfig.initIdentityScope(type);
        // DAOs are built only after their configs have scopes, since each DAO takes its config at
        // construction.
        this.heartrateDao = new HeartrateDao(this.heartrateDaoConfig, this);
        this.sleepDao = new SleepDao(this.sleepDaoConfig, this);
        this.smartDeviceDao = new SmartDeviceDao(this.smartDeviceDaoConfig, this);
        this.sportDao = new SportDao(this.sportDaoConfig, this);
        this.sportDetailDao = new SportDetailDao(this.sportDetailDaoConfig, this);
        this.stepsDao = new StepsDao(this.stepsDaoConfig, this);
        this.userDao = new UserDao(this.userDaoConfig, this);
        // Registering by entity class lets the session's generic entity methods find the matching
        // DAO; an entity type left unregistered would have no DAO to route to.
        this.registerDao(Heartrate.class, this.heartrateDao);
        this.registerDao(Sleep.class, this.sleepDao);
        this.registerDao(SmartDevice.class, this.smartDeviceDao);
        this.registerDao(Sport.class, this.sportDao);
        this.registerDao(SportDetail.class, this.sportDetailDao);
        this.registerDao(Steps.class, this.stepsDao);
        this.registerDao(User.class, this.userDao);
    }

    /**
     * Drops cached entity instances from every table's identity scope; database rows are
     * untouched, so later loads build fresh objects from the stored rows.
     */
    public void clear() {
        this.heartrateDaoConfig.clearIdentityScope();
        this.sleepDaoConfig.clearIdentityScope();
        this.smartDeviceDaoConfig.clearIdentityScope();
        this.sportDaoConfig.clearIdentityScope();
        this.sportDetailDaoConfig.clearIdentityScope();
        this.stepsDaoConfig.clearIdentityScope();
        this.userDaoConfig.clearIdentityScope();
    }

    public HeartrateDao getHeartrateDao() {
        return this.heartrateDao;
    }

    public SleepDao getSleepDao() {
        return this.sleepDao;
    }

    public SmartDeviceDao getSmartDeviceDao() {
        return this.smartDeviceDao;
    }

    public SportDao getSportDao() {
        return this.sportDao;
    }

    public SportDetailDao getSportDetailDao() {
        return this.sportDetailDao;
    }

    public StepsDao getStepsDao() {
        return this.stepsDao;
    }

    public UserDao getUserDao() {
        return this.userDao;
    }
}
