/*
 * Loads a day's sleep data through the GetSleepByDate use case and hands it to the view as a
 * SleepInfo. The presenter registers with the default EventBus when created and unregisters in
 * destroy, so destroy must be called once the presenter is done. Between those two points, each
 * sleep data change event makes the view reload. setView must be called before any result or event
 * arrives.
 */
package com.sellerix.android.smartwatchlite.presentation.sleep;

import com.sellerix.android.smartwatchlite.data.repository.SleepRepository;
import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.GetSleepByDate;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.event.DataChangedEvent;
import com.sellerix.android.smartwatchlite.presentation.model.SleepInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class SleepPresenter implements SleepContract.Presenter {
    private GetSleepByDate mGetSleepByDate;
    private  SleepContract.View mView;

    public SleepPresenter() {
        mGetSleepByDate = new GetSleepByDate(SleepRepository.getInstance());
        EventBus.getDefault().register(this);
    }
    @Override
    public void setView(SleepContract.View view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void loadData(final long date, final long yesterdayDate) {
        // The date pair goes to the use case unchanged and is captured again for
        // SleepInfo.fromEntity, which needs both days along with the returned data.
        UseCaseHandler.getInstance().execute(mGetSleepByDate, new GetSleepByDate.RequestValues(date, yesterdayDate),
                new UseCase.UseCaseCallback<GetSleepByDate.ResponseValue>() {

                    @Override
                    public void onSuccess(GetSleepByDate.ResponseValue response) {
                        SleepInfo sleepInfo = SleepInfo.fromEntity(LovewinApplication.getContext(), date, yesterdayDate, response.getData());
                        mView.showData(sleepInfo);
                    }

                    @Override
                    public void onError() {
                        // A failed load is logged and reported through showNoData.
                        Timber.e("Get the sleep list failed.");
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
        if (DataChangedEvent.DataType.DATA_TYPE_SLEEP == event.getDataType()) {
            mView.reload();
        }
    }
}
