/*
 * Clears all stored sleep records through the sleep repository and then reports success with an
 * empty ResponseValue.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.repository.SleepRepository;

public class DeleteAllSleep extends UseCase<DeleteAllSleep.RequestValues,
        DeleteAllSleep.ResponseValue> {
    private final SleepRepository mRepository;

    public DeleteAllSleep(@NonNull SleepRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // onSuccess runs once deleteAll returns; this use case never calls onError, whatever the
        // store held.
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
