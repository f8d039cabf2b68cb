/*
 * Loads the step records between two dates from the steps repository and hands them to the
 * use-case callback. execute passes the request's end and start dates with an anonymous callback.
 * A loaded list is wrapped in a ResponseValue for onSuccess, and onDataNotAvailable is reported as
 * onError. Its shape matches GetSleepDuringDate, including the end-before-start argument order.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Steps;
import com.sellerix.android.smartwatchlite.data.repository.StepsRepository;
import com.sellerix.android.smartwatchlite.data.repository.datasource.StepsDataSource;

import java.util.List;

public class GetStepsDuringDate extends UseCase<GetStepsDuringDate.RequestValues, GetStepsDuringDate.ResponseValue> {

    private final StepsRepository mStepsRepository;

    public GetStepsDuringDate(@NonNull StepsRepository stepsRepository) {
        mStepsRepository = stepsRepository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // The end date comes before the start date here and in the request constructor. Callers
        // must keep the two orders aligned, or the range sent to the repository is reversed.
        mStepsRepository.getStepsDuringDate(requestValues.getEndDate(), requestValues.getStartDate(),
                new StepsDataSource.GetStepsCallback() {
                    @Override
                    public void onStepsLoaded(List<Steps> stepsList) {
                        ResponseValue response = new ResponseValue(stepsList);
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
         * The first argument is stored as the end and the second as the start. Both are plain long
         * timestamps and are not checked against each other.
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

        private final List<Steps> mStepsList;

        /**
         * The list reference is kept and returned unchanged by getData.
         */
        public ResponseValue(@NonNull List<Steps> stepsList) {
            mStepsList = stepsList;
        }

        public List<Steps> getData() {
            return mStepsList;
        }
    }
}
