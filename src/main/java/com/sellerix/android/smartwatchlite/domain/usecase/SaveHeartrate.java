/*
 * Saves a list of heart-rate entries through the heart-rate repository and then reports success.
 * execute passes the request's list to saveHeartrates and sends an empty ResponseValue to
 * onSuccess right after that call returns.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Heartrate;
import com.sellerix.android.smartwatchlite.data.repository.HeartrateRepository;

import java.util.ArrayList;

public class SaveHeartrate extends UseCase<SaveHeartrate.RequestValues, SaveHeartrate.ResponseValue> {

    private final HeartrateRepository mRepository;

    public SaveHeartrate(@NonNull HeartrateRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        mRepository.saveHeartrates(requestValues.getHeartrateList());
        // onSuccess follows the save call directly. No result from the repository is checked
        // first.
        getUseCaseCallback().onSuccess(new ResponseValue());
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private ArrayList<Heartrate> mHeartrateList;

        /**
         * The list comes from a caller such as ParseDayFitFiles's response and is passed on
         * unchanged.
         */
        public RequestValues(@NonNull ArrayList<Heartrate> heartrateList) {
            mHeartrateList = heartrateList;
        }

        public ArrayList<Heartrate> getHeartrateList() {
            return mHeartrateList;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
    }
}
