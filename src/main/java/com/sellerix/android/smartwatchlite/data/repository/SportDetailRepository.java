/*
 * Singleton cache in front of SportDetailLocalDataSource, keyed by sport id. getSportDetail
 * answers from memory only for the id last loaded while the cache is clean, and otherwise loads
 * from local storage and replaces the cache with that id's details. saveSportDetail marks the
 * cache dirty, deleteSportDetail drops just that id's entry, and deleteAll both marks dirty and
 * empties the map.
 */
package com.sellerix.android.smartwatchlite.data.repository;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.cache.LinkedMultiValueMap;
import com.sellerix.android.smartwatchlite.data.cache.MultiValueMap;
import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.data.repository.datasource.SportDetailDataSource;
import com.sellerix.android.smartwatchlite.data.repository.datasource.local.SportDetailLocalDataSource;

import java.util.List;

/**
 * Concrete implementation to load sport details from the data sources into a cache
 */
public class SportDetailRepository extends Repository<SportDetailLocalDataSource> implements SportDetailDataSource {

    private static SportDetailRepository INSTANCE = null;

    /**
     * Holds at most one sport id, because refreshCache clears before adding.
     */
    MultiValueMap<Long, SportDetail> mCached;

    private SportDetailRepository() {

    }

    public static SportDetailRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SportDetailRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    protected Class<SportDetailLocalDataSource> getLocalDataSourceClass() {
        return SportDetailLocalDataSource.class;
    }

    @Override
    public void getSportDetail(final long sportId, @NonNull final GetSportDetailCallback callback) {
        // An empty or missing list for this id falls through to local storage.
        if (mCached != null && !mCacheIsDirty) {
            List<SportDetail> detailList = mCached.getValues(sportId);
            if (detailList != null && !detailList.isEmpty()) {
                callback.onSportDetailLoaded(detailList);
                return;
            }
        }

        mLocalDataSource.getSportDetail(sportId, new GetSportDetailCallback() {
            @Override
            public void onSportDetailLoaded(List<SportDetail> ds) {
                // Cache is replaced before the caller is notified.
                refreshCache(sportId, ds);
                callback.onSportDetailLoaded(ds);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    private void refreshCache(long key, List<SportDetail> detailList) {
        if (mCached == null) {
            mCached = new LinkedMultiValueMap<Long, SportDetail>();
        }
        // Clearing first means loading id B drops id A, so a later request for A reloads from
        // local storage.
        mCached.clear();
        mCached.add(key, detailList);

        mCacheIsDirty = false;
    }

    @Override
    public void saveSportDetail(@NonNull List<SportDetail> sportDetailList) {
        mLocalDataSource.saveSportDetail(sportDetailList);
        // Saved details are not merged into the map; the dirty flag makes the next read reload.
        mCacheIsDirty = true;
    }

    @Override
    public void deleteSportDetail(@NonNull long sportId) {
        mLocalDataSource.deleteSportDetail(sportId);
        // Only the deleted id's entry is removed and the dirty flag is left as is, so the next
        // request for that id misses and goes to local storage.
        if (mCached != null) {
            mCached.remove(sportId);
        }
    }

    @Override
    public void deleteAll() {
        mLocalDataSource.deleteAll();
        mCacheIsDirty = true;
        // Clearing as well as marking dirty leaves no stale entries even if the flag is later
        // reset by a load.
        if (mCached != null) {
            mCached.clear();
        }
    }
}
