package com.sellerix.android.smartwatchlite.presentation.base;

/**
 * Base interface for all views.
 */
public interface BaseView<P extends BasePresenter> {
    /**
     * Implementations used with BaseActivity must be Fragments with a no-arg constructor.
     */
    void setLoadingIndicator(boolean active);

    void setPresenter(P presenter);

    void showNoData();
}
