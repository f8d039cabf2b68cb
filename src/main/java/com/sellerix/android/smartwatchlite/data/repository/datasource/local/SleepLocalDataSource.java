/*
 * Reads and stores sleep records in the local database. One query fetches a day plus the day
 * before, and another fetches a date range. Saves upsert on the pair of date and start time. Query
 * results come back through callbacks, and empty results are reported as not available.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource.local;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.dao.SleepDao;
import com.sellerix.android.smartwatchlite.data.entities.Sleep;
import com.sellerix.android.smartwatchlite.data.repository.datasource.SleepDataSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import timber.log.Timber;

public class SleepLocalDataSource extends LocalDataSource<Sleep, SleepDao> implements SleepDataSource {
    @Override
    public void getSleepByDate(long date, long yesterday, @NonNull GetSleepCallback callback) {
        QueryBuilder<Sleep> qb = mDao.queryBuilder();
        // Either date matches; with date 20 and yesterday 19, the ascending order lists all of day
        // 19's records before day 20's, each day sorted by start time.
        List<Sleep> sleepList = qb.whereOr(SleepDao.Properties.Date.eq(date), SleepDao.Properties.Date.eq(yesterday))
                .orderAsc(SleepDao.Properties.Date, SleepDao.Properties.Start_time)
                .build().list();

        if (sleepList == null || (sleepList != null && sleepList.isEmpty())) {
            // This will be called if the table is new or just empty.
            callback.onDataNotAvailable();
        } else {
            callback.onSleepLoaded(sleepList);
        }
    }

    @Override
    public void getSleepDuringDate(long enddate, long startdate, @NonNull GetSleepCallback callback) {
        QueryBuilder<Sleep> qb = mDao.queryBuilder();
        // Both bounds are inclusive, so startdate 10 and enddate 12 return any record dated 10
        // through 12; an enddate below startdate matches nothing and reaches onDataNotAvailable.
        List<Sleep> sleepList = qb.where(SleepDao.Properties.Date.le(enddate), SleepDao.Properties.Date.ge(startdate))
                .orderAsc(SleepDao.Properties.Date, SleepDao.Properties.Start_time)
                .build().list();

        if (sleepList == null || (sleepList != null && sleepList.isEmpty())) {
            // This will be called if the table is new or just empty.
            callback.onDataNotAvailable();
        } else {
            callback.onSleepLoaded(sleepList);
        }
    }

    @Override
    public void saveSleep(@NonNull ArrayList<Sleep> sleepList) {
        for (int i = 0; i < sleepList.size(); i++) {
            Sleep sleep = sleepList.get(i);

            QueryBuilder<Sleep> qb = mDao.queryBuilder();
            // Date and start time together identify a record; null means this pair is new.
            Sleep existedSleep = qb.where(
                    SleepDao.Properties.Date.eq(sleep.getDate()),
                    SleepDao.Properties.Start_time.eq(sleep.getStart_time())
            ).build().unique();

            if (existedSleep == null) {
                long id = insert(sleep);

                Timber.d("Insert a new sleep data: " + id);
            } else {

                // With the stored id copied over, update replaces that row instead of inserting a
                // duplicate.
                sleep.setId(existedSleep.getId());
                update(sleep);
                Timber.d("Update the existed sleep data: " + sleep.getId());
            }
        }
    }

    @Override
    public void deleteAll() {
        // Public override of the protected base method, with the same behaviour.
        super.deleteAll();
    }

    @Override
    protected SleepDao getDao() {
        return mDaoSession.getSleepDao();
    }
}
