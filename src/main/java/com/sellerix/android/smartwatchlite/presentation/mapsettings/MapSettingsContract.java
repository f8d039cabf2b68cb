/*
 * Empty View and Presenter contracts that link the map settings fragment and presenter through the
 * base interfaces.
 */
package com.sellerix.android.smartwatchlite.presentation.mapsettings;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;

public class MapSettingsContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
