/*
 * Loads every stored sport through the sport repository and maps its callback onto the use-case
 * callback. A loaded list becomes a ResponseValue for onSuccess, and onDataNotAvailable becomes
 * onError.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Sport;
import com.sellerix.android.smartwatchlite.data.repository.SportRepository;
import com.sellerix.android.smartwatchlite.data.repository.datasource.SportDataSource;

import java.util.List;

public class GetAllSport extends UseCase<GetAllSport.RequestValues, GetAllSport.ResponseValue> {
    private final SportRepository mRepository;

    public GetAllSport(@NonNull SportRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // The result comes back only through this callback, so getUseCaseCallback is reached on
        // whichever thread the repository uses to call it.
        mRepository.getAllSport(new SportDataSource.GetSportCallback() {
            @Override
            public void onSportLoaded(List<Sport> sportList) {
                ResponseValue response = new ResponseValue(sportList);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onDataNotAvailable() {
                getUseCaseCallback().onError();
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {
        public RequestValues() {
        }
    }

    /**
     * Holds the list as given; no copy is made, so later changes to it show through getData.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private final List<Sport> mSportList;

        public ResponseValue(@NonNull List<Sport> list) {
            mSportList = list;
        }

        public List<Sport> getData() {
            return mSportList;
        }
    }
}
