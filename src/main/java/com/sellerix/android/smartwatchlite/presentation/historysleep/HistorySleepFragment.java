/*
 * Hosts the sleep history as three pager pages and acts as the screen's view in the presenter
 * contract. onCreateView builds one HistorySleepItemFragment per tab, hands each the same
 * presenter and a "type" argument, and wires them into the ViewPager and TabLayout. Each page asks
 * the presenter for its own data. The presenter's show callbacks come back here and go to the page
 * at the matching list index. The presenter must be set before onCreateView, and its start, pause
 * and destroy follow this fragment's resume, pause and destroy.
 */
package com.sellerix.android.smartwatchlite.presentation.historysleep;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.model.SleepInfo;

import java.util.ArrayList;

import static com.sellerix.android.smartwatchlite.presentation.historysteps.HistoryStepsFragment.HISTORY_TAB_DAYS;
import static com.sellerix.android.smartwatchlite.presentation.historysteps.HistoryStepsFragment.HISTORY_TAB_MONTHS;
import static com.sellerix.android.smartwatchlite.presentation.historysteps.HistoryStepsFragment.HISTORY_TAB_WEEKS;

/**
 * Owns the 7 days, 4 weeks and 12 months tabs of the sleep history, which share this fragment's
 * presenter, and routes each presenter result to its tab by index.
 */
public class HistorySleepFragment extends Fragment implements HistorySleepContract.View {

    private HistorySleepContract.Presenter mPresenter;
    /**
     * Pages in tab order. The show methods and the adapter index this list by the HISTORY_TAB
     * constants, so the loop order below must match their values.
     */
    private ArrayList<HistorySleepItemFragment> mFragments;

    @BindView(R.id.history_tabs)
    protected TabLayout mTabLayout;

    @BindView(R.id.history_viewpager)
    protected ViewPager mViewPager;

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        mPresenter.destroy();

        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }

        super.onDestroy();
    }

    @Override
    public void setPresenter(HistorySleepContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, root);

        mFragments = new ArrayList<>();
        for (int type : new int[]{HISTORY_TAB_DAYS, HISTORY_TAB_WEEKS, HISTORY_TAB_MONTHS}) {
            HistorySleepItemFragment fragment = new HistorySleepItemFragment();
            Bundle bundle = new Bundle();
            // The page reads this key in its onCreateView to choose which load call to make.
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            // Copies the current presenter reference, so setPresenter must have run before the
            // view is created; otherwise the pages get null and start no load.
            fragment.setPresenter(mPresenter);
            mFragments.add(fragment);
        }

        mViewPager.setAdapter(new ViewPagerAdapter(getFragmentManager()));
        // All three pages are created up front, so each one starts its own load.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        return root;
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void show7DaysData(SleepInfo sleepInfo) {
        // Routed by list index, so this page is the one built with HISTORY_TAB_DAYS as its type.
        mFragments.get(HISTORY_TAB_DAYS).showData(sleepInfo);
    }

    @Override
    public void show4WeeksData(SleepInfo sleepInfo) {
        mFragments.get(HISTORY_TAB_WEEKS).showData(sleepInfo);
    }

    @Override
    public void show1YearData(SleepInfo sleepInfo) {
        mFragments.get(HISTORY_TAB_MONTHS).showData(sleepInfo);
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Hands the pager the prebuilt page for position i instead of creating one.
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than the days and weeks tabs gets the months title, which covers
            // the third page.
            switch (position) {
                case HISTORY_TAB_DAYS:
                    return getString(R.string.title_history_days);
                case HISTORY_TAB_WEEKS:
                    return getString(R.string.title_history_weeks);
                default:
                    return getString(R.string.title_history_months);
            }
        }
    }
}
