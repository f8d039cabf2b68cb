/*
 * Declares the firmware update view and presenter pair: the presenter downloads from a URL, and
 * the view shows percent progress or an error.
 */
package com.sellerix.android.smartwatchlite.presentation.ota;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;

public class FirmwareUpdateContract {

    interface View extends BaseView<Presenter> {

        void showProgress(int progress);

        void showError();
    }

    interface Presenter extends BasePresenter<View> {

        void download(String url);
    }
}
