/*
 * Drives the notification settings screen. start loads the app lists and service states through
 * the load use case and passes them to the view, and each service switch change is stored in the
 * app configuration and then applied through the wearable helper. Saving an app's choice is
 * followed by a reload that does not show the loading indicator. setView must be called before
 * start or anything else that reaches loadData, because the view is used without a null check.
 */
package com.sellerix.android.smartwatchlite.presentation.NotificationSettings;

import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;
import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.LoadAppPackage;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.IWearable;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.LwBluetoothManager;

public class NotificationSettingsPresenter implements NotificationSettingsContract.Presenter {

    protected IWearable mWearableHelper;

    private NotificationSettingsContract.View mView;

    private LoadAppPackage mLoadAppPackage;

    /**
     * Both collaborators come from shared singletons, so every presenter instance talks to the
     * same wearable helper and repository.
     */
    public NotificationSettingsPresenter() {
        mWearableHelper = LwBluetoothManager.getInstance().getWearableHelper();
        mLoadAppPackage = new LoadAppPackage(DevicesRepository.getInstance());
    }

    @Override
    public void setView(NotificationSettingsContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        loadData(true);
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
    public void loadData(boolean showLoadingUI) {

        // With false the indicator is never turned on, yet both callbacks still turn it off.
        if (showLoadingUI) {
            mView.setLoadingIndicator(true);
        }

        UseCaseHandler.getInstance().execute(
                mLoadAppPackage,
                new LoadAppPackage.RequestValues(),
                new UseCase.UseCaseCallback<LoadAppPackage.ResponseValue>() {
                    @Override
                    public void onSuccess(LoadAppPackage.ResponseValue response) {

                        mView.showData(
                                response.getPersonalAppList(),
                                response.getSystemAppList(),
                                response.getCallServiceStatus(),
                                response.getSmsServiceStatus()
                        );

                        mView.setLoadingIndicator(false);
                    }

                    @Override
                    public void onError() {

                        // On failure the view shows its empty state instead of lists, and the
                        // indicator is cleared just as on success.
                        mView.showNoData();
                        mView.setLoadingIndicator(false);
                    }
                }
        );
    }

    @Override
    public void startCallService(boolean checkable) {
        // The choice is stored before the helper is called, so it stays recorded even if the start
        // or stop call that follows throws.
        LovewinApplication.getConfiguration().setCallServiceStatus(checkable);
        if (checkable) {
            mWearableHelper.startCallService();
        } else {
            mWearableHelper.stopCallService();
        }
    }

    @Override
    public void startSmsService(boolean checkable) {
        // Same order as the call service: store the choice, then start or stop the SMS service.
        LovewinApplication.getConfiguration().setSmsServiceStatus(checkable);
        if (checkable) {
            mWearableHelper.startSmsService();
        } else {
            mWearableHelper.stopSmsService();
        }
    }

    @Override
    public void saveAppList(boolean isChecked, String packageName) {
        // Both lists are reloaded after the helper records the change, without showing the loading
        // indicator.
        mWearableHelper.saveAppList(isChecked, packageName);
        loadData(false);
    }
}
