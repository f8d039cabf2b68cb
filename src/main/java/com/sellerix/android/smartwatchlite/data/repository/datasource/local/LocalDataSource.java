/*
 * Shared base for the local data sources. It holds a DAO session and the DAO each subclass
 * supplies, with thin insert, update, list-all and delete-all helpers over that DAO.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource.local;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.dao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public abstract class LocalDataSource<E, T extends AbstractDao> {
    protected DaoSession mDaoSession;
    protected T mDao;

    public LocalDataSource() {
        // Must be set before getDao runs, because every subclass builds its DAO from this session.
        mDaoSession = DBManager.getDaoSession();
        mDao = getDao();
    }

    abstract protected T getDao();

    protected long insert(@NonNull E entity) {
        return mDao.insert(entity);
    }

    protected void update(@NonNull E entity) {
        mDao.update(entity);
    }

    protected List<E> getAll() {
        QueryBuilder<E> qb = mDao.queryBuilder();
        return qb.build().list();
    }

    protected void deleteAll() {
        mDao.deleteAll();
    }
}
