/*
 * Runs device discovery for the scan screen and resets stored data when the user picks another
 * watch. start reads the saved device info through a use case, shows devices Android already has
 * connected and begins a scan. scan(true) registers this presenter on the default EventBus, so
 * onEvent adds found devices and onConnectChangeEvent reacts to connection changes; scan(false)
 * unregisters it. mIsScanning records which state is current, so scanByManual can toggle. clear
 * compares the chosen device with the saved one and, if they differ, deletes steps, sleep, heart
 * rate, sports, sport detail and the device record.
 */
package com.sellerix.android.smartwatchlite.presentation.scan;

import android.bluetooth.BluetoothDevice;

import com.sellerix.android.bluetooth.event.ConnectEvent;
import com.sellerix.android.bluetooth.event.WearableEvent;
import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;
import com.sellerix.android.smartwatchlite.data.repository.HeartrateRepository;
import com.sellerix.android.smartwatchlite.data.repository.SleepRepository;
import com.sellerix.android.smartwatchlite.data.repository.SportDetailRepository;
import com.sellerix.android.smartwatchlite.data.repository.SportRepository;
import com.sellerix.android.smartwatchlite.data.repository.StepsRepository;
import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.DeleteAllHeartrate;
import com.sellerix.android.smartwatchlite.domain.usecase.DeleteAllSleep;
import com.sellerix.android.smartwatchlite.domain.usecase.DeleteAllSportDetail;
import com.sellerix.android.smartwatchlite.domain.usecase.DeleteAllSports;
import com.sellerix.android.smartwatchlite.domain.usecase.DeleteAllSteps;
import com.sellerix.android.smartwatchlite.domain.usecase.DeleteDevice;
import com.sellerix.android.smartwatchlite.domain.usecase.GetDeviceInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.IWearable;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.LwBluetoothManager;
import com.sellerix.android.smartwatchlite.presentation.model.DeviceInfo;
import com.sellerix.android.smartwatchlite.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanPresenter implements ScanContract.Presenter {
    private ScanContract.View mView;
    /**
     * Bluetooth helper shared through LwBluetoothManager; it performs the scan and supplies the
     * connected devices.
     */
    protected IWearable mWearableHelper = LwBluetoothManager.getInstance().getWearableHelper();
    /**
     * True after a successful scan(true) and false after scan(false); only scanByManual reads it.
     */
    private boolean mIsScanning;
    private GetDeviceInfo mGetDeviceInfo = new GetDeviceInfo(DevicesRepository.getInstance());
    /**
     * The saved device, set when GetDeviceInfo succeeds. While it is null, clear deletes nothing.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Each delete use case is built once and reused for every clear call.
     */
    private DeleteAllSteps mDeleteAllSteps = new DeleteAllSteps(StepsRepository.getInstance());
    private DeleteAllSleep mDeleteAllSleep = new DeleteAllSleep(SleepRepository.getInstance());
    private DeleteAllHeartrate mDeleteAllHeartrate = new DeleteAllHeartrate(HeartrateRepository.getInstance());
    private DeleteDevice mDeleteDevice = new DeleteDevice(DevicesRepository.getInstance());
    private DeleteAllSports mDeleteAllSports = new DeleteAllSports(SportRepository.getInstance());
    private DeleteAllSportDetail mDeleteAllSportDetail = new DeleteAllSportDetail(SportDetailRepository.getInstance());

    @Override
    public void setView(ScanContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        // 读取已保存的设备信息
        UseCaseHandler.getInstance().execute(mGetDeviceInfo, new GetDeviceInfo.RequestValues(), new UseCase
                .UseCaseCallback<GetDeviceInfo.ResponseValue>() {
            @Override
            public void onSuccess(GetDeviceInfo.ResponseValue response) {
                // If clear runs before this callback, mDeviceInfo is still null and nothing is
                // deleted.
                mDeviceInfo=DeviceInfo.fromEntity(LovewinApplication.getContext(), response.getData());
            }

            @Override
            public void onError() {
                mView.showNoData();
            }
        });
        mView.showData(mWearableHelper.getConnectedDevices());//把android中已经连接的设备信息刷新到列表显示
        // Scanning starts after the list is set, so found devices are appended to the already
        // connected ones.
        scan(true);
    }


    @Override
    public void resume() {
    }

    @Override
    public void pause() {
        // Stopping here also unregisters from EventBus, so no scan or connect events reach a
        // hidden view.
        scan(false);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void scan(boolean enable) {
        // With Bluetooth off, an enable request only shows the message and leaves mIsScanning
        // unchanged.
        if (!CommonUtils.isBLEEnabled(LovewinApplication.getContext())) {
            mView.showBluetoothOff();
            // Bluetooth went off during a scan: stopping still ends it and its registration, so
            // a later start begins a new scan.
            if (!enable && EventBus.getDefault().isRegistered(this)) {
                mIsScanning = false;
                mView.stopAnimation();
                EventBus.getDefault().unregister(this);
                mWearableHelper.scan(false);
            }
        } else {
            // Updated before the branch so scanByManual sees the new state.
            mIsScanning = enable;

            if (enable) {
                mView.startAnimation();
                // EventBus throws if this presenter is already registered, so scan(true) must not
                // run twice without a scan(false) between the two calls.
                EventBus.getDefault().register(this);
            } else {
                mView.stopAnimation();
                EventBus.getDefault().unregister(this);
            }

            // The helper is told last, after registration, so the first results already have a
            // subscriber.
            mWearableHelper.scan(enable);
        }
    }

    @Override
    public void scanByManual() {
        if (mIsScanning) {
            scan(false);
        } else {
            start();
        }

    }

    /**
     * Deletes happen only when a saved device exists and the chosen one differs in address or
     * name. For example, the same address with a changed name still counts as different. The six
     * deletes are issued back to back with empty callbacks, so their results and failures are
     * ignored and nothing waits for them.
     */
    @Override
    public void clear(BluetoothDevice device) {//列表里面的设备连接设备替换成新的设备
        /******clear all data related to bracelet(clear what device)******/
        if (mDeviceInfo != null && (!mDeviceInfo.getAddress().equals(device.getAddress()) || !mDeviceInfo.getName().equals(device.getName()))) {
            //clear the old data
            UseCaseHandler.getInstance().execute(mDeleteAllSteps, new DeleteAllSteps.RequestValues(), new UseCase.UseCaseCallback<DeleteAllSteps.ResponseValue>() {
                @Override
                public void onSuccess(DeleteAllSteps.ResponseValue response) {

                }

                @Override
                public void onError() {

                }
            });
            UseCaseHandler.getInstance().execute(mDeleteAllSleep, new DeleteAllSleep.RequestValues(), new UseCase.UseCaseCallback<DeleteAllSleep.ResponseValue>() {
                @Override
                public void onSuccess(DeleteAllSleep.ResponseValue response) {

                }

                @Override
                public void onError() {
                }
            });
            UseCaseHandler.getInstance().execute(mDeleteAllHeartrate, new DeleteAllHeartrate.RequestValues(), new UseCase.UseCaseCallback<DeleteAllHeartrate
                    .ResponseValue>() {
                @Override
                public void onSuccess(DeleteAllHeartrate.ResponseValue response) {
                }

                @Override
                public void onError() {
                }
            });
            // Unlike the others, this delete needs the saved device converted back to an entity to
            // know which record to remove.
            UseCaseHandler.getInstance().execute(mDeleteDevice, new DeleteDevice.RequestValues(DeviceInfo.toEntity(mDeviceInfo)), new UseCase.UseCaseCallback<DeleteDevice
                    .ResponseValue>() {
                @Override
                public void onSuccess(DeleteDevice.ResponseValue response) {

                }

                @Override
                public void onError() {

                }
            });
            UseCaseHandler.getInstance().execute(mDeleteAllSportDetail, new DeleteAllSportDetail.RequestValues(), new UseCase.UseCaseCallback<DeleteAllSportDetail
                    .ResponseValue>() {
                @Override
                public void onSuccess(DeleteAllSportDetail.ResponseValue response) {

                }

                @Override
                public void onError() {

                }
            });

            UseCaseHandler.getInstance().execute(mDeleteAllSports, new DeleteAllSports.RequestValues(), new UseCase.UseCaseCallback<DeleteAllSports.ResponseValue>() {
                @Override
                public void onSuccess(DeleteAllSports.ResponseValue response) {

                }

                @Override
                public void onError() {

                }
            });

        }
    }

    /**
     * Delivered on the main thread so the view can be updated directly; events without a device
     * are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WearableEvent event) {
        if (event.getDevice() != null) {
            mView.addData(event.getDevice());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectChangeEvent(ConnectEvent event) {
        // A connection means pairing worked. Scanning stops and this presenter unregisters before
        // the view leaves for home.
        if(ConnectEvent.ConnectState.STATE_CONNECTED == event.getConnectState()){
            scan(false);
            mView.gotoHome();
        }else if(ConnectEvent.ConnectState.STATE_BLE_REQUEST == event.getConnectState()){
            // A Bluetooth request state only shows the Bluetooth-off message.
            mView.showBluetoothOff();
        }else if(ConnectEvent.ConnectState.STATE_BLE_DISABLED == event.getConnectState()){

            // When Bluetooth is disabled only the animation stops. The presenter stays registered
            // and mIsScanning is unchanged.
            mView.stopAnimation();
        }
    }
}
