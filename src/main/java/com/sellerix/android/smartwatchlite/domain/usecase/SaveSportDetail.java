/*
 * Saves a list of sport details through the detail repository and then reports success with an
 * empty response.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.data.repository.SportDetailRepository;

import java.util.List;

public class SaveSportDetail extends UseCase<SaveSportDetail.RequestValues, SaveSportDetail.ResponseValue> {

    private final SportDetailRepository mRepository;

    public SaveSportDetail(@NonNull SportDetailRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // The getter returns the whole list despite its singular name; the repository receives it
        // as is.
        mRepository.saveSportDetail(requestValues.getSportDetail());
        // Success is signalled as soon as the save call returns; nothing the repository produces
        // is passed back to the caller.
        getUseCaseCallback().onSuccess(new ResponseValue());
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private List<SportDetail> mSportDetailList;

        public RequestValues(@NonNull List<SportDetail> sportDetailList) {
            mSportDetailList = sportDetailList;
        }

        public List<SportDetail> getSportDetail() {
            return mSportDetailList;
        }
    }

    /**
     * Carries no data; it exists only so the callback has a value to report completion with.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        public ResponseValue() {
        }
    }
}
