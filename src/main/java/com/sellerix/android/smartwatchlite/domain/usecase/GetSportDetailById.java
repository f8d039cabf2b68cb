/*
 * Fetches the detail rows that belong to one sport id from the sport detail repository and reports
 * them to the use-case callback. execute passes the id and an anonymous callback. A loaded list is
 * wrapped in a ResponseValue for onSuccess, and onDataNotAvailable is reported as onError. Several
 * SportDetail entries can come back for a single id, which is why the response carries a list
 * rather than a single object.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.data.repository.SportDetailRepository;
import com.sellerix.android.smartwatchlite.data.repository.datasource.SportDetailDataSource;

import java.util.List;

public class GetSportDetailById extends UseCase<GetSportDetailById.RequestValues, GetSportDetailById.ResponseValue> {

    private final SportDetailRepository mRepository;

    public GetSportDetailById(@NonNull SportDetailRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // The repository method is named getSportDetail, but it answers through
        // onSportDetailLoaded with a whole list of entries.
        mRepository.getSportDetail(requestValues.getSportId(), new SportDetailDataSource.GetSportDetailCallback() {
            @Override
            public void onSportDetailLoaded(List<SportDetail> sportDetailList) {
                ResponseValue response = new ResponseValue(sportDetailList);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onDataNotAvailable() {
                getUseCaseCallback().onError();
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private long mSportId;

        /**
         * The same id type and accessor as in GetSportById, so callers build both requests from
         * one sport id.
         */
        public RequestValues(long id) {
            mSportId = id;
        }

        public long getSportId() {
            return mSportId;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private List<SportDetail> mSportDetails;

        /**
         * The list is stored by reference, and getData hands back that same list.
         */
        public ResponseValue(@NonNull List<SportDetail> sportDetails) {
            mSportDetails = sportDetails;
        }

        public List<SportDetail> getData() {
            return mSportDetails;
        }
    }
}
