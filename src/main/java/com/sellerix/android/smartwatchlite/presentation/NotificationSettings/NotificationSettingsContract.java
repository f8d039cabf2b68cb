/*
 * Declares the two sides of the notification settings screen. The view receives the personal and
 * system app lists together with the call and SMS switch states, and the presenter loads that data
 * and applies each switch change, including per-app choices given by package name.
 */
package com.sellerix.android.smartwatchlite.presentation.NotificationSettings;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;

import java.util.ArrayList;
import java.util.Map;

public class NotificationSettingsContract {

    interface View extends BaseView<Presenter> {

        void showData(ArrayList<Map<String, Object>> personalAppList,
                      ArrayList<Map<String, Object>> systemAppList,
                      boolean callServiceStatus,
                      boolean smsServiceStatus);
    }

    interface Presenter extends BasePresenter<View> {

        void loadData(boolean showLoadingUI);

        void startCallService(boolean checkable);

        void startSmsService(boolean checkable);

        void saveAppList(boolean isChecked,String packageName);
    }
}
