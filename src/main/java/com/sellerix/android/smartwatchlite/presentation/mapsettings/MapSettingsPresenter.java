package com.sellerix.android.smartwatchlite.presentation.mapsettings;

/**
 * The map settings fragment stores the choice itself, so there is nothing for the presenter to do.
 */
public class MapSettingsPresenter implements MapSettingsContract.Presenter {

    private MapSettingsContract.View mView;

    @Override
    public void setView(MapSettingsContract.View view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }
}
