/*
 * Deletes all stored step records through the steps repository, then reports success with an empty
 * ResponseValue.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.repository.StepsRepository;

public class DeleteAllSteps extends UseCase<DeleteAllSteps.RequestValues,
        DeleteAllSteps.ResponseValue> {
    private final StepsRepository mRepository;

    public DeleteAllSteps(@NonNull StepsRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // onSuccess always follows deleteAll, even when nothing was stored; no error is ever
        // signalled here.
        mRepository.deleteAll();
        getUseCaseCallback().onSuccess(new ResponseValue());
    }

    public static final class RequestValues implements UseCase.RequestValues {
        public RequestValues() {
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
    }
}
