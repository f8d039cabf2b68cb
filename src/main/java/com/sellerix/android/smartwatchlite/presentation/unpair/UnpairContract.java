/*
 * Declares the view and presenter roles for the unpair screen. The presenter adds access to the
 * cached device info and the unpair action on top of the base roles.
 */
package com.sellerix.android.smartwatchlite.presentation.unpair;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;
import com.sellerix.android.smartwatchlite.presentation.model.DeviceInfo;

public class UnpairContract {
    interface View extends BaseView<UnpairContract.Presenter> {

    }

    interface Presenter extends BasePresenter<UnpairContract.View> {
        /**
         * May return null, and the fragment then names the app instead of the device.
         */
        DeviceInfo getDeviceInfo();

        void unpair();
    }
}
