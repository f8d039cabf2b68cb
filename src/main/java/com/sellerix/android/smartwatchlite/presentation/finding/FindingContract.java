/*
 * Pairs the finding presenter, which has a single find action, with a view that switches between a
 * normal display and an in-use display.
 */
package com.sellerix.android.smartwatchlite.presentation.finding;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;

public class FindingContract {

    interface Presenter extends BasePresenter<View> {
        void find();
    }

    interface View extends BaseView<Presenter> {

        void showNormal();

        void showUsing();
    }
}
