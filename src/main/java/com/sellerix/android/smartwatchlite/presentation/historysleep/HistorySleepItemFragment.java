/*
 * Shows one period of sleep history: a bar chart, total, deep and light time texts and a per-day
 * list. onCreateView sets up the chart and the list, then reads the "type" argument to ask the
 * shared presenter for 7 days, 4 weeks or 1 year of data. The presenter answers through the host
 * fragment, which calls showData. showData replaces the chart data, the three texts and the list
 * adapter in one pass, so each result fully redraws the page.
 */
package com.sellerix.android.smartwatchlite.presentation.historysleep;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.historysteps.HistoryStepsFragment;
import com.sellerix.android.smartwatchlite.presentation.model.SleepInfo;
import com.sellerix.android.smartwatchlite.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * One tab page of sleep history: a bar chart of seconds slept, the total, deep and light times and
 * a list of days, newest first.
 */
public class HistorySleepItemFragment extends Fragment {

    /**
     * Set by the host before the view is created. If it is null, no load is started.
     */
    private HistorySleepContract.Presenter mPresenter;

    @BindView(R.id.history_bar_chart)
    protected BarChart mBarChart;

    @BindView(R.id.history_steps_value)
    protected TextView mTotalValue;

    @BindView(R.id.history_distance_value)
    protected TextView mDeepValue;

    @BindView(R.id.history_calorie_value)
    protected TextView mShallowValue;

    @BindView(R.id.history_rv)
    protected RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history_item, container, false);
        ButterKnife.bind(this, root);
        // Zoom is off on both axes, and the left and right axes, the legend and the description
        // are hidden, leaving only the bars and the x labels at the bottom.
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setDrawValueAboveBar(false);
        mBarChart.setDescription("");
        mBarChart.setDrawGridBackground(false);
        mBarChart.getAxisLeft().setStartAtZero(true);
        mBarChart.getAxisLeft().setEnabled(false);
        mBarChart.getAxisRight().setEnabled(false);
        mBarChart.getLegend().setEnabled(false);
        mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mBarChart.getXAxis().setDrawGridLines(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        if (mPresenter != null) {
            // An unknown type falls to default and loads nothing.
            switch (getArguments().getInt("type")) {
                case HistoryStepsFragment.HISTORY_TAB_DAYS:
                    mPresenter.load7DaysData();
                    break;
                case HistoryStepsFragment.HISTORY_TAB_WEEKS:
                    mPresenter.load4WeeksData();
                    break;
                case HistoryStepsFragment.HISTORY_TAB_MONTHS:
                    mPresenter.load1YearData();
                    break;
                default:
                    break;
            }
        }

        return root;
    }

    public void setPresenter(HistorySleepContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void showData(SleepInfo sleepInfo) {
        // Results that arrive before the views are bound are dropped.
        if (mBarChart != null) {
            // The set label is never shown because the legend is disabled in onCreateView.
            BarDataSet set = new BarDataSet(sleepInfo.getDataList(), "DataSet");
            set.setDrawValues(false);
            set.setColor(ContextCompat.getColor(getActivity(), R.color.circular_progress));
            ArrayList<BarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            // Pairs the x labels with the single bar set. invalidate then redraws the chart with
            // the new data.
            mBarChart.setData(new BarData(sleepInfo.getXVals(), dataSets));
            mBarChart.invalidate();

            mTotalValue.setText(sleepInfo.getTotalTime());
            mDeepValue.setText(sleepInfo.getDeepTime());
            mShallowValue.setText(sleepInfo.getShallowTime());
            // A new adapter for each result rebuilds the whole list from the map.
            mRecyclerView.setAdapter(new HistoryAdapter(sleepInfo.getMapData()));
        }
    }

    /**
     * One row per day of the map, keyed MM-dd-yyyy with the seconds slept that day.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

        private HashMap<String, Integer> mMap;
        /**
         * Parsed map keys, sorted so that position 0 is the latest day.
         */
        private ArrayList<LocalDate> mDates = new ArrayList<>();

        HistoryAdapter(HashMap<String, Integer> map) {
            mMap = map;
            for (String key : map.keySet()) {
                // Keys must be zero-padded MM-dd-yyyy, because onBindViewHolder rebuilds the key
                // from the parsed date to look up the value. A key that does not parse makes Joda
                // throw here.
                mDates.add(DateTimeFormat.forPattern("MM-dd-yyyy").parseLocalDate(key));
            }
            Collections.sort(mDates, Collections.<LocalDate>reverseOrder());
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_history, parent, false));
        }

        @Override
        public int getItemCount() {
            return mDates.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            LocalDate date = mDates.get(position);
            int seconds = mMap.get(date.toString("MM-dd-yyyy"));
            // toDate gives the start of that day in the default time zone, and its epoch
            // milliseconds are passed on for display formatting.
            holder.itemDate.setText(DateTimeUtils.getDisplayDate(getActivity(), date.toDate().getTime()));
            // Formats the value as hours:minutes and drops any leftover seconds. For example,
            // 27000 gives 27000/3600 = 7 and 27000%3600/60 = 30, so 07:30. %02d is only a minimum
            // width, so 100 or more hours print three digits.
            holder.itemValue.setText(String.format("%02d", seconds / 3600) + ":" + String.format("%02d", seconds % 3600 / 60));
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.history_date)
            TextView itemDate;

            @BindView(R.id.history_value)
            TextView itemValue;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
