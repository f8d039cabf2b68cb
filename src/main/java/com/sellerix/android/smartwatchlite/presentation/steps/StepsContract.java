/*
 * Pairs the steps screen's view and presenter interfaces: the presenter loads one date's steps,
 * and the view shows them, reloads on request and takes the goal that caps its progress ring.
 */
package com.sellerix.android.smartwatchlite.presentation.steps;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;
import com.sellerix.android.smartwatchlite.presentation.model.StepsInfo;

/**
 * This specifies the contract between the view and the presenter.
 */
public class StepsContract {

    public interface Presenter extends BasePresenter<View> {

        void loadData(long date);
    }

    public interface View extends BaseView<Presenter> {

        void showData(StepsInfo stepsInfo);

        void reload();

        void setMaxProgress(int maxProgress);
    }
}
