/*
 * Shows one day's sleep summary: a ring for total duration, text fields for each phase and for the
 * start and end times, and a bar chart of sleep segments. onCreateView binds the views, sets up
 * the chart, picks the day and asks the presenter to load it. The presenter later calls showData,
 * or reload after sleep data changes. The presenter must be set through setPresenter before the
 * view is created, and the lifecycle callbacks pass resume, pause and destroy on to it. Tapping
 * the ring opens the history screen.
 */
package com.sellerix.android.smartwatchlite.presentation.sleep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.historysleep.HistorySleepActivity;
import com.sellerix.android.smartwatchlite.presentation.home.HomeItemFragment;
import com.sellerix.android.smartwatchlite.presentation.model.SleepInfo;
import com.sellerix.android.smartwatchlite.presentation.widget.CircularSeekBar;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.LocalDate;

public class SleepFragment extends Fragment implements HomeItemFragment, SleepContract.View {

    @BindView(R.id.sleep_total_bar) public CircularSeekBar mSleepBar;
    @BindView(R.id.sleep_total_text) public TextView mTotalTime;
    @BindView(R.id.sleep_deep_value) public TextView mDeepTime;
    @BindView(R.id.sleep_shallow_value) public TextView mShallowTime;
    @BindView(R.id.sleep_bad_value) public TextView mBadTime;
    @BindView(R.id.sleep_start_time) public TextView mStartTime;
    @BindView(R.id.sleep_end_time) public TextView mEndTime;
    @BindView(R.id.sleep_bar_chart) public BarChart mBarChart;
    @BindView(R.id.sleep_circle_view) public RelativeLayout mTotalSleep;

    private SleepContract.Presenter mPresenter;

    /**
     * Time in milliseconds of the day being shown, as passed to loadData.
     */
    private long mCurrentDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sleep, container, false);
        ButterKnife.bind(this, root);

        mSleepBar.setIsTouchEnabled(false);
        // The ring's full scale is 32400 (9 × 3600), so a total duration of 32400 fills it and
        // 16200 fills half of it.
        mSleepBar.setMax(9 * 3600);

        setupBarChart(mBarChart);

        // Defaults to today's local midnight, because LocalDate.toDate gives the start of the day
        // in the default time zone.
        mCurrentDate = LocalDate.now().toDate().getTime();
        LocalDate dateToShow = LocalDate.now();
        // The host activity may pass a day through the "date" extra; the default of 0 marks the
        // extra as absent, so today stays in place.
        Date date = new Date(getActivity().getIntent().getLongExtra("date", 0));
        if (date.getTime() != 0) {
            mCurrentDate = date.getTime();
            // Rebuilding a LocalDate from the extra drops any time of day, so the previous day
            // below counts from the extra's calendar day, while mCurrentDate keeps the extra's
            // exact value.
            dateToShow = LocalDate.fromDateFields(new Date(mCurrentDate));
        }
        // For example, showing today gives yesterday's midnight here, and both values go to the
        // presenter in one request.
        long yesterdayDate = dateToShow.minusDays(1).toDate().getTime();
        mPresenter.loadData(mCurrentDate, yesterdayDate);

        return root;
    }

    /**
     * Fixes the chart in place: no zoom, no legend and no x axis, and both y axes drawn only as
     * light grid lines with three label steps and no labels. Bars grow in over one second when
     * first shown.
     */
    private void setupBarChart(BarChart barChart) {
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDescription("");
        barChart.setDrawValueAboveBar(false);
        barChart.setDrawGridBackground(false);
        // Both axes start at zero so bar heights stay proportional to their values.
        barChart.getAxisLeft().setStartAtZero(true);
        barChart.getAxisRight().setStartAtZero(true);
        barChart.getAxisLeft().setEnabled(true);
        barChart.getAxisRight().setEnabled(true);

        Legend legend = barChart.getLegend();
        legend.setEnabled(false);

        barChart.animateY(1000);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(false);

        YAxis sleepYLeft = barChart.getAxisLeft();
        sleepYLeft.setLabelCount(3, false);
        sleepYLeft.setDrawLabels(false);
        sleepYLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        sleepYLeft.setDrawGridLines(true);
        sleepYLeft.setGridColor(ContextCompat.getColor(getActivity(), R.color.white_grey));
        sleepYLeft.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.white_grey));

        YAxis sleepYRight = barChart.getAxisRight();
        sleepYRight.setLabelCount(3, false);
        sleepYRight.setDrawLabels(false);
        sleepYRight.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        sleepYRight.setDrawGridLines(true);
        sleepYRight.setGridColor(ContextCompat.getColor(getActivity(), R.color.white_grey));
        sleepYRight.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.white_grey));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mTotalSleep.setClickable(true);
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed first so that it stops receiving data change events, which
        // would otherwise call reload on a fragment that is going away.
        mPresenter.destroy();
        super.onDestroy();
    }


    @Override
    public void setPresenter(SleepContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showNoData() {

    }

    /**
     * Fills every view from the SleepInfo in one pass, then replaces the chart data.
     */
    @Override
    public void showData(SleepInfo sleepInfo) {
        // A load that ends after the fragment is gone has nothing to show.
        if (getActivity() == null) {
            return;
        }
        mSleepBar.setProgress(sleepInfo.getTotalDuration());
        mTotalTime.setText(sleepInfo.getTotalTime());
        mShallowTime.setText(sleepInfo.getShallowTime());
        mDeepTime.setText(sleepInfo.getDeepTime());
        mBadTime.setText(sleepInfo.getBadTime());
        mStartTime.setText(sleepInfo.getStartTime());
        mEndTime.setText(sleepInfo.getEndTime());
        setBarData(sleepInfo.getXVals(), sleepInfo.getDataList());
    }

    /**
     * Builds a single data set with no gaps between bars and no value labels. The three colours
     * are applied by entry index in turn: entries 0, 1 and 2 get the bad, shallow and deep sleep
     * colours, and entry 3 starts again at bad.
     */
    private void setBarData(ArrayList<String> xvals, ArrayList<BarEntry> dataList) {
        BarDataSet set1 = new BarDataSet(dataList, "DataSet");
        set1.setBarSpacePercent(0f);
        set1.setDrawValues(false);
        set1.setColors(new int[] {ContextCompat.getColor(getActivity(), R.color.bad_sleep_bar_color),
                ContextCompat.getColor(getActivity(), R.color.shallow_sleep_bar_color),
                ContextCompat.getColor(getActivity(), R.color.deep_sleep_bar_color)});
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        // xvals supplies the x labels that the entries index into; invalidate forces a redraw with
        // the new data.
        BarData data = new BarData(xvals, dataSets);
        mBarChart.setData(data);
        mBarChart.invalidate();
    }

    @Override
    public int getTitle() {
        return R.string.title_sleep;
    }

    /**
     * Always reloads today, unlike onCreateView, which honours the date extra; the presenter calls
     * this when sleep data changes.
     */
    @Override
    public void reload() {
        mCurrentDate = LocalDate.now().toDate().getTime();
        long yesterdayDate = LocalDate.now().minusDays(1).toDate().getTime();
        mPresenter.loadData(mCurrentDate, yesterdayDate);
    }


    @OnClick(R.id.sleep_circle_view)
    public void onClickSleepView() {
        // Turned off before launching so a second tap cannot open the history screen again.
        // onResume() turns it back on.
        mTotalSleep.setClickable(false);
        startActivity(new Intent(getActivity(), HistorySleepActivity.class));
    }
}
