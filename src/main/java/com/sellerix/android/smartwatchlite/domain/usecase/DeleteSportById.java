/*
 * Deletes one sport record by its id through the sport repository and reports success with an
 * empty ResponseValue.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.repository.SportRepository;

public class DeleteSportById extends UseCase<DeleteSportById.RequestValues,
        DeleteSportById.ResponseValue> {
    private final SportRepository mRepository;

    public DeleteSportById(@NonNull SportRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // Success is reported after deleteSport returns, whatever the id is; this use case never
        // calls onError.
        mRepository.deleteSport(requestValues.getSportId());
        getUseCaseCallback().onSuccess(new ResponseValue());
    }

    /**
     * Holds the id as a primitive long, so it cannot be null.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private long mSportId;

        public RequestValues(long id) {
            mSportId = id;
        }

        public long getSportId() {
            return mSportId;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
    }
}
