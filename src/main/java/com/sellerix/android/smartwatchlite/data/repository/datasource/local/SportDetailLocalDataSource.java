/*
 * Stores detail rows grouped by sport id, using sport id and start time as the key. Reads return
 * one sport id's rows in start-time order, and saves upsert on that key. Deletes remove either one
 * sport id's rows or the whole table.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource.local;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.dao.SportDetailDao;
import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.data.repository.datasource.SportDetailDataSource;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import timber.log.Timber;

public class SportDetailLocalDataSource extends LocalDataSource<SportDetail, SportDetailDao> implements SportDetailDataSource {
    @Override
    public void getSportDetail(long sportId, @NonNull GetSportDetailCallback callback) {
        QueryBuilder<SportDetail> qb = mDao.queryBuilder();
        // Oldest start time first, so callers get one sport id's rows in time order.
        List<SportDetail> sportDetailList = qb.where(SportDetailDao.Properties.Sport_id.eq(sportId))
                .orderAsc(SportDetailDao.Properties.Start_time)
                .build().list();

        if (sportDetailList == null || (sportDetailList != null && sportDetailList.isEmpty())) {
            // This will be called if the table is new or just empty.
            callback.onDataNotAvailable();
        } else {
            callback.onSportDetailLoaded(sportDetailList);
        }
    }

    @Override
    public void saveSportDetail(@NonNull List<SportDetail> sportDetailList) {
        for (int i = 0; i < sportDetailList.size(); i++) {
            SportDetail sportDetail = sportDetailList.get(i);

            QueryBuilder<SportDetail> qb = mDao.queryBuilder();
            // Sport id and start time together identify a row; null means no such row exists yet.
            SportDetail existedDetail = qb.where(
                    SportDetailDao.Properties.Sport_id.eq(sportDetail.getSport_id()),
                    SportDetailDao.Properties.Start_time.eq(sportDetail.getStart_time())
            ).build().unique();

            if (existedDetail == null) {
                long id = insert(sportDetail);

                Timber.d("Insert a new sport detail data: " + id);
            } else {

                // After this copy both objects share the id, so the log below reports the row that
                // was overwritten; e.g. stored row 5 is replaced in place.
                sportDetail.setId(existedDetail.getId());
                update(sportDetail);
                Timber.d("Update the existed sport detail data: " + existedDetail.getId());
            }
        }
    }

    @Override
    public void deleteSportDetail(@NonNull long sportId) {
        QueryBuilder<SportDetail> qb = mDao.queryBuilder();
        // Loads the matching rows first and then deletes them one key at a time; with no match,
        // the loop does nothing.
        List<SportDetail> sportDetailList = qb.where(SportDetailDao.Properties.Sport_id.eq(sportId))
                .orderAsc(SportDetailDao.Properties.Start_time)
                .build().list();

        for (int i = 0; i < sportDetailList.size(); i++) {
            mDao.deleteByKey(sportDetailList.get(i).getId());
        }
    }

    @Override
    public void deleteAll() {
        // Public override of the protected base method, with the same behaviour.
        super.deleteAll();
    }

    @Override
    protected SportDetailDao getDao() {
        return mDaoSession.getSportDetailDao();
    }
}
