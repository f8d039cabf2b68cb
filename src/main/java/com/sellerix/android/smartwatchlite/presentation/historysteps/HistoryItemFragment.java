/*
 * Shows one history tab of step data: a bar chart, three totals, and a list of daily rows that
 * open a detail screen. onCreateView binds the views and sets up the chart and list. If a
 * presenter was set, it then asks the presenter to load the span named by the int "type" argument.
 * The result comes back through showData, which fills the chart, the totals and the list adapter.
 * The inner HistoryAdapter turns each Steps record into a row, and tapping a row starts
 * HistoryDetailStepsActivity with that record's date.
 */
package com.sellerix.android.smartwatchlite.presentation.historysteps;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.data.entities.Steps;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.historydetailsteps.HistoryDetailStepsActivity;
import com.sellerix.android.smartwatchlite.presentation.model.StepsInfo;
import com.sellerix.android.smartwatchlite.utils.DateTimeUtils;

import java.util.ArrayList;

public class HistoryItemFragment extends Fragment {

    /**
     * Created by the first showData that finds no adapter on the list; emptied and dropped in
     * onDestroy.
     */
    private HistoryAdapter mAdapter;
    private final int mTabType = -1;
    /**
     * Set by the tab host before the view is made; while it is null, onCreateView loads nothing.
     */
    private HistoryStepsContract.Presenter mPresenter;

    @BindView(R.id.history_bar_chart)
    protected BarChart mBarChart;

    @BindView(R.id.history_steps_value)
    protected TextView mStepsValue;

    @BindView(R.id.history_distance_value)
    protected TextView mDistanceValue;

    @BindView(R.id.history_calorie_value)
    protected TextView mCalorieValue;

    @BindView(R.id.history_rv)
    protected RecyclerView mRecyclerView;

    public static HistoryItemFragment newInstance() {
        return new HistoryItemFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history_item, container, false);
        ButterKnife.bind(this, root);
        setupBarChart(mBarChart);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        if (mPresenter != null) {
            // type must be one of the three HistoryStepsFragment tab constants; any other value
            // falls to default and nothing is loaded.
            int type = getArguments().getInt("type");
            switch (type) {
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

    /**
     * Turns off zoom, both Y axes, the legend and the grid background so that only the bars and
     * the bottom X labels show, and makes the bars grow in over one second.
     */
    private void setupBarChart(BarChart barChart) {
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);

        // An empty description keeps the chart from drawing any description text.
        barChart.setDescription("");

        barChart.setDrawGridBackground(false);

        YAxis leftAxis = barChart.getAxisLeft();
        // Both hidden axes start at zero, so bar heights are measured from a common base.
        leftAxis.setStartAtZero(true);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setStartAtZero(true);
        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);

        // Hides the legend.
        Legend mLegend = barChart.getLegend();
        mLegend.setEnabled(false);

        barChart.animateY(1000);

        // if more than 30 entries are displayed in the chart, no values will be
        // drawn
        barChart.setMaxVisibleValueCount(30);

        XAxis xLabels = barChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_dark_summary));
        xLabels.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.grey_title));
        xLabels.setDrawGridLines(false);
    }


    public void setPresenter(HistoryStepsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Wraps the entries in one data set with value labels off and the app's progress colour, pairs
     * it with the X labels, and redraws. Each BarEntry's x index picks its label from xVals.
     */
    private void setBarData(ArrayList<String> xVals, ArrayList<BarEntry> dataList) {
        BarDataSet set1 = new BarDataSet(dataList, "DataSet");
        set1.setDrawValues(false);
        set1.setColor(ContextCompat.getColor(LovewinApplication.getContext(), R.color.circular_progress));

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);

        mBarChart.setData(data);
        mBarChart.invalidate();
    }

    public void showData(StepsInfo stepsInfo) {
        // mBarChart stays null until onCreateView binds the views, so a result that arrives before
        // then is dropped.
        if (mBarChart != null) {
            setBarData(stepsInfo.getXVals(), stepsInfo.getDataList());
            mStepsValue.setText(String.valueOf(stepsInfo.getSteps()));
            mDistanceValue.setText(stepsInfo.getDistance());
            mCalorieValue.setText(stepsInfo.getCalorie());
            // The adapter keeps the list object from the first call for each new list view. Later
            // calls only redraw that same object, so a different list in a later StepsInfo is not
            // shown until the view is made anew.
            if (mAdapter == null || mRecyclerView.getAdapter() == null) {
                mAdapter = new HistoryAdapter(stepsInfo.getStepsList());
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Empties the list object the adapter holds, which is the one taken from StepsInfo when the
     * adapter was built, before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * Shows one row per Steps record. It stores the list it is given without copying it, so the
     * row count follows that list's current size.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

        private ArrayList<Steps> mItemList;

        HistoryAdapter(@NonNull ArrayList<Steps> list) {
            mItemList = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_history, parent, false));
            return holder;
        }

        /**
         * Ids are just positions, so an id does not stay with a record when the list changes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return mItemList.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // final so the click listener below can capture the record shown in this row.
            final Steps item = mItemList.get(position);
            holder.itemDate.setText(DateTimeUtils.getDisplayDate(getActivity(), item.getDate()));
            // The step count is followed directly by the goal unit string, with no space added
            // between them.
            holder.itemValue.setText(String.valueOf(item.getSteps()) + getString(R.string.goal_unit));
            // Each bind of a recycled row replaces its listener, so a tap opens the record the row
            // shows at that moment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), HistoryDetailStepsActivity.class);
                    // The record's date travels to the detail screen as the extra "date".
                    intent.putExtra("date", item.getDate());
                    startActivity(intent);
                }
            });
        }

        /**
         * The null check makes a second call do nothing.
         */
        public void clear() {
            if (mItemList != null) {
                mItemList.clear();
                mItemList = null;
            }
        }

        /**
         * Row holder whose two text views ButterKnife fills in the constructor.
         */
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
