/*
 * Reads and stores heart-rate samples in the local database and reports query results through
 * callbacks. When saving, the pair of date and start time identifies a sample.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource.local;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.dao.HeartrateDao;
import com.sellerix.android.smartwatchlite.data.entities.Heartrate;
import com.sellerix.android.smartwatchlite.data.repository.datasource.HeartrateDataSource;

import java.util.ArrayList;

import org.greenrobot.greendao.query.QueryBuilder;

import timber.log.Timber;

public class HeartrateLocalDataSource extends LocalDataSource<Heartrate, HeartrateDao> implements HeartrateDataSource {

    @Override
    public void getHeartrates(@NonNull GetHeartratesCallback callback) {
        QueryBuilder<Heartrate> qb = mDao.queryBuilder();
        // Sorted newest date first, and within one date by start time descending, so the latest
        // sample comes first.
        ArrayList<Heartrate> heartratesList = (ArrayList<Heartrate>) qb
                .orderDesc(HeartrateDao.Properties.Date, HeartrateDao.Properties.Start_time)
                .build().list();

        if (heartratesList == null || (heartratesList != null && heartratesList.isEmpty())) {
            // This will be called if the table is new or just empty.
            callback.onDataNotAvailable();
        } else {
            callback.onHeartratesLoaded(heartratesList);
        }
    }

    @Override
    public void deleteHeartrate(@NonNull long datetime) {

    }

    @Override
    public void saveHeartrates(@NonNull ArrayList<Heartrate> heartratesList) {

        // Each sample needs its own lookup query before the write, so a list of N samples runs N
        // lookups.
        for (int i = 0; i < heartratesList.size(); i++) {
            Heartrate heartrate = heartratesList.get(i);

            QueryBuilder<Heartrate> qb = mDao.queryBuilder();
            // Matches on both date and start time; null means no stored sample has that pair yet.
            Heartrate existedHeartrate = qb.where(
                    HeartrateDao.Properties.Date.eq(heartrate.getDate()),
                    HeartrateDao.Properties.Start_time.eq(heartrate.getStart_time())
            ).build().unique();

            if (existedHeartrate == null) {
                long id = insert(heartrate);

                Timber.d("Insert a new heartrate data: " + id);
            } else {
                // Copying the stored id onto the incoming object lets update replace that row;
                // e.g. an incoming sample that matches stored row 12 overwrites row 12 rather than
                // duplicating it.
                heartrate.setId(existedHeartrate.getId());
                update(heartrate);
                Timber.d("Update the existed heartrate data: " + heartrate.getId());
            }
        }
    }

    @Override
    public void deleteAll() {
        // Overrides only to make the inherited protected method public; the behaviour is the base
        // class's.
        super.deleteAll();
    }

    @Override
    protected HeartrateDao getDao(){
        return mDaoSession.getHeartrateDao();
    }
}
