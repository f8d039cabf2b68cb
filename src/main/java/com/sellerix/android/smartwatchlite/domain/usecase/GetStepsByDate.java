/*
 * Loads the step records for one date from the steps repository and passes them to the use-case
 * callback. execute sends the request's single date value with an anonymous callback. A loaded
 * list goes into a ResponseValue for onSuccess, and onDataNotAvailable becomes onError. Unlike
 * GetStepsDuringDate, only one date value is sent, so the repository chooses which records count
 * as that date.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Steps;
import com.sellerix.android.smartwatchlite.data.repository.StepsRepository;
import com.sellerix.android.smartwatchlite.data.repository.datasource.StepsDataSource;

import java.util.List;

public class GetStepsByDate extends UseCase<GetStepsByDate.RequestValues, GetStepsByDate.ResponseValue> {

    private final StepsRepository mStepsRepository;

    public GetStepsByDate(@NonNull StepsRepository stepsRepository) {
        mStepsRepository = stepsRepository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // Only the current date is passed. Any ranging or day matching is left to the repository.
        mStepsRepository.getStepsByDate(requestValues.getCurrentDate(), new StepsDataSource.GetStepsCallback() {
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

        private long mCurrentDate;

        /**
         * The date is a long timestamp, stored unchanged, and read back by execute through
         * getCurrentDate.
         */
        public RequestValues(@NonNull long date) {
            mCurrentDate = date;
        }

        public long getCurrentDate() {
            return mCurrentDate;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private final List<Steps> mStepsList;

        /**
         * Holds the repository's list as is. It may contain several Steps entries for the one
         * date.
         */
        public ResponseValue(@NonNull List<Steps> stepsList) {
            mStepsList = stepsList;
        }

        public List<Steps> getData() {
            return mStepsList;
        }
    }
}
