/*
 * Lifecycle calls and view wiring for presenters.
 */
package com.sellerix.android.smartwatchlite.presentation.base;

public interface BasePresenter<V extends BaseView> {
    void start();

    void resume();

    void pause();

    void destroy();

    void setView(V view);
}
