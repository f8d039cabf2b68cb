/*
 * Singleton cache in front of SleepLocalDataSource, keyed by date. getSleepByDate answers from
 * memory only for the date last loaded while the cache is clean, and otherwise loads from local
 * storage and replaces the cache with that date's list. getSleepDuringDate always goes to local
 * storage and neither reads nor changes the cache. saveSleep and deleteAll write through and mark
 * the cache dirty.
 */
package com.sellerix.android.smartwatchlite.data.repository;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.cache.LinkedMultiValueMap;
import com.sellerix.android.smartwatchlite.data.cache.MultiValueMap;
import com.sellerix.android.smartwatchlite.data.entities.Sleep;
import com.sellerix.android.smartwatchlite.data.repository.datasource.SleepDataSource;
import com.sellerix.android.smartwatchlite.data.repository.datasource.local.SleepLocalDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete implementation to load sleep data from the data sources into a cache
 */
public class SleepRepository extends Repository<SleepLocalDataSource> implements SleepDataSource{

    private static SleepRepository INSTANCE = null;

    /**
     * Holds at most one date key, because refreshCache clears it before adding.
     */
    MultiValueMap<Long, Sleep> mCached;

    private SleepRepository() {

    }

    public static SleepRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SleepRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    protected Class<SleepLocalDataSource> getLocalDataSourceClass() {
        return SleepLocalDataSource.class;
    }

    @Override
    public void getSleepByDate(final long date, long yesterday, @NonNull final GetSleepCallback callback) {
        // An empty or missing list for this date falls through to local storage rather than being
        // returned.
        if (mCached != null && !mCacheIsDirty) {
            List<Sleep> sleepslist = mCached.getValues(date);
            if (sleepslist != null && !sleepslist.isEmpty()) {
                callback.onSleepLoaded(sleepslist);
                return;
            }
        }

        // yesterday goes only to the local query; it is not part of the cache key, so two calls
        // with the same date but different yesterday values share one cache entry.
        mLocalDataSource.getSleepByDate(date, yesterday, new GetSleepCallback() {
            @Override
            public void onSleepLoaded(List<Sleep> sleepList) {
                refreshCache(date, sleepList);
                callback.onSleepLoaded(sleepList);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Clear then add keeps one date at a time: loading date A then date B drops A, so asking for A
     * again goes back to local storage.
     */
    private void refreshCache(long key, List<Sleep> list) {
        if (mCached == null) {
            mCached = new LinkedMultiValueMap<Long, Sleep>();
        }
        mCached.clear();
        mCached.add(key, list);

        mCacheIsDirty = false;
    }

    @Override
    public void getSleepDuringDate(long enddate, long startdate, @NonNull final GetSleepCallback callback) {
        // Range queries pass through untouched and leave the dirty flag alone.
        mLocalDataSource.getSleepDuringDate(enddate, startdate, new GetSleepCallback() {
            @Override
            public void onSleepLoaded(List<Sleep> sleepList) {
                callback.onSleepLoaded(sleepList);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void saveSleep(@NonNull ArrayList<Sleep> sleepList) {
        mLocalDataSource.saveSleep(sleepList);
        // The cached list is not edited; the dirty flag forces the next getSleepByDate to reload.
        mCacheIsDirty = true;
    }

    @Override
    public void deleteAll() {
        mLocalDataSource.deleteAll();
        mCacheIsDirty = true;
    }
}
