/*
 * Defines the paired interfaces of the heart-rate screen: the presenter loads data and the view
 * draws it, with setMaxProgress carrying the upper bound the view's bar uses.
 */
package com.sellerix.android.smartwatchlite.presentation.heartrate;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;
import com.sellerix.android.smartwatchlite.presentation.model.HeartrateInfo;

/**
 * This specifies the contract between the view and the presenter.
 */
public class HeartrateContract {

  public interface View extends BaseView<Presenter> {
    void reload();
    void showData(HeartrateInfo heartrateInfo);
    void setMaxProgress(int total);
  }

  public interface Presenter extends BasePresenter<View> {

    void loadData();
  }
}
