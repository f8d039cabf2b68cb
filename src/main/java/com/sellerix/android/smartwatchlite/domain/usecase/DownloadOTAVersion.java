/*
 * Has the devices repository download from the given URL to the given file, then passes its
 * boolean outcome on as a ResponseValue.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;

public class DownloadOTAVersion extends UseCase<DownloadOTAVersion.RequestValues,
        DownloadOTAVersion.ResponseValue> {
    private final DevicesRepository mRepository;

    public DownloadOTAVersion(@NonNull DevicesRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // The repository returns its result directly rather than through a callback, so execute
        // waits for it. A false result still goes to onSuccess and onError is never called, so
        // callers must check getResult.
        boolean result = mRepository.downloadOTAVersion(requestValues.getUrl(), requestValues.getFile());
        getUseCaseCallback().onSuccess(new ResponseValue(result));
    }

    /**
     * Both strings are passed through unchecked.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String mUrl;
        private String mFile;

        public RequestValues(String url, String file) {
            mUrl = url;
            mFile = file;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getFile() {
            return mFile;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private boolean mResult;

        public ResponseValue(boolean ret) {
            mResult = ret;
        }

        public boolean getResult() {
            return mResult;
        }
    }
}
