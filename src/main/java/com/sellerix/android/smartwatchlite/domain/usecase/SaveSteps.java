/*
 * Saves step records through the steps repository and then reports success with an empty response.
 * A request can be built from a whole list or from one record.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Steps;
import com.sellerix.android.smartwatchlite.data.repository.StepsRepository;

import java.util.ArrayList;

public class SaveSteps extends UseCase<SaveSteps.RequestValues, SaveSteps.ResponseValue> {

    private final StepsRepository mRepository;

    public SaveSteps(@NonNull StepsRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // The repository always receives a list, whichever constructor built the request.
        mRepository.saveSteps(requestValues.getStepsList());
        // Success is reported right after the save call returns, with no result from the
        // repository.
        getUseCaseCallback().onSuccess(new ResponseValue());
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private ArrayList<Steps> mStepsList;

        /**
         * Kept by reference, so the caller's list and this request share the same contents.
         */
        public RequestValues(@NonNull ArrayList<Steps> stepsList) {
            mStepsList = stepsList;
        }

        /**
         * Wraps a single record in a new one-element list so execute can treat both request forms
         * alike.
         */
        public RequestValues(@NonNull Steps steps) {
            mStepsList = new ArrayList<>();
            mStepsList.add(steps);
        }

        public ArrayList<Steps> getStepsList() {
            return mStepsList;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public ResponseValue() {
        }
    }
}
