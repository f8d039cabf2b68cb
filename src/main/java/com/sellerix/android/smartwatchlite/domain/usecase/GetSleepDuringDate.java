/*
 * Fetches the sleep records between two dates from the sleep repository and passes them to the
 * use-case callback. execute hands the request's end and start dates to the repository along with
 * an anonymous callback. A loaded list is wrapped in a ResponseValue and sent to onSuccess, and
 * onDataNotAvailable is turned into onError. The nested request and response classes only carry
 * values.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Sleep;
import com.sellerix.android.smartwatchlite.data.repository.SleepRepository;
import com.sellerix.android.smartwatchlite.data.repository.datasource.SleepDataSource;

import java.util.List;

public class GetSleepDuringDate extends UseCase<GetSleepDuringDate.RequestValues, GetSleepDuringDate.ResponseValue> {

    private final SleepRepository mSleepRepository;

    public GetSleepDuringDate(@NonNull SleepRepository sleepRepository) {
        mSleepRepository = sleepRepository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // The end date goes first and the start date second, the same order the request
        // constructor takes them in, so swapping them changes the range that is asked for.
        mSleepRepository.getSleepDuringDate(requestValues.getEndDate(), requestValues.getStartDate(),
                new SleepDataSource.GetSleepCallback() {
                    @Override
                    public void onSleepLoaded(List<Sleep> sleepList) {
                        ResponseValue response = new ResponseValue(sleepList);
                        getUseCaseCallback().onSuccess(response);
                    }

                    @Override
                    public void onDataNotAvailable() {
                        getUseCaseCallback().onError();
                    }
                });
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private long mEndDate;
        private long mStartDate;

        /**
         * Arguments come end first, then start, matching the order execute passes them to the
         * repository.
         */
        public RequestValues(@NonNull long enddate, long startdate) {
            mEndDate = enddate;
            mStartDate = startdate;
        }

        public long getEndDate() {
            return mEndDate;
        }

        public long getStartDate() {
            return mStartDate;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private final List<Sleep> mSleepList;

        /**
         * Keeps the caller's list reference as is, so getData returns that same list.
         */
        public ResponseValue(@NonNull List<Sleep> sleepList) {
            mSleepList = sleepList;
        }

        public List<Sleep> getData() {
            return mSleepList;
        }
    }
}
