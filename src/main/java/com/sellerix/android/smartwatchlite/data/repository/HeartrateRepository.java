/*
 * Singleton cache in front of HeartrateLocalDataSource. getHeartrates serves the cached list while
 * it is clean and otherwise reloads everything from local storage and caches it. Each write (save,
 * delete one, delete all) goes straight to local storage and marks the cache dirty instead of
 * editing the list, so the next read reloads.
 */
package com.sellerix.android.smartwatchlite.data.repository;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Heartrate;
import com.sellerix.android.smartwatchlite.data.repository.datasource.HeartrateDataSource;
import com.sellerix.android.smartwatchlite.data.repository.datasource.local.HeartrateLocalDataSource;

import java.util.ArrayList;

/**
 * Concrete implementation to load heart rates from the data sources into a cache
 */
public class HeartrateRepository extends Repository<HeartrateLocalDataSource> implements HeartrateDataSource{

    private static HeartrateRepository INSTANCE = null;

    /**
     * Null until the first successful load.
     */
    ArrayList<Heartrate> mCached;

    private HeartrateRepository() {

    }

    public static HeartrateRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HeartrateRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    protected Class<HeartrateLocalDataSource> getLocalDataSourceClass() {
        return HeartrateLocalDataSource.class;
    }

    @Override
    public void getHeartrates(@NonNull final GetHeartratesCallback callback) {
        // Both a loaded list and a clean flag are needed; refresh() or any write forces the local
        // path.
        if (mCached != null && !mCacheIsDirty) {
            callback.onHeartratesLoaded(mCached);
        } else {
            mLocalDataSource.getHeartrates(new GetHeartratesCallback() {
                @Override
                public void onHeartratesLoaded(ArrayList<Heartrate> heartratesList) {
                    // Cache is refreshed before the caller is notified.
                    refreshCache(heartratesList);
                    callback.onHeartratesLoaded(heartratesList);
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        }
    }

    @Override
    public void deleteHeartrate(@NonNull long datetime) {
        mLocalDataSource.deleteHeartrate(datetime);
        // The single delete is not applied to the cached list; the dirty flag makes the next read
        // reload.
        mCacheIsDirty = true;
    }

    private void refreshCache(ArrayList<Heartrate> list) {
        if (mCached == null) {
            mCached = new ArrayList<Heartrate>();
        }
        // The cache holds the loaded list itself, so later changes to that list object show up in
        // the cache.
        mCached = list;

        mCacheIsDirty = false;
    }

    @Override
    public void saveHeartrates(@NonNull ArrayList<Heartrate> heartratesList) {
        mLocalDataSource.saveHeartrates(heartratesList);
        mCacheIsDirty = true;
    }

    @Override
    public void deleteAll() {
        mLocalDataSource.deleteAll();
        mCacheIsDirty = true;
    }
}
