/*
 * Keeps one shared repository for step records that caches the steps of a single date in front of
 * the local data source. getStepsByDate returns a clean, non-empty cache entry directly; otherwise
 * it loads that date from the local source and replaces the whole cache with it. Range queries
 * always go to the local source and never touch the cache. Saving or deleting only marks the cache
 * dirty, so the next date lookup reloads.
 */
package com.sellerix.android.smartwatchlite.data.repository;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.cache.LinkedMultiValueMap;
import com.sellerix.android.smartwatchlite.data.cache.MultiValueMap;
import com.sellerix.android.smartwatchlite.data.entities.Steps;
import com.sellerix.android.smartwatchlite.data.repository.datasource.StepsDataSource;
import com.sellerix.android.smartwatchlite.data.repository.datasource.local.StepsLocalDataSource;

import java.util.ArrayList;
import java.util.List;

public class StepsRepository extends Repository<StepsLocalDataSource>
        implements StepsDataSource{
    private static StepsRepository INSTANCE = null;
    /**
     * Multi-value map keyed by date; it holds at most the one date last loaded by getStepsByDate
     * and is null until then.
     */
    MultiValueMap<Long, Steps> mCachedSteps;

    private StepsRepository() {}

    public static StepsRepository getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new StepsRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    protected Class<StepsLocalDataSource> getLocalDataSourceClass() {
        return StepsLocalDataSource.class;
    }

    @Override
    public void getStepsByDate(final long date, @NonNull final GetStepsCallback callback) {
        if(mCachedSteps != null && !mCacheIsDirty) {
            List<Steps> result = mCachedSteps.getValues(date);
            // An empty list counts as a miss, so a date with no cached steps is always requested
            // from the local source again.
            if(result != null && !result.isEmpty()) {
                callback.onStepsLoaded(result);
                return;
            }
        }
        //if not found, get data from local database
        mLocalDataSource.getStepsByDate(date, new GetStepsCallback() {
            @Override
            public void onStepsLoaded(List<Steps> stepsList) {
                // Loading date D drops any other date: after loading D1 and then D2, the cache
                // holds only D2, and asking for D1 again reloads it.
                refreshCache(date, stepsList);
                callback.onStepsLoaded(stepsList);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    private void refreshCache(long key, List<Steps> list) {
        if(mCachedSteps == null) {
            mCachedSteps = new LinkedMultiValueMap<>();
        }
        mCachedSteps.clear();
        mCachedSteps.add(key, list);
        // The cache is marked clean even though it holds one date, because a lookup of any other
        // date misses and reloads anyway.
        mCacheIsDirty = false;
    }

    @Override
    public void getStepsDuringDate(long enddate, long startdate, @NonNull final GetStepsCallback callback) {
        // Both dates pass through in the order given, end first, and the result is not cached.
        mLocalDataSource.getStepsDuringDate(enddate, startdate, new GetStepsCallback() {
            @Override
            public void onStepsLoaded(List<Steps> stepsList) {
                callback.onStepsLoaded(stepsList);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void saveSteps(@NonNull ArrayList<Steps> stepsList) {
        mLocalDataSource.saveSteps(stepsList);
        // Only the flag changes; cached lists stay until the next load replaces them.
        mCacheIsDirty = true;
    }

    @Override
    public void deleteAll() {
        mLocalDataSource.deleteAll();
        // The cache is not cleared here; the dirty flag alone makes getStepsByDate skip it.
        mCacheIsDirty = true;
    }
}
