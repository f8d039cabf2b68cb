/*
 * Hands a list of FIT file paths to the sport repository, which parses and saves them, and reports
 * the resulting sport detail entries to the use-case callback. execute passes the paths and an
 * anonymous save callback. When the repository reports the saved details, they are wrapped in a
 * ResponseValue and sent to onSuccess. Only a completed save reaches the use-case callback from
 * here, and no onError call appears in this class.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.data.repository.SportRepository;
import com.sellerix.android.smartwatchlite.data.repository.datasource.SportDataSource;

import java.util.ArrayList;
import java.util.List;

public class ParseRunFitFiles extends UseCase<ParseRunFitFiles.RequestValues, ParseRunFitFiles.ResponseValue> {

    private final SportRepository mRepository;

    public ParseRunFitFiles(@NonNull SportRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(final RequestValues requestValues) {
        // Parsing and saving both happen inside the repository. This class only forwards the paths
        // and relays the result.
        mRepository.saveSportByFitFiles(requestValues.getFilesList(), new SportDataSource.SaveSportCallback() {

            @Override
            public void onSaveSportDetailed(List<SportDetail> sportDetailList) {
                ParseRunFitFiles.ResponseValue response = new ParseRunFitFiles.ResponseValue(sportDetailList);
                getUseCaseCallback().onSuccess(response);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private ArrayList<String> mFilesList;

        /**
         * The list of paths is stored by reference and passed on to the repository unchanged.
         */
        public RequestValues(@NonNull ArrayList<String> filesList) {
            mFilesList = filesList;
        }

        public ArrayList<String> getFilesList() {
            return mFilesList;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private List<SportDetail> mSportDetailList;

        /**
         * Holds the details returned by the repository after the save.
         */
        public ResponseValue(@NonNull List<SportDetail> sportDetailList) {
            mSportDetailList = sportDetailList;
        }

        public List<SportDetail> getSportDetailList() {
            return mSportDetailList;
        }
    }
}
