/*
 * Fetches the device record from the devices repository via getMyDevice and turns the callback
 * into a use-case result. A loaded SmartDevice is wrapped for onSuccess, and onDataNotAvailable
 * becomes onError.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.SmartDevice;
import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;
import com.sellerix.android.smartwatchlite.data.repository.datasource.DevicesDataSource;

public class GetDeviceInfo extends UseCase<GetDeviceInfo.RequestValues,
        GetDeviceInfo.ResponseValue> {
    private final DevicesRepository mRepository;

    public GetDeviceInfo(@NonNull DevicesRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // The request carries no values, so the repository alone decides which device is returned.
        mRepository.getMyDevice(new DevicesDataSource.GetMyDeviceCallback() {
            @Override
            public void onDeviceLoaded(SmartDevice device) {
                ResponseValue response = new ResponseValue(device);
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
     * Wraps the SmartDevice from onDeviceLoaded; getData returns that same object.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private SmartDevice mDevice;

        public ResponseValue(@NonNull SmartDevice device) {
            mDevice = device;
        }

        public SmartDevice getData() {
            return mDevice;
        }
    }
}
