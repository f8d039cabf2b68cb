/*
 * Contract that SportRepository implements over its local source: loading all sports, or one by
 * id, through callbacks that signal a missing result with onDataNotAvailable, saving sports from
 * files, and deleting one sport or all of them.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Sport;
import com.sellerix.android.smartwatchlite.data.entities.SportDetail;

import java.util.ArrayList;
import java.util.List;

public interface SportDataSource {
    interface SaveSportCallback {
        void onSaveSportDetailed(List<SportDetail> sportDetailedList);
    }

    interface GetSportCallback{
        void onSportLoaded(List<Sport> sportsList);
        void onDataNotAvailable();
    }

    interface GetSportByIdCallback {
        void onSportLoaded(Sport sport);
        void onDataNotAvailable();
    }

    /**
     * Both save methods take a list of file-name strings and report the resulting sport details;
     * SportRepository marks its cache dirty for either one.
     */
    void saveSport(@NonNull ArrayList<String> filesList, @NonNull SaveSportCallback callback);
    void saveSportByFitFiles(@NonNull ArrayList<String> fileList, @NonNull SaveSportCallback callback);
    void getAllSport(@NonNull GetSportCallback callback);
    void getSportById(long id, @NonNull GetSportByIdCallback callback);

    void deleteSport(@NonNull long sportId);
    void deleteAll();
}
