/*
 * Shows the summary figures of one sport session as text rows. The presenter has to be handed in
 * through setPresenter before the view is created, because onCreateView binds the views and then
 * calls loadSportData on it. showSport fills the rows from a SportInfo and adds a unit string to
 * five of them. Raw detail records passed to showSportDetail are ignored.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.presentation.model.SportInfo;

import java.util.List;

/**
 * 运动数据详情页<br/>
 */
public class SportItemDetailFragment extends Fragment implements SportDetailItem {

    /**
     * The bound views are protected rather than private because the generated binding class in the
     * same package assigns them directly.
     */
    @BindView(R.id.sport_distance_value)
    protected TextView mDistance;

    @BindView(R.id.sport_steps_value)
    protected TextView mSteps;

    @BindView(R.id.sport_time_value)
    protected TextView mDuration;

    @BindView(R.id.sport_cal_value)
    protected TextView mCalorie;

    @BindView(R.id.avg_pace_value)
    protected TextView mAvgPace;

    @BindView(R.id.avg_speed_value)
    protected TextView mAvgSpeed;

    @BindView(R.id.stride_freq_value)
    protected TextView mStrideFreq;

    @BindView(R.id.stride_len_value)
    protected TextView mStrideLen;

    @BindView(R.id.heart_rate_value)
    protected TextView mHeartRate;


    /**
     * Stays null until setPresenter is called, and onCreateView dereferences it without a check.
     */
    private SportDetailContract.Presenter mPresenter;

    @Override
    public int getTitle() {
        return R.string.title_sport_detail_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sport_detail, container, false);

        // Binding comes first so the fields are set if the presenter calls showSport back before
        // this method returns.
        ButterKnife.bind(this, root);
        mPresenter.loadSportData();

        return root;
    }

    @Override
    public void setPresenter(SportDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }
    /**
     * 运动详情实体
     */
    @Override
    public void showSport(SportInfo sportInfo) {
        // These four values are shown exactly as the getters return them, with no unit added.
        mDistance.setText(sportInfo.getTotalDistance());
        mSteps.setText(sportInfo.getSteps());
        mDuration.setText(sportInfo.getTotalTime());
        mCalorie.setText(sportInfo.getCalorie());
        // The unit comes from a string resource and is appended by concatenation. For example, if
        // getAvgSpeed() returns 12.5, the row reads "12.5" followed by the avg_speed_unit text.
        mAvgPace.setText(sportInfo.getAvgPace() + getString(R.string.avg_pace_unit));
        mAvgSpeed.setText(sportInfo.getAvgSpeed() + getString(R.string.avg_speed_unit));
        mStrideFreq.setText(sportInfo.getStrideFreq() + getString(R.string.stride_freq_unit));
        mStrideLen.setText(sportInfo.getStrideLen() + getString(R.string.stride_len_unit));
        mHeartRate.setText(sportInfo.getHeartRate() + getString(R.string.heartrate_unit));
    }

    /**
     * 运动原始数据项
     */
    @Override
    public void showSportDetail(List<SportDetail> dataList) {
        // no op
    }
}
