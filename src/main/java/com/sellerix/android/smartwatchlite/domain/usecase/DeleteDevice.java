/*
 * Removes the given device through the devices repository and then reports success with an empty
 * ResponseValue.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.SmartDevice;
import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;

public class DeleteDevice extends UseCase<DeleteDevice.RequestValues,
        DeleteDevice.ResponseValue> {
    private final DevicesRepository mRepository;

    public DeleteDevice(@NonNull DevicesRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // The device in the request is passed on unchecked, and onSuccess runs once deleteDevice
        // returns; there is no error branch.
        mRepository.deleteDevice(requestValues.getDevice());
        getUseCaseCallback().onSuccess(new ResponseValue());
    }

    /**
     * Wraps the SmartDevice to delete.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private SmartDevice mDevice;

        public RequestValues(SmartDevice device) {
            mDevice = device;
        }

        public SmartDevice getDevice() {
            return mDevice;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
    }
}
