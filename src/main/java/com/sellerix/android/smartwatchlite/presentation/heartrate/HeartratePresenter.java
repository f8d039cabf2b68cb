/*
 * Fetches the user's profile and heart-rate readings through use cases and hands them to the view:
 * start turns the profile into a max heart rate for setMaxProgress, and loadData turns the
 * readings into a HeartrateInfo for showData. setView must come first, since both callbacks and
 * the event handler call the view without a null check; it also registers on the default event
 * bus, which destroy undoes. Events on that bus then refetch either the readings or the max,
 * depending on which data changed.
 */
package com.sellerix.android.smartwatchlite.presentation.heartrate;

import com.sellerix.android.smartwatchlite.data.repository.HeartrateRepository;
import com.sellerix.android.smartwatchlite.data.repository.UserRepository;
import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.GetHeartrate;
import com.sellerix.android.smartwatchlite.domain.usecase.GetUserInfo;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.event.DataChangedEvent;
import com.sellerix.android.smartwatchlite.presentation.model.HeartrateInfo;
import com.sellerix.android.smartwatchlite.presentation.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class HeartratePresenter implements HeartrateContract.Presenter {


  private HeartrateContract.View mView;

  /**
   * Both use cases are built once per presenter from the repositories' shared instances.
   */
  private GetUserInfo mGetUserInfo = new GetUserInfo(UserRepository.getInstance());
  private GetHeartrate mGetHeartrate = new GetHeartrate(HeartrateRepository.getInstance());

  @Override
  public void setView(HeartrateContract.View view) {
    mView = view;
    EventBus.getDefault().register(this);
  }


  @Override
  public void start() {
    UseCaseHandler.getInstance().execute(mGetUserInfo, new GetUserInfo.RequestValues(),
        new UseCase.UseCaseCallback<GetUserInfo.ResponseValue>() {
          @Override
          public void onSuccess(GetUserInfo.ResponseValue response) {
            UserInfo userInfo = UserInfo.fromEntity(LovewinApplication.getContext(),
                response.getData());
            mView.setMaxProgress(userInfo.getMaxHeartrate());
          }

          @Override
          public void onError() {
            // On failure only a log line is written; the view keeps its previous max.
            Timber.e("Get the user info failed.");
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

  @Override
  public void loadData() {
    UseCaseHandler.getInstance().execute(mGetHeartrate, new GetHeartrate.RequestValues(),
        new UseCase.UseCaseCallback<GetHeartrate.ResponseValue>() {
          @Override
          public void onSuccess(GetHeartrate.ResponseValue response) {
            HeartrateInfo heartrateInfo = HeartrateInfo.fromEntity(LovewinApplication.getContext(),
                response.getData());
            mView.showData(heartrateInfo);
          }

          @Override
          public void onError() {
            // A failed fetch is only logged, and the view is left as it was with no error shown.
            Timber.e("Get the heartrate info failed.");
          }
        });
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDataChanged(DataChangedEvent event) {
    if (DataChangedEvent.DataType.DATA_TYPE_HEARTRATE == event.getDataType()) {
      mView.reload();
    } else if (DataChangedEvent.DataType.DATA_TYPE_USER == event.getDataType()) {
      // User changes re-run start, which fetches the profile again and resets the view's max.
      this.start();
    }
  }
}
