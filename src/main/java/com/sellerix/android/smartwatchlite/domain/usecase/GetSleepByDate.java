/*
 * Loads sleep records for a current-date value and a yesterday value through the sleep repository
 * and relays the outcome. A loaded list becomes a ResponseValue for onSuccess, and
 * onDataNotAvailable becomes onError.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Sleep;
import com.sellerix.android.smartwatchlite.data.repository.SleepRepository;
import com.sellerix.android.smartwatchlite.data.repository.datasource.SleepDataSource;

import java.util.List;

public class GetSleepByDate extends UseCase<GetSleepByDate.RequestValues, GetSleepByDate.ResponseValue> {
    private final SleepRepository mRepository;

    public GetSleepByDate(@NonNull SleepRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // Passes the current date first and the yesterday value second. RequestValues takes them
        // in the same order, so callers must not swap them when constructing it.
        mRepository.getSleepByDate(requestValues.getCurrentDate(), requestValues.getYesterDay(),
                new SleepDataSource.GetSleepCallback() {
                    @Override
                    public void onSleepLoaded(List<Sleep> sleepList) {
                        ResponseValue sleepResponse = new ResponseValue(sleepList);
                        getUseCaseCallback().onSuccess(sleepResponse);
                    }

                    @Override
                    public void onDataNotAvailable() {
                        getUseCaseCallback().onError();
                    }
                });
    }

    /**
     * Both values are longs stored as given; nothing here checks that the yesterday value is
     * earlier than the current date.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private long mCurrentDate;
        private long mYesterDay;

        public RequestValues(long date, long yesterday) {
            mCurrentDate = date;
            mYesterDay = yesterday;
        }

        public long getCurrentDate() {
            return mCurrentDate;
        }

        public long getYesterDay() {
            return mYesterDay;
        }
    }

    /**
     * Wraps the list from onSleepLoaded without copying; getData returns that same list.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private final List<Sleep> mSleepList;

        public ResponseValue(@NonNull List<Sleep> list) {
            mSleepList = list;
        }

        public List<Sleep> getData() {
            return mSleepList;
        }
    }
}
