/*
 * Home-screen presenter that syncs a paired wearable and stores what it reports. The constructor
 * gets or initialises the shared wearable helper, builds one use case per storage or parse task,
 * and registers on the default EventBus. destroy undoes both registrations. start loads the stored
 * device and then triggers a sync. The helper then posts connection, sync-stage, fit-file and
 * firmware events, and the subscriber methods route these to handle* methods that run use cases
 * through UseCaseHandler. A successful save posts a DataChangedEvent of the matching type. The
 * flags mIsSyncing and mIsTimeout are shared by triggerSync, timeout and the event handlers, and
 * they block a new sync while one is running or after a connection timeout.
 */
package com.sellerix.android.smartwatchlite.presentation.home;

import android.bluetooth.BluetoothDevice;

import com.sellerix.android.bluetooth.event.CommonInfo;
import com.sellerix.android.bluetooth.event.ConnectEvent;
import com.sellerix.android.bluetooth.event.ConnectEvent.ConnectState;
import com.sellerix.android.bluetooth.event.DeviceHeartrateInfo;
import com.sellerix.android.bluetooth.event.DeviceSleepInfo;
import com.sellerix.android.bluetooth.event.DeviceStepsInfo;
import com.sellerix.android.bluetooth.event.FirmwareVersion;
import com.sellerix.android.bluetooth.event.FitFileEvent;
import com.sellerix.android.bluetooth.event.WearableEvent;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;
import com.sellerix.android.smartwatchlite.data.repository.HeartrateRepository;
import com.sellerix.android.smartwatchlite.data.repository.SleepRepository;
import com.sellerix.android.smartwatchlite.data.repository.SportDetailRepository;
import com.sellerix.android.smartwatchlite.data.repository.SportRepository;
import com.sellerix.android.smartwatchlite.data.repository.StepsRepository;
import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.CheckOTAVersion;
import com.sellerix.android.smartwatchlite.domain.usecase.GetDeviceInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.GetLocalWeather;
import com.sellerix.android.smartwatchlite.domain.usecase.ParseDayFitFiles;
import com.sellerix.android.smartwatchlite.domain.usecase.ParseRunFitFiles;
import com.sellerix.android.smartwatchlite.domain.usecase.SaveDeviceInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.SaveHeartrate;
import com.sellerix.android.smartwatchlite.domain.usecase.SaveSleep;
import com.sellerix.android.smartwatchlite.domain.usecase.SaveSport;
import com.sellerix.android.smartwatchlite.domain.usecase.SaveSportDetail;
import com.sellerix.android.smartwatchlite.domain.usecase.SaveSteps;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.IWearable;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.LwBluetoothManager;
import com.sellerix.android.smartwatchlite.presentation.event.DataChangedEvent;
import com.sellerix.android.smartwatchlite.presentation.event.LogoutEvent;
import com.sellerix.android.smartwatchlite.presentation.model.DeviceInfo;
import com.sellerix.android.smartwatchlite.presentation.model.HeartrateInfo;
import com.sellerix.android.smartwatchlite.presentation.model.SleepInfo;
import com.sellerix.android.smartwatchlite.presentation.model.StepsInfo;
import com.sellerix.android.smartwatchlite.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * setView should be called right after construction. The constructor's bus registration can
 * deliver events at once, and every handler and callback calls mView without a null check.
 */
public class HomePresent implements HomeContract.Presenter {

    /**
     * Receives all UI feedback: message bar, animation stop, dialogs, update launch and logout.
     */
    private HomeContract.View mView;

    /**
     * Written by the start callback and replaced by handleCommonInfo. In this class it is
     * otherwise only read to build the entity that SaveDeviceInfo stores.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Only timeout() sets this to true. While it is true, triggerSync does nothing and
     * onConnectChangeEvent ignores every state except STATE_CONNECTED, which clears it again.
     */
    private boolean mIsTimeout = false;
    /**
     * Set to true when a sync is started or when any connection event is accepted. Cleared by
     * SYNC_END, by timeout(), and by the lost, disconnected, none and BLE-disabled connection
     * states.
     */
    private boolean mIsSyncing = false;

    /**
     * The helper instance held by the LwBluetoothManager singleton, so it is shared with anything
     * else that asks the manager for it.
     */
    protected IWearable mWearableHelper;

    private GetDeviceInfo mGetDeviceInfo;
    private SaveDeviceInfo mSaveDeviceInfo;
    private SaveSteps mSaveSteps;
    private SaveHeartrate mSaveHeartrate;
    private SaveSleep mSaveSleep;
    private SaveSport mSaveSport;
    private SaveSportDetail mSaveSportDetail;
    private ParseRunFitFiles mParseRunFitFiles;
    private ParseDayFitFiles mParseDayFitFiles;
    private CheckOTAVersion mCheckFirmWare;
    private GetLocalWeather mGetLocalWeather;

    public HomePresent() {
        mWearableHelper = LwBluetoothManager.getInstance().getWearableHelper();
        // Only when the manager has no helper yet is one created from the application context and
        // the fixed device string. init(context) below runs on the helper in both cases.
        if (mWearableHelper == null)
            mWearableHelper = LwBluetoothManager.getInstance().init(LovewinApplication.getContext(), "lovewin-s23");
        mWearableHelper.init(LovewinApplication.getContext());

        // Create the use case
        mGetDeviceInfo = new GetDeviceInfo(DevicesRepository.getInstance());
        // Each use case is built once and reused for every execution. Several of them share the
        // DevicesRepository or SportRepository singleton.
        mSaveDeviceInfo = new SaveDeviceInfo(DevicesRepository.getInstance());
        mSaveSteps = new SaveSteps(StepsRepository.getInstance());
        mSaveHeartrate = new SaveHeartrate(HeartrateRepository.getInstance());
        mSaveSleep = new SaveSleep(SleepRepository.getInstance());
        mSaveSport = new SaveSport(SportRepository.getInstance());
        mSaveSportDetail = new SaveSportDetail(SportDetailRepository.getInstance());
        mParseRunFitFiles = new ParseRunFitFiles(SportRepository.getInstance());
        mParseDayFitFiles = new ParseDayFitFiles();
        mCheckFirmWare = new CheckOTAVersion(DevicesRepository.getInstance());
        mGetLocalWeather = new GetLocalWeather(DevicesRepository.getInstance());

        // Register event
        EventBus.getDefault().register(this);
    }

    @Override
    public void setView(HomeContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        // load device
        UseCaseHandler.getInstance().execute(mGetDeviceInfo, new GetDeviceInfo.RequestValues(),
                new UseCase.UseCaseCallback<GetDeviceInfo.ResponseValue>() {
                    @Override
                    public void onSuccess(GetDeviceInfo.ResponseValue response) {
                        mDeviceInfo = DeviceInfo.fromEntity(LovewinApplication.getContext(), response.getData());
                        triggerSync();
                    }

                    @Override
                    public void onError() {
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
        // Unregistering from the bus stops further events from reaching the view before the helper
        // itself is unregistered.
        EventBus.getDefault().unregister(this);
        mWearableHelper.unregister();
    }

    @Override
    public void triggerSync() {
        // With Bluetooth off the user only sees a message and the animation stops; neither flag
        // changes. Otherwise a sync starts only when no timeout is pending and none is running,
        // and mIsSyncing is set before sync() so a repeated call during the sync returns early.
        if (!CommonUtils.isBLEEnabled(LovewinApplication.getContext())) {
            mView.showMessageBar(R.string.bluetooth_off);
            mView.stopAnimation();
        } else if (!mIsTimeout && !mIsSyncing) {
            mIsSyncing = true;
            mView.showMessageBar(R.string.sync_start);
            mWearableHelper.sync();
        }
    }

    @Override
    public void connect(BluetoothDevice device) {
        mWearableHelper.connect(device);
    }

    @Override
    public void timeout() {
        Timber.e("----> timeout connect state ==== " + mWearableHelper.getConnectState().getConnectState());
        // Acts only when the connection has reached neither STATE_CONNECTED nor STATE_NONE. A
        // connected device is assumed to be syncing, and STATE_NONE is left alone. Any other state
        // reports a failure, marks the timeout and frees the syncing flag.
        if (ConnectState.STATE_CONNECTED != mWearableHelper.getConnectState().getConnectState() &&
                ConnectState.STATE_NONE != mWearableHelper.getConnectState().getConnectState()) {
            mView.showMessageBar(R.string.connect_failed);
            mView.stopAnimation();
            mIsTimeout = true;
            mIsSyncing = false;
        }
    }

    //**********************************************  Event  ************************************************//
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Logs out only when the event says so; an event carrying false is ignored.
        if (event.getIsLogout()) {
            mView.logout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectChangeEvent(ConnectEvent event) {
        // After a timeout only STATE_CONNECTED passes this guard, and it clears the timeout. Every
        // accepted event marks a sync as running, even a disconnect, and the terminal-state check
        // below clears that again.
        if (!mIsTimeout || ConnectState.STATE_CONNECTED == event.getConnectState()) {
            mIsTimeout = false;
            mIsSyncing = true;
            mView.showMessageBar(event.getMessage());

            // The link-loss dialog is driven only when the disconnect alert is enabled in the
            // configuration. A disconnect opens it for the paired device and a reconnect closes
            // it.
            if (LovewinApplication.getConfiguration().getDisconnectAlert()) {
                if (ConnectState.STATE_DISCONNECTED == event.getConnectState()) {
                    mView.showLinklossDialog(LovewinApplication.getConfiguration().getPairedDevice());
                } else if (ConnectState.STATE_CONNECTED == event.getConnectState()) {
                    mView.closeLinklossDialog();
                }
            }

            // These four states end any sync in progress. Other accepted states, such as
            // STATE_BLE_REQUEST, leave mIsSyncing true.
            if (ConnectState.STATE_CONNECT_LOST == event.getConnectState() ||
                    ConnectState.STATE_DISCONNECTED == event.getConnectState() ||
                    ConnectState.STATE_NONE == event.getConnectState() ||
                    ConnectState.STATE_BLE_DISABLED == event.getConnectState()) {
                mView.stopAnimation();
                mIsSyncing = false;
            }

            // Asks the view to prompt for Bluetooth. The syncing flag stays set, so triggerSync is
            // blocked until a terminal state or SYNC_END arrives.
            if (ConnectState.STATE_BLE_REQUEST == event.getConnectState()) mView.showBluetoothDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncStateChange(WearableEvent event) {
        // Events without a sync state are dropped entirely, and their message is not shown.
        if (event.getSyncState() != null) {
            mView.showMessageBar(event.getMessage());
            // Save common info
            if (WearableEvent.SyncState.SYNC_COMMON_INFO == event.getSyncState()) {
                // Each branch casts getData() to the payload its state is expected to carry. The
                // casts check only the raw class, so a payload that does not match fails at
                // runtime here or inside the handler.
                handleCommonInfo((CommonInfo) event.getData());
            } else if (WearableEvent.SyncState.SYNC_TOTAL_STEPS == event.getSyncState()) {
                // Save total steps
                handleTotalSteps((DeviceStepsInfo) event.getData());
            } else if (WearableEvent.SyncState.SYNC_DETAIL_STEPS == event.getSyncState()) {
                handleDetailSteps((ArrayList<DeviceStepsInfo>) event.getData());
            } else if (WearableEvent.SyncState.SYNC_SLEEP == event.getSyncState()) {
                handleSleep((ArrayList<DeviceSleepInfo>) event.getData());
            } else if (WearableEvent.SyncState.SYNC_HEARTRATE == event.getSyncState()) {
                handleHeartrate((ArrayList<DeviceHeartrateInfo>) event.getData());
            } else if (WearableEvent.SyncState.SYNC_SPORT == event.getSyncState()) {
                handleSport((ArrayList<String>) event.getData());
            } else if (WearableEvent.SyncState.SYNC_END == event.getSyncState()) {
                // SYNC_END frees the syncing flag, asks the helper for a firmware check and hides
                // the message bar.
                mIsSyncing = false;
                mWearableHelper.checkFirmwareVersion();
                mView.closeMessageBar();

                // Ask the view for the city name so weather can be sent to the device
                if (mWearableHelper.isSupportWeather()) {
                    // Only for devices that support weather. getLocalWeather below takes a city
                    // name and forwards the weather it fetches to the device.
                    mView.getCityName();
                }
            } else if (WearableEvent.SyncState.CHECK_FIRMWARE == event.getSyncState())
                checkFirmWare(event.getData().toString());
        }
    }

    /**
     * Day and run files are parsed independently, and an empty list skips its parse. SYNC_END,
     * which follows this event, closes the message bar and clears mIsSyncing as soon as the parses
     * are dispatched, without waiting for their callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFitFilesFinished(FitFileEvent event) {
        mView.showMessageBar(event.getMessage());
        if (event.getDayFitFiles().size() > 0) {
            UseCaseHandler.getInstance().execute(mParseDayFitFiles, new ParseDayFitFiles.RequestValues(event.getDayFitFiles()),
                    new UseCase.UseCaseCallback<ParseDayFitFiles.ResponseValue>() {
                        @Override
                        public void onSuccess(ParseDayFitFiles.ResponseValue response) {
                            // Steps and heart rate from the parsed day files are saved
                            // independently. An empty list skips its save, and each save that
                            // succeeds posts its own DataChangedEvent.
                            if (response.getStepsList().size() > 0) {
                                UseCaseHandler.getInstance().execute(mSaveSteps, new SaveSteps.RequestValues(response.getStepsList()),
                                        new UseCase.UseCaseCallback<SaveSteps.ResponseValue>() {
                                            @Override
                                            public void onSuccess(SaveSteps.ResponseValue response) {
                                                EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_STEPS));
                                            }

                                            @Override
                                            public void onError() {
                                            }
                                        });
                            }
                            if (response.getHeartrateList().size() > 0) {
                                UseCaseHandler.getInstance().execute(mSaveHeartrate, new SaveHeartrate.RequestValues(response.getHeartrateList()),
                                        new UseCase.UseCaseCallback<SaveHeartrate.ResponseValue>() {
                                            @Override
                                            public void onSuccess(SaveHeartrate.ResponseValue response) {
                                                EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_HEARTRATE));
                                            }

                                            @Override
                                            public void onError() {
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }
        // Run files are parsed separately from day files. A parse error is ignored, so nothing is
        // saved or posted for that batch.
        if (event.getRunFitFiles().size() > 0) {
            UseCaseHandler.getInstance().execute(mParseRunFitFiles, new ParseRunFitFiles.RequestValues(event.getRunFitFiles()),
                    new UseCase.UseCaseCallback<ParseRunFitFiles.ResponseValue>() {
                        @Override
                        public void onSuccess(ParseRunFitFiles.ResponseValue response) {
                            // The sport-detail save is only dispatched here. DATA_TYPE_SPORT is
                            // posted straight away, before that save finishes and posts
                            // DATA_TYPE_SPORT_DETAIL.
                            handleSportDetail(response.getSportDetailList());
                            EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_SPORT));
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }
    }

    /** The sync-start text the wearable helper posts. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncInfo(String message) {
        // EventBus delivers every String posted on the default bus to this method, whoever posted
        // it.
        mView.showMessageBar(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmwareVersion(FirmwareVersion event) {
        // A missing version skips the check. Otherwise the version and release date go to
        // CheckOTAVersion, a success hands the download URL to the view, and an error is ignored.
        if (event.getVersion() != null) {
            UseCaseHandler.getInstance().execute(mCheckFirmWare, new CheckOTAVersion.RequestValues(event.getVersion(), event.getReleaseDate()),
                    new UseCase.UseCaseCallback<CheckOTAVersion.ResponseValue>() {
                        @Override
                        public void onSuccess(CheckOTAVersion.ResponseValue response) {
                            mView.launchUpdate(response.getDownloadUrl());
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }
    }

    //**********************************************  presenter  ************************************************//
    public void handleCommonInfo(CommonInfo info) {
        // A fresh DeviceInfo replaces the one loaded in start. It carries only chip type, name,
        // firmware version and address, so other fields keep their defaults in the saved entity.
        mDeviceInfo = new DeviceInfo();
        mDeviceInfo.setChipType(info.chipType);
        mDeviceInfo.setName(info.deviceName);
        mDeviceInfo.setFirmwareVersion(info.firmwareVersion);
        mDeviceInfo.setAddress(info.address);

        UseCaseHandler.getInstance().execute(mSaveDeviceInfo,
                new SaveDeviceInfo.RequestValues(DeviceInfo.toEntity(mDeviceInfo)), new UseCase.UseCaseCallback<SaveDeviceInfo.ResponseValue>() {
                    @Override
                    public void onSuccess(SaveDeviceInfo.ResponseValue response) {
                        EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_DEVICE));
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    public void handleTotalSteps(DeviceStepsInfo stepsInfo) {
        // Unlike the detail save, a successful total-steps save posts no DataChangedEvent, and
        // errors are ignored.
        UseCaseHandler.getInstance().execute(mSaveSteps,
                new SaveSteps.RequestValues(StepsInfo.toEntity(stepsInfo)), new UseCase.UseCaseCallback<SaveSteps.ResponseValue>() {
                    @Override
                    public void onSuccess(SaveSteps.ResponseValue response) {
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    public void handleDetailSteps(ArrayList<DeviceStepsInfo> stepsList) {
        // Converts the device step records to entities in one list and posts DATA_TYPE_STEPS once
        // the save succeeds.
        UseCaseHandler.getInstance().execute(mSaveSteps,
                new SaveSteps.RequestValues(StepsInfo.toEntityList(stepsList)), new UseCase.UseCaseCallback<SaveSteps.ResponseValue>() {
                    @Override
                    public void onSuccess(SaveSteps.ResponseValue response) {
                        EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_STEPS));
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    public void handleSleep(ArrayList<DeviceSleepInfo> sleepList) {
        // Converts and saves the sleep records, then posts DATA_TYPE_SLEEP on success. A failure
        // is silent.
        UseCaseHandler.getInstance().
                execute(mSaveSleep, new SaveSleep.RequestValues(SleepInfo.toEntityList(sleepList)), new UseCase.UseCaseCallback<SaveSleep.ResponseValue>() {
                    @Override
                    public void onSuccess(SaveSleep.ResponseValue response) {
                        EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_SLEEP));
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    public void handleHeartrate(ArrayList<DeviceHeartrateInfo> heartrateList) {
        // Converts and saves the heart-rate records, then posts DATA_TYPE_HEARTRATE on success. A
        // failure is silent.
        UseCaseHandler.getInstance().execute(mSaveHeartrate,
                new SaveHeartrate.RequestValues(HeartrateInfo.toEntityList(heartrateList)), new UseCase.UseCaseCallback<SaveHeartrate.ResponseValue>() {
                    @Override
                    public void onSuccess(SaveHeartrate.ResponseValue response) {
                        EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_HEARTRATE));
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    public void handleSport(ArrayList<String> gpsFiles) {
        // An empty file list skips the save. On success SaveSport returns the sport details built
        // from the files; these are saved next, and DATA_TYPE_SPORT is posted without waiting for
        // that detail save.
        if (gpsFiles.size() > 0) {
            UseCaseHandler.getInstance().execute(mSaveSport,
                    new SaveSport.RequestValues(gpsFiles), new UseCase.UseCaseCallback<SaveSport.ResponseValue>() {
                        @Override
                        public void onSuccess(SaveSport.ResponseValue response) {
                            handleSportDetail(response.getSportDetailList());
                            EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_SPORT));
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }
    }

    public void handleSportDetail(List<SportDetail> sportDetailList) {
        // Shared by handleSport and the run-fit parse callback. The list is passed on exactly as
        // received, and DATA_TYPE_SPORT_DETAIL is posted only if the save succeeds.
        UseCaseHandler.getInstance().execute(mSaveSportDetail,
                new SaveSportDetail.RequestValues(sportDetailList), new UseCase.UseCaseCallback<SaveSportDetail.ResponseValue>() {
                    @Override
                    public void onSuccess(SaveSportDetail.ResponseValue response) {
                        EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_SPORT_DETAIL));
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    private void checkFirmWare(String version) {
        // Sends a fixed model identifier together with the version reported by the device. A found
        // update is handed to the view as a download URL.
        UseCaseHandler.getInstance().execute(mCheckFirmWare, new CheckOTAVersion.RequestValues("W10HV2", version),
                new UseCase.UseCaseCallback<CheckOTAVersion.ResponseValue>() {
                    @Override
                    public void onSuccess(CheckOTAVersion.ResponseValue response) {
                        mView.launchUpdate(response.getDownloadUrl());
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    //********************************************  support  ***************************************************//
    @Override
    public boolean isSupportGps() {
        // The three support queries delegate to the wearable helper and add no logic of their own.
        return  mWearableHelper.isSupportGps();
    }

    @Override
    public boolean isSupportSleep() {
        return mWearableHelper.isSupportSleep();
    }

    @Override
    public boolean isSupportHeartrate() {
        return mWearableHelper.isSupportHeartrate();
    }

    @Override
    public void getLocalWeather(String cityName) {
        // On success the city name and the fetched data are sent to the device; an error sends
        // nothing. cityName can be used inside the callback only because it is never reassigned,
        // which makes it effectively final.
        UseCaseHandler.getInstance().execute(mGetLocalWeather, new GetLocalWeather.RequestValues(cityName),
                new UseCase.UseCaseCallback<GetLocalWeather.ResponseValue>() {
                    @Override
                    public void onSuccess(GetLocalWeather.ResponseValue response) {
                        mWearableHelper.sendWeather(cityName, response.getData());
                    }

                    @Override
                    public void onError() {
                    }
                });
    }
}
