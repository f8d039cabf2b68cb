/*
 * Hosts three history tabs (days, weeks and year) in a ViewPager and passes the presenter's step
 * results to the matching tab. setupViewPager builds one HistoryItemFragment per tab, each with
 * its type argument and the shared presenter, or reuses tabs the child manager kept from before.
 * The show callbacks look up a tab in mFragments by its tab constant, so the list order must stay
 * days, weeks, year. setPresenter has to run before onCreateView, where the tabs receive the
 * presenter, and before onResume, which calls the presenter without a check.
 */
package com.sellerix.android.smartwatchlite.presentation.historysteps;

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
import com.sellerix.android.smartwatchlite.presentation.model.StepsInfo;

import java.util.ArrayList;

public class HistoryStepsFragment extends Fragment implements HistoryStepsContract.View {

    /**
     * The three tab constants are also the indexes into mFragments, the pager positions, and the
     * "type" argument each tab reads.
     */
    public static final int HISTORY_TAB_DAYS = 0;

    public static final int HISTORY_TAB_WEEKS = 1;

    public static final int HISTORY_TAB_MONTHS = 2;

    private HistoryStepsContract.Presenter mPresenter;
    /**
     * Indexed by tab constant; null after onDestroy.
     */
    private ArrayList<HistoryItemFragment> mFragments;
    private ViewPagerAdapter mAdapter;

    @BindView(R.id.history_tabs)
    protected TabLayout mTabLayout;

    @BindView(R.id.history_viewpager)
    protected ViewPager mViewPager;

    public static HistoryStepsFragment newInstance() {
        return new HistoryStepsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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
    public void setPresenter(HistoryStepsContract.Presenter presenter) {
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
        setupViewPager();
        // setupWithViewPager takes its tab titles from the adapter's getPageTitle, so the adapter
        // is set first.
        mTabLayout.setupWithViewPager(mViewPager);
        return root;
    }

    private void setupViewPager() {
        mFragments = new ArrayList<>();

        HistoryItemFragment fragmentDays = new HistoryItemFragment();
        Bundle bundleDays = new Bundle();
        bundleDays.putInt("type", HISTORY_TAB_DAYS);
        fragmentDays.setArguments(bundleDays);
        fragmentDays.setPresenter(mPresenter);

        HistoryItemFragment fragmentWeeks = new HistoryItemFragment();
        Bundle bundleWeeks = new Bundle();
        bundleWeeks.putInt("type", HISTORY_TAB_WEEKS);
        fragmentWeeks.setArguments(bundleWeeks);
        fragmentWeeks.setPresenter(mPresenter);

        HistoryItemFragment fragmentMonths = new HistoryItemFragment();
        Bundle bundleMonths = new Bundle();
        bundleMonths.putInt("type", HISTORY_TAB_MONTHS);
        fragmentMonths.setArguments(bundleMonths);
        fragmentMonths.setPresenter(mPresenter);

        mFragments.add(fragmentDays);
        mFragments.add(fragmentWeeks);
        mFragments.add(fragmentMonths);
        // When this view is made anew, or the activity with it, the manager keeps the tabs it had
        // and the pager shows those, so they take the presenter and the results.
        if (getChildFragmentManager().getFragments() != null) {
            for (Fragment tab : getChildFragmentManager().getFragments()) {
                if (tab instanceof HistoryItemFragment) {
                    ((HistoryItemFragment) tab).setPresenter(mPresenter);
                    // The saved type picks the slot, replacing the new tab of the same kind so
                    // that callbacks reach the tab the pager actually shows.
                    mFragments.set(tab.getArguments().getInt("type"), (HistoryItemFragment) tab);
                }
            }
        }

        // The tabs are nested, so this fragment's own manager holds them.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // With three pages, a limit of three covers every neighbour. All three tab views, and so
        // their loads, are created when the pager is set up rather than on the first swipe.
        mViewPager.setOffscreenPageLimit(mFragments.size());
    }

    /**
     * No-data results are ignored here; each tab keeps what it showed before.
     */
    @Override
    public void showNoData() {

    }

    public void getData() {

    }

    @Override
    public void show7DaysData(StepsInfo stepsInfo) {
        // Goes straight to the days tab; that tab's showData drops the result if its view is not
        // yet bound.
        mFragments.get(HISTORY_TAB_DAYS).showData(stepsInfo);
    }

    @Override
    public void show4WeeksData(StepsInfo stepsInfo) {
        mFragments.get(HISTORY_TAB_WEEKS).showData(stepsInfo);
    }

    @Override
    public void show1YearData(StepsInfo stepsInfo) {
        mFragments.get(HISTORY_TAB_MONTHS).showData(stepsInfo);
    }


    /**
     * Serves the tabs from mFragments by position. FragmentPagerAdapter asks getItem only when the
     * manager holds no fragment for that slot.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Positions outside the three constants get an empty title.
            String title = "";
            switch (position) {
                case HISTORY_TAB_DAYS:
                    title = getString(R.string.title_history_days);
                    break;

                case HISTORY_TAB_WEEKS:
                    title = getString(R.string.title_history_weeks);
                    break;

                case HISTORY_TAB_MONTHS:
                    title = getString(R.string.title_history_months);
                    break;

                default:
                    break;
            }

            return title;
        }
    }
}
