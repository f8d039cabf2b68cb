/*
 * Contract that StepsRepository implements: step records for one date or for a date range,
 * returned through a callback with a no-data path, plus bulk save and delete-all.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Steps;

import java.util.ArrayList;
import java.util.List;

public interface StepsDataSource {
    interface GetStepsCallback {
        void onStepsLoaded(List<Steps> stepsList);
        void onDataNotAvailable();
    }
    /**
     * The end date comes before the start date.
     */
    void getStepsDuringDate(long endDate, long startDate, @NonNull GetStepsCallback callback);

    void getStepsByDate(long date, @NonNull GetStepsCallback callback);

    void saveSteps(@NonNull ArrayList<Steps> stepsList);

    void deleteAll();
}
