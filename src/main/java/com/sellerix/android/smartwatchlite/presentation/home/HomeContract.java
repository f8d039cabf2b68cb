/*
 * Declares the contract between the home screen and its presenter: the presenter side covers
 * syncing, device connection, weather lookup, feature-support queries and a timeout, and the view
 * side covers prompts, the sync message bar, the link-loss dialog, logout and launching an update.
 */
package com.sellerix.android.smartwatchlite.presentation.home;

import android.bluetooth.BluetoothDevice;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;

public interface HomeContract {
    interface Presenter extends BasePresenter<View> {

        void triggerSync();

        void connect(BluetoothDevice device);

        void getLocalWeather(String cityName);

        boolean isSupportHeartrate();

        boolean isSupportSleep();

        boolean isSupportGps();

        /**
         * HomeActivity calls this when the sync icon has been animating for a minute without being
         * stopped.
         */
        void timeout();
    }

    interface View extends BaseView<Presenter> {

        void showNotifiListnerPrompt();

        void showAccessibilityPrompt();

        void showMessageBar(String info);

        void showMessageBar(int resId);

        void closeMessageBar();

        void stopAnimation();

        void showLinklossDialog(final String name);

        void closeLinklossDialog();

        void logout();

        void launchUpdate(String url);

        void getCityName();

        void showBluetoothDialog();
    }
}
