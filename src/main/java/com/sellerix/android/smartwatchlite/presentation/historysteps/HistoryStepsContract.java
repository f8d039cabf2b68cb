package com.sellerix.android.smartwatchlite.presentation.historysteps;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;
import com.sellerix.android.smartwatchlite.presentation.model.StepsInfo;

/**
 * Contract for the steps history screen. In HistoryStepsFragment, show7DaysData goes to tab 0,
 * show4WeeksData to tab 1 and show1YearData to tab 2.
 */
public interface HistoryStepsContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * load 7 days history steps data
         */
        void load7DaysData();

        /**
         * load 4 weeks history steps data
         */
        void load4WeeksData();

        /**
         * load 1 year history steps data
         */
        void load1YearData();
    }

    /**
     * BaseView also supplies setPresenter, setLoadingIndicator and showNoData, which
     * implementations must provide.
     */
    interface View extends BaseView<Presenter> {

        /**
         * show the 7 days history steps data
         *
         * @param stepsInfo
         */
        void show7DaysData(StepsInfo stepsInfo);

        /**
         * show the 4 weeks history steps data
         *
         * @param stepsInfo
         */
        void show4WeeksData(StepsInfo stepsInfo);

        /**
         * show the 1 year history steps data
         *
         * @param stepsInfo
         */
        void show1YearData(StepsInfo stepsInfo);
    }
}
