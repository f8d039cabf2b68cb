/*
 * Saves a list of sleep entries through the sleep repository and then reports success. execute
 * calls saveSleep with the request's list and sends an empty ResponseValue to onSuccess as soon as
 * that call returns.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Sleep;
import com.sellerix.android.smartwatchlite.data.repository.SleepRepository;

import java.util.ArrayList;

public class SaveSleep extends UseCase<SaveSleep.RequestValues, SaveSleep.ResponseValue> {

    private final SleepRepository mRepository;

    public SaveSleep(@NonNull SleepRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        mRepository.saveSleep(requestValues.getSleepList());
        // Success is reported right after the call, with no outcome read from saveSleep.
        getUseCaseCallback().onSuccess(new ResponseValue());
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private ArrayList<Sleep> mSleepList;

        /**
         * The list reference is kept and handed to the repository unchanged.
         */
        public RequestValues(@NonNull ArrayList<Sleep> sleepList) {
            mSleepList = sleepList;
        }

        public ArrayList<Sleep> getSleepList() {
            return mSleepList;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
    }
}
