/*
 * Pairs the sport detail view with its presenter. The view can reload, show one sport summary,
 * show its detail records and offer more actions. The presenter loads the summary, the details or
 * both for the sport id it was given, and has a remove call.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;
import com.sellerix.android.smartwatchlite.presentation.model.SportInfo;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public class SportDetailContract {
    interface View extends BaseView<Presenter> {
        void reload();
        void showSport(SportInfo sportInfo);
        void showSportDetail(List<SportDetail> dataList);
        void showMore();
    }

    interface Presenter extends BasePresenter<View> {
        void loadSportData();
        void loadSportDetailData();
        void loadData();
        /**
         * The fragment calls this from onCreateView with the id parsed from its intent.
         */
        void setSportId(long id);
        void remove();
    }
}
