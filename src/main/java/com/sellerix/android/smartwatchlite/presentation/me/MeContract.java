package com.sellerix.android.smartwatchlite.presentation.me;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;

/**
 * Contract between the Me view and its presenter.
 */
public class MeContract {

    /**
     * Interface for the Me View, to provide functions that the presenter can call to
     * update the UI.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * Fetches the device info again; the presenter calls it when device data changes.
         */
        void reload();

        /**
         * syncTime is inserted into the sync_date string.
         */
        void showDeviceInfo(String name, String syncTime);
    }

    /**
     * Interface for the Presenter that will support the View. The main logic will be here.
     */
    public interface Presenter extends BasePresenter<View> {

    }
}
