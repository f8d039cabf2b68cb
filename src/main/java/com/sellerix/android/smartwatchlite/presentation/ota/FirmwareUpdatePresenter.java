/*
 * Runs a firmware update in two steps: download runs the DownloadOTAVersion use case to save the
 * image to a fixed external storage path, and on success gives that path to the wearable helper to
 * send to the device. The device's progress then arrives as FirmwareVersion events on the main
 * thread and is passed to the view. The saved file is deleted on failure or at 100. Each instance
 * registers on the default EventBus in its constructor and unregisters in destroy, so destroy must
 * be called once per instance. setView must be called before any callback reaches the view.
 */
package com.sellerix.android.smartwatchlite.presentation.ota;

import com.sellerix.android.bluetooth.event.FirmwareVersion;
import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;
import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.DownloadOTAVersion;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.IWearable;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.LwBluetoothManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class FirmwareUpdatePresenter implements FirmwareUpdateContract.Presenter {

    private FirmwareUpdateContract.View mView;

    protected IWearable mWearableHelper = LwBluetoothManager.getInstance().getWearableHelper();

    /**
     * The download, the send to the device and the delete all use this path, so all three act on
     * the same file.
     */
    private static String FIRMWARE_VERSION_FILE = LovewinApplication.EXTERNAL_STORAGE_PATH + "image.bin";

    private DownloadOTAVersion mDownloadOTAVersion;

    public FirmwareUpdatePresenter() {

        mDownloadOTAVersion = new DownloadOTAVersion(DevicesRepository.getInstance());
        EventBus.getDefault().register(this);
    }

    @Override
    public void setView(FirmwareUpdateContract.View view) {

        mView = view;
    }

    @Override
    public void start() {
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

    @Override
    public void download(String url) {

        UseCaseHandler.getInstance().execute(mDownloadOTAVersion, new DownloadOTAVersion.RequestValues(url, FIRMWARE_VERSION_FILE), new UseCase.UseCaseCallback<DownloadOTAVersion.ResponseValue>() {

            @Override
            public void onSuccess(DownloadOTAVersion.ResponseValue response) {

                // A false result is reported to the view as an error, and nothing is sent to the
                // device.
                if (response.getResult()) {
                    mWearableHelper.sendOTAVersion(FIRMWARE_VERSION_FILE);
                } else {
                    mView.showError();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmwareVersion(FirmwareVersion event) {

        // A negative value means failure. For example, -1 shows the error and deletes the file, 50
        // only updates the view, and 100 updates the view and then deletes the file.
        if (0 > event.getProgress()) {

            mView.showError();
            removeVersionFile();
        } else {

            mView.showProgress(event.getProgress());

            if (100 == event.getProgress()) {
                removeVersionFile();
            }
        }
    }

    private void removeVersionFile() {

        File file = new File(FIRMWARE_VERSION_FILE);

        try {

            // The delete is skipped when the file is absent. Any exception is only logged, so
            // event handling goes on even when the delete fails.
            if (file.exists()) {

                Timber.d("[onFirmwareVersion] Remove the previous file " + FIRMWARE_VERSION_FILE);
                file.delete();
            }
        } catch (Exception ex) {

            Timber.e("Remove the image file failed: " + ex.getMessage());
        }
    }
}
