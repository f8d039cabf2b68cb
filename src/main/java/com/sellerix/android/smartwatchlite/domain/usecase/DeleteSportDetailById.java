/*
 * Deletes a sport detail record by id through the sport detail repository, then reports success
 * with an empty ResponseValue.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.repository.SportDetailRepository;

public class DeleteSportDetailById extends UseCase<DeleteSportDetailById.RequestValues,
        DeleteSportDetailById.ResponseValue> {
    private final SportDetailRepository mRepository;

    public DeleteSportDetailById(@NonNull SportDetailRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // The id from getSportId is handed to deleteSportDetail, and onSuccess follows
        // unconditionally once that call returns.
        mRepository.deleteSportDetail(requestValues.getSportId());
        getUseCaseCallback().onSuccess(new ResponseValue());
    }

    /**
     * Carries the single long id that is passed to deleteSportDetail.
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
