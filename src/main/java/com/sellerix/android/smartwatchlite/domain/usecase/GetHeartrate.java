/*
 * Loads heart-rate records through the heart-rate repository and relays them. The loaded ArrayList
 * becomes a ResponseValue for onSuccess, and onDataNotAvailable becomes onError. The request
 * carries no filter, so the repository decides which records come back.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Heartrate;
import com.sellerix.android.smartwatchlite.data.repository.HeartrateRepository;
import com.sellerix.android.smartwatchlite.data.repository.datasource.HeartrateDataSource;

import java.util.ArrayList;

public class GetHeartrate extends UseCase<GetHeartrate.RequestValues, GetHeartrate.ResponseValue> {
    private final HeartrateRepository mHeartrateRepository;

    public GetHeartrate(@NonNull HeartrateRepository repository) {
        mHeartrateRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        mHeartrateRepository.getHeartrates(new HeartrateDataSource.GetHeartratesCallback() {
            @Override
            public void onHeartratesLoaded(ArrayList<Heartrate> heartrateList) {
                // The list is wrapped as received, so getData returns the repository's own
                // ArrayList.
                ResponseValue response = new ResponseValue(heartrateList);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onDataNotAvailable() {
                getUseCaseCallback().onError();
            }
        });
    }

    /**
     * Empty request; the use case needs no input.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        public RequestValues() {
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final ArrayList<Heartrate> mHeartrateList;

        public ResponseValue(@NonNull ArrayList<Heartrate> list) {
            mHeartrateList = list;
        }

        public ArrayList<Heartrate> getData() {
            return mHeartrateList;
        }
    }
}
