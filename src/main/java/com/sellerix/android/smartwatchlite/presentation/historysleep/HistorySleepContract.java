package com.sellerix.android.smartwatchlite.presentation.historysleep;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;
import com.sellerix.android.smartwatchlite.presentation.model.SleepInfo;

/**
 * Contract for the sleep history screen. In HistorySleepFragment, show7DaysData goes to tab 0,
 * show4WeeksData to tab 1 and show1YearData to tab 2.
 */
public interface HistorySleepContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * load 7 days history sleep data
         */
        void load7DaysData();

        /**
         * load 4 weeks history sleep data
         */
        void load4WeeksData();

        /**
         * load 1 year history sleep data
         */
        void load1YearData();
    }

    /**
     * BaseView also supplies setPresenter, setLoadingIndicator and showNoData, which
     * implementations must provide.
     */
    interface View extends BaseView<Presenter> {

        /**
         * show the 7 days history sleep data
         *
         * @param sleepInfo
         */
        void show7DaysData(SleepInfo sleepInfo);

        /**
         * show the 4 weeks history sleep data
         *
         * @param sleepInfo
         */
        void show4WeeksData(SleepInfo sleepInfo);

        /**
         * show the 1 year history sleep data
         *
         * @param sleepInfo
         */
        void show1YearData(SleepInfo sleepInfo);
    }
}
