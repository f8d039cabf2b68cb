package com.sellerix.android.smartwatchlite.data.repository.datasource;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Sleep;

import java.util.ArrayList;
import java.util.List;

public interface SleepDataSource {
    interface GetSleepCallback {
        void onSleepLoaded(List<Sleep> sleepList);
        void onDataNotAvailable();
    }

    /**
     * End date comes first here, while getSleepByDate takes the date, then the day before.
     */
    void getSleepDuringDate(long endDate, long startDate, @NonNull GetSleepCallback callback);

    void getSleepByDate(long date, long yesterday, @NonNull GetSleepCallback callback);

    void saveSleep(@NonNull ArrayList<Sleep> sleepsList);

    void deleteAll();
}
