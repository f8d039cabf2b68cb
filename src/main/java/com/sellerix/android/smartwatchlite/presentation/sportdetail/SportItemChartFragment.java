/*
 * Shows a sport's speed and heart-rate curves in two MPAndroidChart line charts, together with
 * average and maximum values. onCreateView binds the views, configures both charts the same way
 * and then asks the presenter for the detail records, so setPresenter must be called before the
 * view is created. showSportDetail makes one pass over the records, building chart entries indexed
 * by position and tracking the maxima. It then passes each series to its own chart setup method.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.presentation.model.SportInfo;

import java.util.ArrayList;
import java.util.List;

public class SportItemChartFragment extends Fragment implements SportDetailItem {

    /**
     * Must be set before onCreateView, which calls it directly.
     */
    private SportDetailContract.Presenter mPresenter;

    @BindView(R.id.speed_chart)
    protected LineChart mSpeedChart;
    @BindView(R.id.heartrate_chart)
    protected LineChart mHeartrateChart;

    @BindView(R.id.chart_avg_heartrate)
    protected TextView mAvgHeartrateText;
    @BindView(R.id.chart_max_heartrate)
    protected TextView mMaxHeartrateText;
    @BindView(R.id.chart_avg_speed)
    protected TextView mAvgSpeedText;
    @BindView(R.id.chart_max_speed)
    protected TextView mMaxSpeedText;

    @Override
    public void setPresenter(SportDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getTitle() {
        return R.string.title_chart_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chart, container, false);
        ButterKnife.bind(this, root);
        setupLineChart();
        mPresenter.loadSportDetailData();
        return root;
    }

    /**
     * Both charts are display-only: touch, drag and zoom are off, and the x axis, right axis and
     * legend are hidden. The left axis starts at zero.
     */
    private void setupLineChart() {
        mSpeedChart.setBackgroundColor(Color.WHITE);
        mSpeedChart.setDescription("");
        // disable touch gestures
        mSpeedChart.setTouchEnabled(false);

        // disable scaling and dragging
        mSpeedChart.setDragEnabled(false);
        mSpeedChart.setScaleEnabled(false);
        mSpeedChart.setPinchZoom(false);

        mSpeedChart.setDrawGridBackground(false);

        XAxis speedX = mSpeedChart.getXAxis();
        speedX.setEnabled(false);

        YAxis speedY = mSpeedChart.getAxisLeft();
        speedY.setStartAtZero(true);
        // The true flag forces exactly five evenly spaced labels.
        speedY.setLabelCount(5, true);
        speedY.setTextColor(Color.GRAY);
        speedY.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        speedY.setDrawGridLines(true);
        speedY.setAxisLineColor(Color.WHITE);

        mSpeedChart.getAxisRight().setEnabled(false);

        Legend speedLegend = mSpeedChart.getLegend();
        speedLegend.setEnabled(false);

        mHeartrateChart.setBackgroundColor(Color.WHITE);

        mHeartrateChart.setDescription("");
        // disable touch gestures
        mHeartrateChart.setTouchEnabled(false);

        // disable scaling and dragging
        mHeartrateChart.setDragEnabled(false);
        mHeartrateChart.setScaleEnabled(false);
        mHeartrateChart.setPinchZoom(false);
        mHeartrateChart.setDrawGridBackground(false);

        XAxis x = mHeartrateChart.getXAxis();
        x.setEnabled(false);

        YAxis y = mHeartrateChart.getAxisLeft();
        y.setStartAtZero(true);
        y.setLabelCount(5, true);
        y.setTextColor(Color.GRAY);
        y.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        y.setDrawGridLines(true);
        y.setAxisLineColor(Color.WHITE);

        mHeartrateChart.getAxisRight().setEnabled(false);

        Legend legend = mHeartrateChart.getLegend();
        legend.setEnabled(false);
    }

    @Override
    public void showSport(SportInfo sportInfo) {
        // Only the averages come from the summary; the maxima are computed from the detail records
        // in showSportDetail.
        mAvgSpeedText.setText(sportInfo.getAvgSpeed());
        mAvgHeartrateText.setText(sportInfo.getHeartRate());
    }

    @Override
    public void showSportDetail(List<SportDetail> dataList) {
        double bestSpeed = 0;
        int maxHeartrate = 0;

        ArrayList<Entry> speedVals = new ArrayList<>();
        ArrayList<Entry> heartrateVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {
            SportDetail record = dataList.get(i);

            // Each record's position serves as its x label and as the x index of its entries, so
            // both charts share one horizontal scale.
            xVals.add("" + i);

            // For example, speeds 0, 3.5 and 2.0 leave bestSpeed at 3.5, and heart rates 0, 120
            // and 0 leave maxHeartrate at 120.
            if (record.getSpeed() != 0 && record.getSpeed() > bestSpeed)
                bestSpeed = record.getSpeed();

            if (record.getHeartrate() > maxHeartrate) {
                maxHeartrate = record.getHeartrate();
            }

            // Zero heart rates are left out of the chart but keep their index, so the line spans
            // the gap; zero speeds are still plotted.
            if (record.getHeartrate() != 0) {
                heartrateVals.add(new Entry(record.getHeartrate(), i));
            }

            speedVals.add(new Entry((float) record.getSpeed(), i));
        }

        setSpeedData(xVals, speedVals);
        setHeartrateData(xVals, heartrateVals);

        // String.valueOf on the double gives text such as "3.5", or "0.0" when no record has a
        // positive speed.
        mMaxSpeedText.setText(String.valueOf(bestSpeed));
        mMaxHeartrateText.setText(String.valueOf(maxHeartrate));
    }

    private void setSpeedData(ArrayList<String> xVals, ArrayList<Entry> vals1) {
        // create a dataset and give it a label
        LineDataSet set1 = new LineDataSet(vals1, "Speed DataSet");

        // Cubic smoothing at intensity 0.2 softens the corners between samples.
        set1.setDrawCubic(true);
        set1.setCubicIntensity(0.2f);
        set1.setDrawCircles(false);
        set1.setLineWidth(1.8f);
        set1.setCircleSize(4f);
        set1.setCircleColor(Color.BLUE);
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setColor(ContextCompat.getColor(getActivity(), R.color.line_pace_chart_fill));
        set1.setFillColor(ContextCompat.getColor(getActivity(), R.color.line_pace_chart_fill));
        // An alpha of 100 out of 255 keeps the fill translucent under the line.
        set1.setFillAlpha(100);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(LineDataSet dataSet, LineDataProvider dataProvider) {
                // The fill runs from the line down to y = -10, below the axis that starts at zero,
                // so it reaches the bottom of the plot.
                return -10;
            }
        });
        set1.setDrawFilled(true);

        // LineData pairs the string x labels with the dataset, and each entry is placed at the
        // label with its x index.
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(9f);
        data.setDrawValues(false);

        mSpeedChart.setData(data);
        // Both axes animate over 2000 ms each; invalidate then redraws the chart with the new
        // data.
        mSpeedChart.animateXY(2000, 2000);
        mSpeedChart.invalidate();
    }

    /**
     * Same styling and fill as setSpeedData, in the heart-rate colours.
     */
    private void setHeartrateData(ArrayList<String> xVals, ArrayList<Entry> vals1) {
        // create a dataset and give it a label
        LineDataSet set1 = new LineDataSet(vals1, "Heartrate DataSet");

        set1.setDrawCubic(true);
        set1.setCubicIntensity(0.2f);
        set1.setDrawCircles(false);
        set1.setLineWidth(1.8f);
        set1.setCircleSize(4f);
        set1.setCircleColor(Color.RED);
        set1.setHighLightColor(Color.rgb(245, 88, 41));
        set1.setColor(ContextCompat.getColor(getActivity(), R.color.line_heartrate_chart_fill));
        set1.setFillColor(ContextCompat.getColor(getActivity(), R.color.line_heartrate_chart_fill));
        set1.setFillAlpha(100);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(LineDataSet dataSet, LineDataProvider dataProvider) {
                return -10;
            }
        });
        set1.setDrawFilled(true);

        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(9f);
        data.setDrawValues(false);

        mHeartrateChart.setData(data);
        mHeartrateChart.animateXY(2000, 2000);
        mHeartrateChart.invalidate();
    }
}
