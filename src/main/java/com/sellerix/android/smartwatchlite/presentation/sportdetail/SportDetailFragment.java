/*
 * Shows one sport record as three tabbed pages: a detail page, a route page of one of two types
 * chosen by configuration, and a chart page. It passes presenter results on to each of them.
 * onCreateView builds the pages, links the tabs to the pager, then reads the sport id from the
 * activity's intent and passes it to the presenter. setPresenter must have run before that, since
 * each page is given the presenter as it is made. showMore opens a delete window whose button
 * removes the record and closes the activity.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.model.SportInfo;
import com.sellerix.android.smartwatchlite.presentation.widget.DeleteSportWindow;
import com.sellerix.android.smartwatchlite.presentation.widget.ViewPagerCompat;

import java.util.ArrayList;
import java.util.List;

public class SportDetailFragment extends Fragment implements SportDetailContract.View {
    @BindView(R.id.sport_detail_tabs)
    protected TabLayout mTabLayout;
    @BindView(R.id.maincontent_viewPager)
    protected ViewPagerCompat mViewPager;

    private SportDetailContract.Presenter mPresenter;
    private ViewPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments;

    private DeleteSportWindow mDeleteWindow; // pop up delete window
    private long mSportId; // sport id passed to the presenter
    /**
     * Removes through the presenter, dismisses the window and then finishes the activity, so the
     * detail screen closes after deletion. mDeleteWindow is set by showMore before this button can
     * be pressed.
     */
    private View.OnClickListener mSelectItemListener = new View.OnClickListener() {
        public void onClick(View v) {
            mPresenter.remove();
            mDeleteWindow.dismiss();
            getActivity().finish();
        }
    };

    public SportDetailFragment() {
    }

    public static SportDetailFragment newInstance() {
        return new SportDetailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before onCreateView, so before setSportId has been given an id. A fragment
        // restored on a restart gets its presenter from the activity only after this.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resume();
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
    public void setPresenter(SportDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sport_detail_base, container, false);
        ButterKnife.bind(this, root);

        setupViewPager();
        mTabLayout.setupWithViewPager(mViewPager);

        // The id arrives as a string extra and is parsed here, so a missing or non-numeric extra
        // makes Long.valueOf throw.
        mSportId = Long.valueOf(getActivity().getIntent().getStringExtra("sportId"));
        mPresenter.setSportId(mSportId);
        return root;
    }

    private void setupViewPager() {
        // A new list is built on every call, so each new view gets a fresh page set before any
        // kept pages are swapped in.
        mFragments = new ArrayList<>();

        SportItemDetailFragment frg1 = new SportItemDetailFragment();
        frg1.setPresenter(mPresenter);
        mFragments.add(frg1);
        // The configuration decides which of the two route page types becomes the second tab, and
        // both types get the same presenter.
        boolean isGoogleMap = LovewinApplication.getConfiguration().isGoogleMap(LovewinApplication.getContext());
        if (isGoogleMap) {
        SportItemTraceFragment frg2 = new SportItemTraceFragment();
        frg2.setPresenter(mPresenter);
        mFragments.add(frg2);
        } else {
            SportItemAmapTraceFragment frg2 = new SportItemAmapTraceFragment();
            frg2.setPresenter(mPresenter);
            mFragments.add(frg2);
        }

        SportItemChartFragment frg3 = new SportItemChartFragment();
        frg3.setPresenter(mPresenter);
        mFragments.add(frg3);
        // When this view is made anew, or the activity with it, the manager keeps the pages it had
        // and the pager shows those, so they take the presenter and the data.
        if (getChildFragmentManager().getFragments() != null) {
            for (Fragment page : getChildFragmentManager().getFragments()) {
                // Kept pages are matched to new ones by exact class. The page != null check skips
                // any empty entries the manager returns.
                for (int i = 0; page != null && i < mFragments.size(); i++) {
                    if (page.getClass() == mFragments.get(i).getClass()) {
                        ((SportDetailItem) page).setPresenter(mPresenter);
                        // Replacing the slot keeps mFragments in step with what the pager shows,
                        // and the page made above for that slot is dropped.
                        mFragments.set(i, page);
                    }
                }
            }
        }

        // The pages are nested, so this fragment's own manager holds them.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mAdapter);
        // A limit equal to the page count keeps all three pages alive, so none is destroyed when
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void reload() {
        mPresenter.loadData();
    }

    @Override
    public void showSport(SportInfo sportInfo) {
        SportDetailItem item;

        // Every page gets the same summary, and each entry is used through SportDetailItem, so
        // every page put in mFragments must implement it.
        for (int i = 0; i < mFragments.size(); i++) {
            item = (SportDetailItem) mFragments.get(i);
            item.showSport(sportInfo);
        }
    }

    @Override
    public void showSportDetail(List<SportDetail> dataList) {
        SportDetailItem item;

        // The detail records are passed the same way, one call per page in tab order.
        for (int i = 0; i < mFragments.size(); i++) {
            item = (SportDetailItem) mFragments.get(i);
            item.showSportDetail(dataList);
        }
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // The pager draws pages from mFragments by index, so the order built in setupViewPager
            // is the tab order: detail, route, chart.
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each page supplies its own tab title as a string resource id.
            return getString(((SportDetailItem) mFragments.get(position)).getTitle());
        }
    }

    @Override
    public void showMore() {
        // A new window is made on each call and kept in mDeleteWindow, where the delete listener
        // dismisses it. It is anchored at the bottom centre of the pager.
        mDeleteWindow = new DeleteSportWindow(getActivity(), mSelectItemListener);
        mDeleteWindow.showAtLocation(mViewPager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
