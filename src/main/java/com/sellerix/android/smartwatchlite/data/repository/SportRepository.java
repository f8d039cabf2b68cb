/*
 * Keeps one shared repository that answers sport reads from an in-memory map keyed by sport id,
 * falling back to the local data source when the map is null or flagged dirty. A full list load
 * rebuilds the map and marks it clean, while a single-sport load only adds or replaces one entry.
 * Saves and deletes go straight to the local source and set the dirty flag, so the next
 * getAllSport reloads. Neither getInstance nor the cache uses any locking.
 */
package com.sellerix.android.smartwatchlite.data.repository;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Sport;
import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.data.repository.datasource.SportDataSource;
import com.sellerix.android.smartwatchlite.data.repository.datasource.local.SportLocalDataSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SportRepository extends Repository<SportLocalDataSource>
        implements SportDataSource{
    /**
     * Created lazily by getInstance; after destroyInstance the next getInstance builds a fresh
     * repository with no cache.
     */
    private static SportRepository INSTANCE = null;
    /**
     * Insertion-ordered map from sport id to sport, null until the first load, so every reader
     * checks for null first.
     */
    Map<Long, Sport> mCachedSports;

    private SportRepository(){ }

    public static SportRepository getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new SportRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    protected Class<SportLocalDataSource> getLocalDataSourceClass() {
        return SportLocalDataSource.class;
    }

    @Override
    public void getAllSport(@NonNull final GetSportCallback callback) {
        //use the cache when it exists and is not dirty
        if(mCachedSports != null && !mCacheIsDirty) {
            // The values are copied into a new list, so the caller can change it without touching
            // the cache.
            callback.onSportLoaded(new ArrayList<Sport>(mCachedSports.values()));
        } else {
            mLocalDataSource.getAllSport(new GetSportCallback() {
                @Override
                public void onSportLoaded(List<Sport> sportsList) {
                    // The map is rebuilt before the callback, so the answer follows the source's
                    // order with duplicate ids collapsed: ids 3, 1, 3 give a list of two sports,
                    // ordered 3 then 1, where the 3 is the later one.
                    refreshCache(sportsList);
                    callback.onSportLoaded(
                            new ArrayList<Sport>(mCachedSports.values()));
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        }
    }

    @Override
    public void getSportById(final long id, @NonNull final GetSportByIdCallback callback) {
        // A miss on a clean cache still goes to the local source.
        if(mCachedSports != null && !mCacheIsDirty) {
            //find the Sport from cache
            Sport result = mCachedSports.get(id);
            if(result != null) {
                callback.onSportLoaded(result);
                return;
            }
        }
        // Reached when the cache is null or dirty, or lacks this id; the loaded sport goes into
        // the cache before the caller sees it.
        mLocalDataSource.getSportById(id, new GetSportByIdCallback() {
            @Override
            public void onSportLoaded(Sport sport) {
                refreshCache(sport);
                callback.onSportLoaded(sport);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    private void refreshCache(List<Sport> sports) {
        if(mCachedSports == null) {
            mCachedSports = new LinkedHashMap<>();
        }
        // The map is cleared first so that sports no longer in the source do not survive in it.
        mCachedSports.clear();
        for(Sport sport : sports) {
            mCachedSports.put(sport.getId(), sport);
        }
        // Only a full list load makes the map complete, so only this path marks the cache clean.
        mCacheIsDirty = false;
    }

    private void refreshCache(Sport sport) {
        if(mCachedSports == null) {
            mCachedSports = new LinkedHashMap<>();
            // One sport is not the whole list, so getAllSport still loads it.
            mCacheIsDirty = true;
        } else {
            // Removing and then putting moves this id to the end of the insertion order, so later
            // getAllSport answers list it last.
            mCachedSports.remove(sport.getId());
        }
        // The flag stays as it was: a dirty map is still missing the sports saved meanwhile.
        mCachedSports.put(sport.getId(), sport);
    }

    @Override
    public void saveSport(@NonNull ArrayList<String> filesList, @NonNull final SaveSportCallback callback) {
        // The flag is set before the save starts, so a read that arrives while saving already goes
        // to the local source.
        mCacheIsDirty = true;
        mLocalDataSource.saveSport(filesList, new SaveSportCallback() {
            @Override
            public void onSaveSportDetailed(List<SportDetail> sportDetailedList) {
                // The details pass through unchanged; the cache itself is not updated here.
                callback.onSaveSportDetailed(sportDetailedList);
            }
        });
    }

    @Override
    public void saveSportByFitFiles(@NonNull ArrayList<String> fileList, @NonNull final SaveSportCallback callback) {
        mCacheIsDirty = true;
        mLocalDataSource.saveSportByFitFiles(fileList, new SaveSportCallback() {
            @Override
            public void onSaveSportDetailed(List<SportDetail> sportDetailedList) {
                callback.onSaveSportDetailed(sportDetailedList);
            }
        });
    }

    @Override
    public void deleteSport(@NonNull long sportId) {
        //delete local db
        mLocalDataSource.deleteSport(sportId);
        // Dirty as in deleteAll, so a read after the last sport is gone answers no data instead of
        // an empty list.
        mCacheIsDirty = true;
        //delete cache data
        if(mCachedSports != null) {
            // The entry is removed even though the flag already forces a reload, so the map never
            // holds a deleted sport.
            mCachedSports.remove(sportId);
        }
    }

    @Override
    public void deleteAll() {
        mLocalDataSource.deleteAll();
        mCacheIsDirty = true;
        //clear cache
        if(mCachedSports != null) {
            // The map is emptied but kept rather than set to null; the dirty flag alone makes the
            // next read reload.
            mCachedSports.clear();
        }
    }



}
