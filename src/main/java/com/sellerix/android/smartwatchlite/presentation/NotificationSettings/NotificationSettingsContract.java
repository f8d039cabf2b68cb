package com.sellerix.android.smartwatchlite.presentation.NotificationSettings;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;

import java.util.ArrayList;
import java.util.Map;

public class NotificationSettingsContract {

    /**
     * App rows arrive as maps. The two booleans set the fixed call and SMS rows.
     */
    interface View extends BaseView<Presenter> {

        void showData(ArrayList<Map<String, Object>> mPersonalAppList,
                      ArrayList<Map<String, Object>> mSystemAppList,
                      boolean callServiceStatus,
                      boolean smsServiceStatus);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Pass false to refresh the lists without showing the loading indicator.
         */
        void loadData(boolean showLoadingUI);

        void startCallService(boolean checkable);

        void startSmsService(boolean checkable);

        /**
         * appName is the value stored under the row's name key, not its label.
         */
        void saveAppList(boolean isChecked,String appName);
    }
}
