/*
 * Stores one SmartDevice through the device repository and then reports success. execute calls
 * saveDevice and sends an empty ResponseValue to onSuccess right after that call returns. No
 * result from the save is read.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.SmartDevice;
import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;

public class SaveDeviceInfo extends UseCase<SaveDeviceInfo.RequestValues, SaveDeviceInfo.ResponseValue> {

    private final DevicesRepository mRepository;

    public SaveDeviceInfo(@NonNull DevicesRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        mRepository.saveDevice(requestValues.getDevice());
        // Success is reported without any outcome from saveDevice, so onError is never sent from
        // here.
        getUseCaseCallback().onSuccess(new ResponseValue());
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private final SmartDevice mDevice;

        /**
         * The device object is kept as given and passed straight to the repository.
         */
        public RequestValues(@NonNull SmartDevice device) {
            mDevice = device;
        }

        public SmartDevice getDevice() {
            return mDevice;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
    }
}
