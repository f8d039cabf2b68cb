/*
 * Fetches the user's goal and one date's steps through use cases run by the shared UseCaseHandler,
 * and hands the results to the view. setView must come first: it stores the view and registers on
 * the default EventBus, and every callback calls mView. Step data events trigger the view's
 * reload, which comes back through loadData, while user data events repeat start so the goal is
 * refreshed. destroy unregisters from the bus.
 */
package com.sellerix.android.smartwatchlite.presentation.steps;

import com.sellerix.android.smartwatchlite.data.repository.StepsRepository;
import com.sellerix.android.smartwatchlite.data.repository.UserRepository;
import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.GetStepsByDate;
import com.sellerix.android.smartwatchlite.domain.usecase.GetUserInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.IWearable;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.LwBluetoothManager;
import com.sellerix.android.smartwatchlite.presentation.event.DataChangedEvent;
import com.sellerix.android.smartwatchlite.presentation.model.StepsInfo;
import com.sellerix.android.smartwatchlite.presentation.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Listens to user actions from the UI ({@link StepsFragment}), retrieves the data and updates the UI.
 */
public class StepsPresenter implements StepsContract.Presenter {

    /**
     * Wearable helper from the Bluetooth manager singleton; start sends it the user's goal, height
     * and weight.
     */
    protected IWearable mWearableHelper;

    private StepsContract.View mView;

    private GetUserInfo mGetUserInfo;

    private GetStepsByDate mGetStepsByDate;

    @Override
    public void setView(StepsContract.View view) {
        // Call this method to pass in the View reference
        mView = view;

        // Paired with the unregister in destroy; onDataChanged receives events only between the
        // two calls.
        EventBus.getDefault().register(this);
    }

    public StepsPresenter() {
        mWearableHelper = LwBluetoothManager.getInstance().getWearableHelper();

        mGetUserInfo = new GetUserInfo(UserRepository.getInstance());
        mGetStepsByDate = new GetStepsByDate(StepsRepository.getInstance());
    }

    @Override
    public void start() {
        // Load the user's goal and pass the user info to the wearable
        UseCaseHandler.getInstance().execute(mGetUserInfo, new GetUserInfo.RequestValues(), new UseCase.UseCaseCallback<GetUserInfo.ResponseValue>() {
            @Override
            public void onSuccess(GetUserInfo.ResponseValue response) {
                // Converts the repository entity into the presentation model using the application
                // context.
                UserInfo userInfo = UserInfo.fromEntity(LovewinApplication.getContext(), response.getData());
                mView.setMaxProgress(userInfo.getGoal());
                mWearableHelper.setUserInfo(userInfo.getGoal(), userInfo.getHeight(), userInfo.getWeight());
            }

            @Override
            public void onError() {
                Timber.e("Get the user info failed.");
            }
        });
    }

    @Override
    public void resume() {
        // Call this in onResume() method from the fragment
    }

    @Override
    public void pause() {
        // Call this in onPause() method from the fragment
    }

    @Override
    public void destroy() {
        // The fragment has been destroyed
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData(long currentDate) {
        // Load the steps of the given date
        UseCaseHandler.getInstance().execute(mGetStepsByDate, new GetStepsByDate.RequestValues(currentDate), new UseCase.UseCaseCallback<GetStepsByDate.ResponseValue>() {
            @Override
            public void onSuccess(GetStepsByDate.ResponseValue response) {
                StepsInfo stepsInfo = StepsInfo.fromEntity(LovewinApplication.getContext(), response.getData());
                mView.showData(stepsInfo);
            }

            @Override
            public void onError() {
                Timber.e("Get the steps list failed.");
                mView.showNoData();
            }
        });
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so the view updates that follow run
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(DataChangedEvent event) {
        // Events of any other data type are ignored.
        if (DataChangedEvent.DataType.DATA_TYPE_STEPS == event.getDataType()) {
            mView.reload();
        } else if (DataChangedEvent.DataType.DATA_TYPE_USER == event.getDataType()) {
            start();
        }
    }
}
