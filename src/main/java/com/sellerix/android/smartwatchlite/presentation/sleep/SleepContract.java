/*
 * Pairs the sleep screen's presenter and view: the view asks for one day's data plus the previous
 * day's, and the presenter answers with showData or asks for reload.
 */
package com.sellerix.android.smartwatchlite.presentation.sleep;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;
import com.sellerix.android.smartwatchlite.presentation.model.SleepInfo;

public class SleepContract {
    public interface Presenter extends BasePresenter<View> {
        void loadData(long date, long yesterdayDate);
    }

    public interface View extends BaseView<Presenter> {
        void showData(SleepInfo sleepInfo);

        void reload();
    }
}
