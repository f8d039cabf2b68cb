/*
 * Looks up one sport by its numeric id through the sport repository and reports the result to the
 * use-case callback. execute forwards the request's id with an anonymous callback. A loaded Sport
 * becomes a ResponseValue passed to onSuccess, and onDataNotAvailable maps to onError, so exactly
 * one of the two is reported for each repository answer.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Sport;
import com.sellerix.android.smartwatchlite.data.repository.SportRepository;
import com.sellerix.android.smartwatchlite.data.repository.datasource.SportDataSource;

public class GetSportById extends UseCase<GetSportById.RequestValues, GetSportById.ResponseValue> {

    private final SportRepository mRepository;

    public GetSportById(@NonNull SportRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // The repository decides when the callback fires, so onSuccess or onError may arrive after
        // execute has returned.
        mRepository.getSportById(requestValues.getSportId(), new SportDataSource.GetSportByIdCallback() {
            @Override
            public void onSportLoaded(Sport sport) {
                ResponseValue response = new ResponseValue(sport);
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
         * The id is stored as given, with no range check, and is read back by execute through
         * getSportId.
         */
        public RequestValues(long id) {
            mSportId = id;
        }

        public long getSportId() {
            return mSportId;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private Sport mSport;

        /**
         * Holds the Sport exactly as the repository delivered it.
         */
        public ResponseValue(@NonNull Sport sport) {
            mSport = sport;
        }

        public Sport getData() {
            return mSport;
        }
    }
}
