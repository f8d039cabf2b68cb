/*
 * Loads the user info through a use case, hands it to the view and keeps it as the state that
 * later edits change. Name and avatar edits update that object in memory, and destroy saves it
 * first to the wearable helper and then to storage. setView must be called before start, since
 * both load callbacks call the view.
 */
package com.sellerix.android.smartwatchlite.presentation.profile;

import com.sellerix.android.smartwatchlite.data.entities.User;
import com.sellerix.android.smartwatchlite.data.repository.UserRepository;
import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.GetUserInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.SaveUserInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.IWearable;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.LwBluetoothManager;
import com.sellerix.android.smartwatchlite.presentation.event.DataChangedEvent;
import com.sellerix.android.smartwatchlite.presentation.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ProfilePresenter implements ProfileContract.Presenter {

    private GetUserInfo mGetUserInfo;
    private SaveUserInfo mSaveUserInfo;
    private ProfileContract.View mView;
    private UserInfo mUserInfo;

    public ProfilePresenter() {
        // Both use cases share the single UserRepository instance.
        mGetUserInfo = new GetUserInfo(UserRepository.getInstance());
        mSaveUserInfo = new SaveUserInfo(UserRepository.getInstance());
    }

    @Override
    public void setView(ProfileContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        loadData(false);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Pending edits are persisted only here, when the view is destroyed. A view destroyed
        // before the user info has loaded has nothing to save.
        if (mUserInfo != null) {
            saveData(mUserInfo);
        }
    }

    @Override
    public void loadData(boolean forceUpdate) {
        // start passes false, so the first load shows no loading indicator.
        if (forceUpdate)
            mView.setLoadingIndicator(true);

        UseCaseHandler.getInstance().execute(mGetUserInfo,
                new GetUserInfo.RequestValues(),
                new UseCase.UseCaseCallback<GetUserInfo.ResponseValue>() {
                    // Success and error both end in showData, so the view always receives a
                    // profile; on error it is the default profile.
                    @Override
                    public void onSuccess(GetUserInfo.ResponseValue response) {
                        mUserInfo = UserInfo.fromEntity(LovewinApplication.getContext(), response.getData());
                        mView.showData(mUserInfo);
                    }

                    @Override
                    public void onError() {
                        // The default profile then becomes the state that destroy saves, just like
                        // loaded data.
                        mUserInfo = UserInfo.loadDefault(LovewinApplication.getContext());
                        mView.showData(mUserInfo);
                    }
                });
    }

    @Override
    public void saveData(UserInfo userInfo) {
        //Save data to bluetooth device
        IWearable wearableHelper = LwBluetoothManager.getInstance().getWearableHelper();
        // Only goal, height and weight are sent to the wearable.
        wearableHelper.setUserInfo(userInfo.getGoal(), userInfo.getHeight(), userInfo.getWeight());

        //Save data to local storage
        User user = UserInfo.toEntity(userInfo);
        UseCaseHandler.getInstance().execute(mSaveUserInfo,
                new SaveUserInfo.RequestValues(user),
                new UseCase.UseCaseCallback<SaveUserInfo.ResponseValue>() {
                    @Override
                    public void onSuccess(SaveUserInfo.ResponseValue response) {
                        Timber.d("SaveUserInfo saved successfully!");
                        // Other subscribers learn that user data changed only after a successful
                        // save; a failed save posts nothing.
                        EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_USER));
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    public void setAvatar(String avatarPath) {
        // mUserInfo is used here without a check, so this must be called only after the user info
        // has loaded.
        mUserInfo.setAvatar(avatarPath);
        mView.setAvatar(avatarPath);
    }

    @Override
    public void setName(String name) {
        // The name is kept only in memory until saveData runs. A name restored into the field
        // before the user info has loaded is the saved one, which the load shows again.
        if (mUserInfo != null) {
            mUserInfo.setName(name);
        }
    }

    @Override
    public void attributeChange() {

    }
}
