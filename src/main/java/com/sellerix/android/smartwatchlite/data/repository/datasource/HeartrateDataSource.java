/*
 * Contract for a heart-rate store: loading all records through a callback that gets the list or
 * signals none, bulk saving, and deleting one record by id or all records.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Heartrate;

import java.util.ArrayList;

public interface HeartrateDataSource {
    interface GetHeartratesCallback {
        void onHeartratesLoaded(ArrayList<Heartrate> heartrateList);
        void onDataNotAvailable();
    }

    void getHeartrates(@NonNull GetHeartratesCallback callback);
    void saveHeartrates(@NonNull ArrayList<Heartrate> heartrateList);
    void deleteAll();
    void deleteHeartrate(@NonNull long heartrateId);

}
