/*
 * Saves sport data by handing a list of file names to the sport repository and waiting for its
 * save callback. When the repository reports the resulting sport detail list, the list is wrapped
 * in a ResponseValue and passed to the use case callback. Unlike the other save use cases, success
 * is reported from inside the repository callback, not right after the save call.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.data.repository.SportRepository;
import com.sellerix.android.smartwatchlite.data.repository.datasource.SportDataSource;

import java.util.ArrayList;
import java.util.List;

public class SaveSport extends UseCase<SaveSport.RequestValues, SaveSport.ResponseValue> {

    private final SportRepository mRepository;

    public SaveSport(@NonNull SportRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(SaveSport.RequestValues requestValues) {
        // The use case callback is reached only through onSaveSportDetailed, so if the repository
        // never invokes it, no success is ever reported.
        mRepository.saveSport(requestValues.getFilesList(), new SportDataSource.SaveSportCallback() {
            @Override
            public void onSaveSportDetailed(List<SportDetail> sportDetailList) {
                // The list is passed on as the repository delivered it, with no filtering or
                // copying.
                ResponseValue responseValue = new ResponseValue(sportDetailList);
                getUseCaseCallback().onSuccess(responseValue);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {
        /**
         * Stored by reference, so changes the caller makes to the list after construction are seen
         * by execute.
         */
        private ArrayList<String> mFilesList;

        public RequestValues(@NonNull ArrayList<String> filesList) {
            mFilesList = filesList;
        }

        public ArrayList<String> getFilesList() {
            return mFilesList;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private List<SportDetail> mSportDetailList;

        public ResponseValue(@NonNull List<SportDetail> sportDetailList) {
            mSportDetailList = sportDetailList;
        }

        public List<SportDetail> getSportDetailList() {
            return mSportDetailList;
        }

    }

}
