package com.sellerix.android.smartwatchlite.presentation.home;

/**
 * Provides the title string resource of a home page.
 */
public interface HomeItemFragment {
    /**
     * String resource id of the page title, passed to getString.
     */
    int getTitle();
}
