/*
 * Asks the device repository for the installed app lists and the call and SMS service states, then
 * reports them together in one response. The repository answers through two callback methods.
 * onPackageLoaded builds the ResponseValue from the personal and system app lists and reports
 * nothing yet. onCallSmsServiceStatus then writes both flags into that same response and sends it
 * to onSuccess. So the code needs the package callback to arrive before the status callback,
 * because the status step writes into the object the first one created.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.IWearable;

import java.util.ArrayList;
import java.util.Map;

public class LoadAppPackage extends UseCase<LoadAppPackage.RequestValues, LoadAppPackage.ResponseValue> {

    private final DevicesRepository mRepository;

    public LoadAppPackage(@NonNull DevicesRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // The anonymous callback keeps its own response field, which carries the data from the
        // first callback method over to the second.
        mRepository.loadAppPackage(new IWearable.LoadAppCallback() {

            LoadAppPackage.ResponseValue response;

            @Override
            public void onPackageLoaded(ArrayList<Map<String, Object>> personalAppList,
                                        ArrayList<Map<String, Object>> systemAppList) {
                // Only builds the response. Success is reported later, once the service states are
                // known.
                response = new ResponseValue(personalAppList, systemAppList);

            }

            @Override
            public void onCallSmsServiceStatus(boolean callServiceStatus, boolean smsServiceStatus) {
                // Relies on onPackageLoaded having already set response, since this writes into
                // that object.
                response.setCallServiceStatus(callServiceStatus);
                response.setSmsServiceStatus(smsServiceStatus);

                // This is the single point where success is reported, so onSuccess fires once per
                // status callback.
                getUseCaseCallback().onSuccess(response);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        /**
         * Each app is a map from string keys to values, as the repository supplies it. The keys
         * are not interpreted here.
         */
        private ArrayList<Map<String, Object>> mPersonalAppList;
        private ArrayList<Map<String, Object>> mSystemAppList;
        /**
         * Both flags stay false until onCallSmsServiceStatus sets them through the setters.
         */
        private boolean mCallServiceStatus;
        private boolean mSmsServiceStatus;

        public ResponseValue(@NonNull ArrayList<Map<String, Object>> personalAppList,
                             @NonNull ArrayList<Map<String, Object>> systemAppList) {

            mPersonalAppList = personalAppList;
            mSystemAppList = systemAppList;
        }

        public ArrayList<Map<String, Object>> getPersonalAppList() {
            return mPersonalAppList;
        }

        public ArrayList<Map<String, Object>> getSystemAppList() {
            return mSystemAppList;
        }

        public void setCallServiceStatus(boolean status) {
            mCallServiceStatus = status;
        }

        public void setSmsServiceStatus(boolean status) {
            mSmsServiceStatus = status;
        }

        public boolean getCallServiceStatus() {
            return mCallServiceStatus;
        }

        public boolean getSmsServiceStatus() {
            return mSmsServiceStatus;
        }
    }
}
