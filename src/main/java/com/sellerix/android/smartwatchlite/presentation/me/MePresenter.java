/*
 * Loads the paired device's info for the Me page and pushes it to the view. The presenter
 * registers on the default EventBus in its constructor and unregisters in destroy. A device
 * DataChangedEvent asks the view to reload, which calls start again. setView must be called before
 * start or before any device event arrives, because the callbacks use mView without a null check.
 */
package com.sellerix.android.smartwatchlite.presentation.me;

import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;
import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.GetDeviceInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.event.DataChangedEvent;
import com.sellerix.android.smartwatchlite.presentation.model.DeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MePresenter implements MeContract.Presenter {

    private MeContract.View mView;

    private GetDeviceInfo mGetDeviceInfo;

    public MePresenter() {
        // Uses the repository singleton, so every presenter reads the same device data.
        mGetDeviceInfo = new GetDeviceInfo(DevicesRepository.getInstance());
        // Registering here means events can arrive from construction on, even before setView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setView(MeContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        // Runs the use case through the shared handler. Success shows the device name and sync
        // time; failure shows the no-data state.
        UseCaseHandler.getInstance().execute(mGetDeviceInfo, new GetDeviceInfo.RequestValues(),
                new UseCase.UseCaseCallback<GetDeviceInfo.ResponseValue>() {
            @Override
            public void onSuccess(GetDeviceInfo.ResponseValue response) {
                // Converts the stored entity to display values using the application context.
                DeviceInfo deviceInfo = DeviceInfo.fromEntity(LovewinApplication.getContext(), response.getData());
                mView.showDeviceInfo(deviceInfo.getName(), deviceInfo.getSyncTime());
            }

            @Override
            public void onError() {
                Timber.e("Get the device info failed.");
                mView.showNoData();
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the Android main thread, so the view can update its
     * widgets directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(DataChangedEvent event) {
        // Only device data changes trigger a reload; other data types are ignored.
        if (DataChangedEvent.DataType.DATA_TYPE_DEVICE == event.getDataType()) {
            mView.reload();
        }
    }
}
