/*
 * Reads and writes step records in the local greenDAO store and answers through StepsDataSource
 * callbacks. The single-date query and the date-range query hand a non-empty list to onStepsLoaded
 * and call onDataNotAvailable otherwise. saveSteps merges incoming rows with stored ones, matching
 * them by date and start time.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource.local;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.dao.StepsDao;
import com.sellerix.android.smartwatchlite.data.entities.Steps;
import com.sellerix.android.smartwatchlite.data.repository.datasource.StepsDataSource;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class StepsLocalDataSource extends LocalDataSource<Steps, StepsDao>
        implements StepsDataSource {
    @Override
    public void getStepsByDate(final long date, @NonNull GetStepsCallback callback) {
        // Selects the rows for one date, earliest start time first.
        List<Steps> list = mDao.queryBuilder()
                .where(StepsDao.Properties.Date.eq(date))
                .orderAsc(StepsDao.Properties.Start_time)
                .build()
                .list();

        // An empty result goes to onDataNotAvailable, so onStepsLoaded always receives at least
        // one row.
        if (list != null && !list.isEmpty()) {
            callback.onStepsLoaded(list);
        } else {
            callback.onDataNotAvailable();
        }
    }

    /**
     * The end date comes before the start date. Both bounds are inclusive. Only rows with start
     * time 0 and a non-zero step count are returned, oldest date first.
     */
    @Override
    public void getStepsDuringDate(final long enddate, final long startdate,
                                   @NonNull GetStepsCallback callback) {
        // The where() conditions are combined with AND, so a row must meet all four.
        List<Steps> list = mDao.queryBuilder()
                .where(StepsDao.Properties.Date.le(enddate),
                        StepsDao.Properties.Date.ge(startdate),
                        StepsDao.Properties.Start_time.eq(0),
                        StepsDao.Properties.Steps.notEq(0))
                .orderAsc(StepsDao.Properties.Date)
                .build()
                .list();

        if (list != null && !list.isEmpty()) {
            callback.onStepsLoaded(list);
        } else {
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void saveSteps(@NonNull ArrayList<Steps> steps) {
        for (int i = 0; i < steps.size(); i++) {
            Steps item = steps.get(i);

            // Looks up the stored row with the same date and start time; unique() expects at most
            // one such row.
            Steps obj = mDao.queryBuilder()
                    .where(StepsDao.Properties.Date.eq(item.getDate()),
                            StepsDao.Properties.Start_time.eq(item.getStart_time()))
                    .build()
                    .unique();

            // A stored row is overwritten only when the new count is non-zero. For example, with
            // 500 stored for date D and start 0, an incoming 0 is skipped and an incoming 800
            // replaces the stored row under the same id.
            if (obj != null) {
                if (item.getSteps() != 0) {
                    item.setId(obj.getId());
                    update(item);
                    Timber.d("Update the existed steps data: " + item.getId());
                }
            } else {
                // No match means a new row, and it is inserted even when its step count is 0.
                long id = insert(item);
                Timber.d("Insert a new steps data: " + id);
            }
        }
    }

    @Override
    public void deleteAll() {
        super.deleteAll();
    }

    @Override
    protected StepsDao getDao() {
        return mDaoSession.getStepsDao();
    }
}
