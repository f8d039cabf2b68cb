/*
 * Pairs the sport list view with its presenter. The view can be told to reload or to show a list
 * of sport records, and the presenter adds nothing beyond the base presenter calls.
 */
package com.sellerix.android.smartwatchlite.presentation.sport;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;
import com.sellerix.android.smartwatchlite.presentation.model.SportInfo;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public class SportContract {

    public interface View extends BaseView<Presenter> {

        void reload();
        void showData(List<SportInfo> sportInfoList);
    }

    public interface Presenter extends BasePresenter<View> {

    }
}
