/*
 * Presenter for a single sport's detail screen. It holds the selected sport id, runs use cases
 * through the shared UseCaseHandler to fetch the sport summary and its detail records or to delete
 * both, and passes results to the attached view. Callers must call setView and setSportId before
 * loadData or remove, since every request uses mSportId and every success callback calls mView
 * directly. The instance registers on the default EventBus when it is constructed and stays
 * registered until destroy. While registered, it reloads the view whenever a sport-detail change
 * event arrives.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import com.sellerix.android.smartwatchlite.data.repository.SportDetailRepository;
import com.sellerix.android.smartwatchlite.data.repository.SportRepository;
import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.DeleteSportById;
import com.sellerix.android.smartwatchlite.domain.usecase.DeleteSportDetailById;
import com.sellerix.android.smartwatchlite.domain.usecase.GetSportById;
import com.sellerix.android.smartwatchlite.domain.usecase.GetSportDetailById;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.event.DataChangedEvent;
import com.sellerix.android.smartwatchlite.presentation.model.SportInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class SportDetailPresenter implements SportDetailContract.Presenter {

    private SportDetailContract.View mView;

    private GetSportById mGetSportById;
    private GetSportDetailById mGetSportDetailById;
    private DeleteSportById mDeleteSportById;
    private DeleteSportDetailById mDeleteSportDetailById;

    /**
     * Id used by every get and delete request; it stays 0 until setSportId is called.
     */
    private long mSportId;

    public SportDetailPresenter() {
        // Each use case wraps a repository singleton, so the presenter works on the same
        // repository instances as any other caller of getInstance.
        mGetSportById = new GetSportById(
                SportRepository.getInstance());
        mGetSportDetailById = new GetSportDetailById(
                SportDetailRepository.getInstance());
        mDeleteSportById = new DeleteSportById(SportRepository.getInstance());
        mDeleteSportDetailById = new DeleteSportDetailById(SportDetailRepository.getInstance());

        // The default bus holds this presenter from here on, and through it the view; destroy
        // undoes this.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setView(SportDetailContract.View view) {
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
    public void setSportId(long sportId) {
        mSportId = sportId;
    }

    @Override
    public void loadSportData() {
        UseCaseHandler.getInstance().execute(
                mGetSportById, new GetSportById.RequestValues(mSportId),
                new UseCase.UseCaseCallback<GetSportById.ResponseValue>() {

                    @Override
                    public void onSuccess(
                            GetSportById.ResponseValue response) {
                        // The summary entity is converted to the SportInfo display model before it
                        // reaches the view, while the detail list passes through unconverted.
                        SportInfo sportInfo = SportInfo
                                .fromSingleEntity(response.getData());
                        mView.showSport(sportInfo);
                    }

                    @Override
                    public void onError() {
                        // Failures are only logged; the view is not told, so it keeps whatever it
                        // last showed.
                        Timber.e("Get the sport info failed.");
                    }

                });
    }

    @Override
    public void loadSportDetailData() {
        UseCaseHandler.getInstance().execute(
                mGetSportDetailById, new GetSportDetailById.RequestValues(mSportId),
                new UseCase.UseCaseCallback<GetSportDetailById.ResponseValue>() {

                    @Override
                    public void onSuccess(
                            GetSportDetailById.ResponseValue response) {
                        mView.showSportDetail(response.getData());
                    }

                    @Override
                    public void onError() {
                        Timber.e("Get the sport detail info failed.");
                    }

                });
    }

    @Override
    public void loadData() {
        // Both requests use the same mSportId, and each result fills its own part of the view
        // through a separate callback.
        loadSportData();
        loadSportDetailData();
    }

    @Override
    public void remove() {
        // The detail records and the sport itself are deleted by two separate requests for the
        // same id; a failure in one does not stop the other from running.
        UseCaseHandler.getInstance().execute(
                mDeleteSportDetailById, new DeleteSportDetailById.RequestValues(mSportId),
                new UseCase.UseCaseCallback<DeleteSportDetailById.ResponseValue>() {

                    @Override
                    public void onSuccess(
                            DeleteSportDetailById.ResponseValue response) {
                        // do nothing
                    }

                    @Override
                    public void onError() {
                        Timber.e("Delete the sport detail failed.");
                    }

                });

        UseCaseHandler.getInstance().execute(
                mDeleteSportById, new DeleteSportById.RequestValues(mSportId),
                new UseCase.UseCaseCallback<DeleteSportById.ResponseValue>() {

                    @Override
                    public void onSuccess(
                            DeleteSportById.ResponseValue response) {
                        // Only the sport deletion announces a change, with the sport data type;
                        // onDataChanged here ignores that type, so this presenter does not reload
                        // itself after removal.
                        EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_SPORT));
                    }

                    @Override
                    public void onError() {
                        Timber.e("Delete the sport failed.");
                    }

                });
    }

    @Override
    public void destroy() {
        // Call this once the presenter is finished, to balance the registration made in the
        // constructor.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(DataChangedEvent event) {
        // Only detail-data changes trigger a reload; every other data type is ignored here.
        if (DataChangedEvent.DataType.DATA_TYPE_SPORT_DETAIL == event.getDataType()) {
            mView.reload();
        }
    }
}
