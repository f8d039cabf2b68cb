/*
 * Loads step history for three fixed periods ending today and hands a formatted result to the
 * history view. Each load method computes a start and end in epoch milliseconds and runs the one
 * shared GetStepsDuringDate use case through the UseCaseHandler singleton. On success it converts
 * the returned data with the StepsInfo factory for that period and calls the view's matching show
 * method; on failure it logs an error and asks the view for its empty state. setView must be
 * called before any load, because both callbacks use mView without checking it.
 */
package com.sellerix.android.smartwatchlite.presentation.historysteps;

import com.sellerix.android.smartwatchlite.data.repository.StepsRepository;
import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.GetStepsDuringDate;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.model.StepsInfo;

import org.joda.time.LocalDate;

import timber.log.Timber;

public class HistoryStepsPresenter implements HistoryStepsContract.Presenter {
    private HistoryStepsContract.View mView;
    private GetStepsDuringDate mGetStepsDuringDate;

    /**
     * One use case, built on the steps repository singleton, is reused by all three loads, so they
     * differ only in range and formatting.
     */
    public HistoryStepsPresenter () {
        mGetStepsDuringDate = new GetStepsDuringDate(StepsRepository.getInstance());
    }

    /**
     * The lifecycle callbacks hold no work; loading happens only when the view calls one of the
     * load methods.
     */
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

    @Override
    public void setView(HistoryStepsContract.View view) {
        mView = view;
    }

    @Override
    public void load7DaysData() {
        // Both bounds are midnight at the start of a day in the default time zone, in epoch
        // milliseconds; with today as day D the range runs from midnight of D minus 7 to midnight
        // of D.
        long endDate = LocalDate.now().toDate().getTime();
        long startDate = LocalDate.now().minusDays(7).toDate().getTime();

        UseCaseHandler.getInstance().execute(mGetStepsDuringDate
                , new GetStepsDuringDate.RequestValues(endDate, startDate)
                , new UseCase.UseCaseCallback<GetStepsDuringDate.ResponseValue>() {
                    @Override
                    public void onSuccess(GetStepsDuringDate.ResponseValue response) {
                        StepsInfo stepsInfo = StepsInfo.fromEntityTo7Days(LovewinApplication.getContext()
                                , response.getData());

                        mView.show7DaysData(stepsInfo);
                    }

                    @Override
                    public void onError() {
                        Timber.e("Get the steps list failed.");
                        mView.showNoData();
                    }
                });
    }

    @Override
    public void load4WeeksData() {
        long endDate = LocalDate.now().toDate().getTime();
        // minusWeeks(4) moves back 28 days, while minusYears(1) below moves back one calendar year
        // rather than a fixed count of days.
        long startDate = LocalDate.now().minusWeeks(4).toDate().getTime();

        UseCaseHandler.getInstance().execute(mGetStepsDuringDate
                , new GetStepsDuringDate.RequestValues(endDate, startDate)
                , new UseCase.UseCaseCallback<GetStepsDuringDate.ResponseValue>() {
                    @Override
                    public void onSuccess(GetStepsDuringDate.ResponseValue response) {
                        StepsInfo stepsInfo = StepsInfo.fromEntityTo4Weeks(LovewinApplication.getContext()
                                , response.getData());

                        mView.show4WeeksData(stepsInfo);
                    }

                    @Override
                    public void onError() {
                        Timber.e("Get the steps list failed.");
                        mView.showNoData();
                    }
                });
    }

    @Override
    public void load1YearData() {
        long endDate = LocalDate.now().toDate().getTime();
        long startDate = LocalDate.now().minusYears(1).toDate().getTime();

        UseCaseHandler.getInstance().execute(mGetStepsDuringDate
                , new GetStepsDuringDate.RequestValues(endDate, startDate)
                , new UseCase.UseCaseCallback<GetStepsDuringDate.ResponseValue>() {
                    @Override
                    public void onSuccess(GetStepsDuringDate.ResponseValue response) {
                        StepsInfo stepsInfo = StepsInfo.fromEntityTo1Year(LovewinApplication.getContext()
                                , response.getData());

                        mView.show1YearData(stepsInfo);
                    }

                    @Override
                    public void onError() {
                        Timber.e("Get the steps list failed.");
                        mView.showNoData();
                    }
                });
    }
}
