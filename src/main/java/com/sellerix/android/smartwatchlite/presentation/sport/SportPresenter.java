/*
 * Loads every sport record through the use-case handler and hands the result, turned into display
 * models, to the sport view. On failure it tells the view there is no data. It registers with the
 * default EventBus when constructed and unregisters in destroy. A sport data-change event makes
 * the view reload, which calls start again, so setView must run before start is called or such an
 * event arrives.
 */
package com.sellerix.android.smartwatchlite.presentation.sport;

import com.sellerix.android.smartwatchlite.data.repository.SportRepository;
import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.GetAllSport;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.event.DataChangedEvent;
import com.sellerix.android.smartwatchlite.presentation.model.SportInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * This specifies the Presenter implement
 */
public class SportPresenter implements SportContract.Presenter {
    private SportContract.View mView;
    private GetAllSport mGetAllSport;

    public SportPresenter() {
        mGetAllSport = new GetAllSport(SportRepository.getInstance());
        // Registering in the constructor means events arrive from creation until destroy, even
        // before setView has run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setView(SportContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        UseCaseHandler.getInstance().execute(mGetAllSport, new GetAllSport.RequestValues(),
            new UseCase.UseCaseCallback<GetAllSport.ResponseValue>() {
                @Override
                public void onSuccess(GetAllSport.ResponseValue response) {
                    // The repository entities are turned into display models using the application
                    // context, so the view gets ready-to-show values.
                    List<SportInfo> sportInfoList = SportInfo.fromEntity(LovewinApplication.getContext(),
                            response.getData());

                    mView.showData(sportInfoList);
                }

                @Override
                public void onError() {
                    Timber.e("Get the user info failed.");
                    mView.showNoData();
                }
            });
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(DataChangedEvent event) {
        // Only sport data changes trigger a reload; other data types are ignored.
        if (DataChangedEvent.DataType.DATA_TYPE_SPORT == event.getDataType()) {
            mView.reload();
        }
    }
}
