/*
 * Contract for per-sport detail records keyed by sport id: loading one sport's details through a
 * callback, saving a batch, and deleting one sport's details or all of them.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.SportDetail;

import java.util.List;

public interface SportDetailDataSource {
    interface GetSportDetailCallback {
        void onSportDetailLoaded(List<SportDetail> sportDetailedList);
        void onDataNotAvailable();
    }

    void getSportDetail(long sportId, @NonNull GetSportDetailCallback callback);

    void saveSportDetail(@NonNull List<SportDetail> sportDetailedList);
    void deleteSportDetail(@NonNull long sportId);
    void deleteAll();
}
