/*
 * Passes a firmware version and release date to the devices repository's OTA check and turns the
 * repository's callback into a use-case result. A download URL is wrapped in a ResponseValue and
 * passed to onSuccess. The other callback path calls onError, so callers must read the error
 * branch as "nothing to download".
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;
import com.sellerix.android.smartwatchlite.data.repository.datasource.DevicesDataSource;

public class CheckOTAVersion extends UseCase<CheckOTAVersion.RequestValues,
        CheckOTAVersion.ResponseValue> {
    private final DevicesRepository mRepository;

    public CheckOTAVersion(@NonNull DevicesRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // The answer arrives only through the callback, and the method the repository calls
        // decides between onSuccess and onError.
        mRepository.checkOTAVersion(requestValues.getVersion(), requestValues.getReleaseDate(),
                new DevicesDataSource.CheckOTAVersionCallback() {
                    @Override
                    public void onUpdateFirmware(String downloadUrl) {
                        getUseCaseCallback().onSuccess(new ResponseValue(downloadUrl));
                    }

                    // No update needed (or no answer from the server) is passed on as an error.
                    @Override
                    public void onNoNeedUpdate() {
                        getUseCaseCallback().onError();
                    }
                });
    }

    /**
     * Carries the version and release date strings exactly as given; neither is checked here.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String mVersion;
        private String mReleaseDate;

        public RequestValues(String version, String releaseDate) {
            mVersion = version;
            mReleaseDate = releaseDate;
        }

        public String getVersion() {
            return mVersion;
        }

        public String getReleaseDate() {
            return mReleaseDate;
        }
    }

    /**
     * Holds the download URL handed to onUpdateFirmware.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private String mDownloadUrl;

        public ResponseValue(@NonNull String url) {
            mDownloadUrl = url;
        }

        public String getDownloadUrl() {
            return mDownloadUrl;
        }
    }
}
