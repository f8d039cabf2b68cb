/*
 * Loads sleep records for three time spans that end at the start of today and hands each result to
 * the view. Each load method turns a Joda LocalDate window into epoch milliseconds and runs the
 * one shared GetSleepDuringDate use case through the UseCaseHandler singleton. On success the
 * callback converts the returned data into a SleepInfo for the matching show method; on error it
 * logs and calls showNoData. setView must have been called before any callback fires, because both
 * callbacks use mView without a null check. start, resume, pause and destroy do nothing.
 */
package com.sellerix.android.smartwatchlite.presentation.historysleep;

import com.sellerix.android.smartwatchlite.data.repository.SleepRepository;
import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;
import com.sellerix.android.smartwatchlite.domain.usecase.GetSleepDuringDate;
import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.model.SleepInfo;

import org.joda.time.LocalDate;

import timber.log.Timber;

public class HistorySleepPresenter implements HistorySleepContract.Presenter {

    /**
     * Set only by setView; the callbacks read it when the use case finishes, not when the load was
     * requested.
     */
    private HistorySleepContract.View mView;
    /**
     * Built once at construction and reused by all three loads, so every span goes through the
     * same instance.
     */
    private GetSleepDuringDate mGetSleepDuringDate = new GetSleepDuringDate(SleepRepository.getInstance());

    @Override
    public void setView(HistorySleepContract.View view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void load7DaysData() {
        // LocalDate.toDate() gives midnight at the start of the day in the default time zone.
        // endTime is therefore today's midnight and startTime is midnight eight days earlier,
        // eight whole days apart.
        long endTime = LocalDate.now().toDate().getTime();
        long startTime = LocalDate.now().minusDays(8).toDate().getTime();

        UseCaseHandler.getInstance().execute(mGetSleepDuringDate,
            new GetSleepDuringDate.RequestValues(endTime, startTime),
            new UseCase.UseCaseCallback<GetSleepDuringDate.ResponseValue>() {
                @Override
                public void onSuccess(GetSleepDuringDate.ResponseValue response) {
                    // The seven-day converter needs the application context as well as the raw
                    // records.
                    SleepInfo sleepInfo = SleepInfo.fromEntityTo7Days(LovewinApplication.getContext(), response.getData());
                    mView.show7DaysData(sleepInfo);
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
        long endTime = LocalDate.now().toDate().getTime();
        // Same end as the seven-day load, with the start moved 29 days back.
        long startTime = LocalDate.now().minusDays(29).toDate().getTime();
        UseCaseHandler.getInstance().execute(mGetSleepDuringDate, new GetSleepDuringDate.RequestValues(endTime, startTime), new UseCase.UseCaseCallback<GetSleepDuringDate.ResponseValue>() {
            @Override
            public void onSuccess(GetSleepDuringDate.ResponseValue response) {
                SleepInfo sleepInfo = SleepInfo.fromEntityTo4Weeks(LovewinApplication.getContext(), response.getData());
                mView.show4WeeksData(sleepInfo);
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
        long endTime = LocalDate.now().toDate().getTime();
        // minusYears(1) steps back one calendar year, so the span is 365 days, or 366 when a leap
        // day falls inside it.
        long startTime = LocalDate.now().minusYears(1).toDate().getTime();
        UseCaseHandler.getInstance().execute(mGetSleepDuringDate, new GetSleepDuringDate.RequestValues(endTime, startTime), new UseCase.UseCaseCallback<GetSleepDuringDate.ResponseValue>() {
            @Override
            public void onSuccess(GetSleepDuringDate.ResponseValue response) {
                SleepInfo sleepInfo = SleepInfo.fromEntityTo1Year(LovewinApplication.getContext(), response.getData());
                mView.show1YearData(sleepInfo);
            }

            @Override
            public void onError() {
                Timber.e("Get the steps list failed.");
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

    }


}
