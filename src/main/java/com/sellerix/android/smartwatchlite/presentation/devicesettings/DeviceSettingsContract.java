/*
 * Pairs the device settings presenter, which adds a link-loss alert toggle, with a view that adds
 * nothing to BaseView.
 */
package com.sellerix.android.smartwatchlite.presentation.devicesettings;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;

public class DeviceSettingsContract {

    interface Presenter extends BasePresenter<View> {
        void toggleLinkLossAlert(boolean enable);
    }

    interface View extends BaseView<Presenter> {}
}
