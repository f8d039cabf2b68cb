/*
 * Loads the paired device's info through the use-case handler when started. It keeps the result as
 * a DeviceInfo that the view reads for its confirmation message. Unpairing is passed straight to
 * the wearable helper taken from the Bluetooth manager singleton. resume, pause and destroy have
 * no work to do.
 */
package com.sellerix.android.smartwatchlite.presentation.unpair;

import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;
import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.GetDeviceInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.IWearable;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.LwBluetoothManager;
import com.sellerix.android.smartwatchlite.presentation.model.DeviceInfo;

import timber.log.Timber;

public class UnpairPresenter implements UnpairContract.Presenter {

    private UnpairContract.View mView;
    /**
     * Taken from the Bluetooth manager singleton once, at construction.
     */
    protected IWearable mWearableHelper;
    private GetDeviceInfo mGetDeviceInfo;

    /**
     * Null until a lookup succeeds; a failed lookup leaves it as it was.
     */
    private DeviceInfo mDeviceInfo;

    public UnpairPresenter() {
        mWearableHelper = LwBluetoothManager.getInstance().getWearableHelper();
        mGetDeviceInfo = new GetDeviceInfo(DevicesRepository.getInstance());
    }

    @Override
    public void setView(UnpairContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        // Each call starts a new lookup; success overwrites mDeviceInfo, and an error only logs.
        UseCaseHandler.getInstance().execute(mGetDeviceInfo, new GetDeviceInfo.RequestValues(),
                new UseCase.UseCaseCallback<GetDeviceInfo.ResponseValue>() {
                    @Override
                    public void onSuccess(GetDeviceInfo.ResponseValue response) {
                        // Converts with the application context, so no view's context is held.
                        mDeviceInfo = DeviceInfo.fromEntity(LovewinApplication.getContext(), response.getData());
                    }

                    @Override
                    public void onError() {
                        Timber.e("Get the device info failed.");
                    }
                });
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }


    @Override
    public void unpair() {
        // No result is reported back to the view; the fragment moves on after its own fixed delay.
        mWearableHelper.unpair();
    }
}
