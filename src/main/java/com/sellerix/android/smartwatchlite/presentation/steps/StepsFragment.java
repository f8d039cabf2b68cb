/*
 * Shows one day's step total, distance, calories and an hourly bar chart, and passes loading to
 * the presenter given through setPresenter. When the view is created it starts the presenter,
 * which fetches the goal, and then asks for the chosen date's steps. The presenter answers through
 * showData or showNoData and sets the ring's maximum through setMaxProgress. The date is today
 * unless the host activity's intent carries a non-zero "date" extra, and only in the today case
 * does reload move to the current day. Tapping the total opens the history screen.
 */
package com.sellerix.android.smartwatchlite.presentation.steps;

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
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.historysteps.HistoryStepsActivity;
import com.sellerix.android.smartwatchlite.presentation.home.HomeItemFragment;
import com.sellerix.android.smartwatchlite.presentation.model.StepsInfo;
import com.sellerix.android.smartwatchlite.presentation.widget.CircularSeekBar;

import java.util.ArrayList;

import org.joda.time.LocalDate;

/**
 * The Fragment as a concrete MVP View that simply forwards the actions to the Presenter.
 */
public class StepsFragment extends Fragment implements HomeItemFragment, StepsContract.View {

    // The Presenter
    private StepsContract.Presenter mPresenter;

    @BindView(R.id.total_steps_view)
    public RelativeLayout mTotalSteps;

    @BindView(R.id.steps_bar)
    public CircularSeekBar mStepsBar;

    @BindView(R.id.steps_text)
    public TextView mSteps;

    @BindView(R.id.distance_value)
    public TextView mDistance;

    @BindView(R.id.calorie_value)
    public TextView mCalorie;

    @BindView(R.id.hour_steps_info)
    public TextView mHourStepsInfo;

    @BindView(R.id.bar_chart)
    public BarChart mBarChart;

    /**
     * X-axis labels for the 24 hourly bars; their count also caps how many bar values the chart
     * may draw.
     */
    protected String[] mHours = new String[]{"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};

    /**
     * Bar entries last drawn; showNoData refills this list in place, while showData replaces it
     * with the list from StepsInfo.
     */
    private ArrayList<BarEntry> mDataList = new ArrayList<BarEntry>();

    /**
     * Start-of-day timestamp, in milliseconds, of the date being shown.
     */
    private long mCurrentDate;
    /**
     * True when no date extra was given, so reload follows the current day.
     */
    private boolean mInHomePage = true;
    // The day's steps last shown, so a goal that arrives later bounds the ring anew.
    private int mStepsCount;

    public StepsFragment() {
    }

    @Override
    public int getTitle() {
        return R.string.title_steps;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_steps, container, false);
        ButterKnife.bind(this, root);

        // The ring only displays progress, so touches must not change it.
        mStepsBar.setIsTouchEnabled(false);

        setupBarChart(mBarChart);

        // mPresenter must already be set through setPresenter, or this call fails; start is issued
        // before loadData so the goal request goes out first.
        mPresenter.start();
        mInHomePage = true;
        // LocalDate.toDate gives midnight of today in the default time zone, so the timestamp
        // names the whole day.
        mCurrentDate = LocalDate.now().toDate().getTime();
        // A missing extra reads as 0 and keeps today; any other value pins the fragment to that
        // day.
        long tempDate = getActivity().getIntent().getLongExtra("date", 0);
        if (tempDate != 0) {
            mCurrentDate = tempDate;
            mInHomePage = false;
        }
        mPresenter.loadData(mCurrentDate);
        return root;
    }

    private void setupBarChart(BarChart barChart) {
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDescription("");
        barChart.setMaxVisibleValueCount(mHours.length);
        barChart.setDrawValueAboveBar(false);
        barChart.setDrawGridBackground(false);

        barChart.getAxisLeft().setStartAtZero(true);
        barChart.getAxisRight().setStartAtZero(true);
        barChart.getAxisLeft().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);

        barChart.getLegend().setEnabled(false);

        barChart.animateY(1000);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_dark_summary));
        xAxis.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.grey_dark_summary));
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);

        mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Bar index i is labelled as the hour ending at i: index 5 with 320 steps reads
                // "04:00 - 05:00 : 320" plus the unit, and index 0 wraps to "23:00 - 00:00".
                int xIndex = ((BarEntry) e).getXIndex();
                int value = (int) ((BarEntry) e).getVal();
                if (xIndex == 0)
                    mHourStepsInfo.setText("23:00 - " + String.format("%02d", xIndex) + ":00"
                            + " : " + String.valueOf(value) + getString(R.string.goal_unit));
                else
                    mHourStepsInfo.setText(String.format("%02d", xIndex - 1) + ":00 - " + String.format("%02d", xIndex) + ":00"
                            + " : " + String.valueOf(value) + getString(R.string.goal_unit));
            }

            @Override
            public void onNothingSelected() {
                // Clearing the selection empties the hourly detail line.
                mHourStepsInfo.setText("");
            }
        });
    }

    /**
     * Rebuilds the chart data from the given entries against the 24 fixed hour labels, with value
     * labels hidden, then redraws.
     */
    private void setBarData(ArrayList<BarEntry> list) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mHours.length; i++)
            xVals.add(mHours[i]);
        BarDataSet set1 = new BarDataSet(list, "DataSet");
        set1.setDrawValues(false);
        set1.setColor(ContextCompat.getColor(getActivity(), R.color.circular_progress));
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        mBarChart.setData(data);
        mBarChart.invalidate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the total view that onClickStepsView disabled, so after returning from the
        // history screen it can be tapped again.
        mTotalSteps.setClickable(true);
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        // Unregisters the presenter from the event bus before the entry list is dropped.
        mPresenter.destroy();
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(StepsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showNoData() {
        // A load that ends after the fragment is gone has nothing to show.
        if (getActivity() == null)
            return;
        // Fills all 24 hours with zero-step bars so the chart still draws an empty day.
        if (mDataList.size() != 0)
            mDataList.clear();
        for (int i = 0; i < 24; i++)
            mDataList.add(new BarEntry(0, i));
        setBarData(mDataList);
    }

    @Override
    public void showData(StepsInfo stepsInfo) {
        if (getActivity() == null)
            return;
        // Pads to four digits: 42 steps shows as "0042", while 12345 keeps all five digits.
        mSteps.setText(String.format("%04d", stepsInfo.getSteps()));
        // Kept so setMaxProgress can clamp the ring again if the goal arrives after the steps.
        mStepsCount = stepsInfo.getSteps();
        // Clamps to the ring's maximum: 12000 steps against a 10000 goal fills the ring at 10000.
        if (stepsInfo.getSteps() > mStepsBar.getMax())
            mStepsBar.setProgress(mStepsBar.getMax());
        else
            mStepsBar.setProgress(stepsInfo.getSteps());
        mDistance.setText(stepsInfo.getDistance());
        mCalorie.setText(stepsInfo.getCalorie());

        // Keeps the presenter's list itself as the chart's entries instead of filling the old
        // list.
        mDataList = stepsInfo.getDataList();
        setBarData(mDataList);
    }

    @Override
    public void reload() {
        // Only the home-page instance moves to today, so a view pinned to another date keeps that
        // date after a data change.
        if (mInHomePage)
            mCurrentDate = LocalDate.now().toDate().getTime();
        mPresenter.loadData(mCurrentDate);
    }

    @Override
    public void setMaxProgress(int maxProgress) {
        // Setting the maximum and then clamping the last step count again keeps the ring right
        // whichever of goal and steps arrives first; before any steps arrive, mStepsCount is 0.
        mStepsBar.setMax(maxProgress);
        mStepsBar.setProgress(Math.min(mStepsCount, maxProgress));
    }

    @OnClick(R.id.total_steps_view)
    public void onClickStepsView() {
        // Stays disabled until onResume, so repeated taps cannot launch the history screen more
        // than once.
        mTotalSteps.setClickable(false);
        Intent intent = new Intent(getActivity(), HistoryStepsActivity.class);
        startActivity(intent);
    }
}
