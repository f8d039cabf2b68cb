package com.sellerix.android.smartwatchlite.presentation.NotificationSettings;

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

import java.util.ArrayList;
import java.util.Map;

/**
 * Two tabs: the call, SMS and personal app rows, and the system app rows. The lists are kept until
 * both tabs have their views, since the pager creates the tabs only on its first layout.
 */
public class NotificationSettingsFragment extends Fragment implements NotificationSettingsContract.View {

    @BindView(R.id.notification_tabs)
    protected TabLayout mTabLayout;
    @BindView(R.id.notification_viewpager)
    protected ViewPager mViewPager;

    private NotificationSettingsContract.Presenter mPresenter;
    private PersonalItemFragment mPersonalFragment;
    private SystemItemFragment mSystemFragment;

    private ArrayList<Map<String, Object>> mPersonalAppList;
    private ArrayList<Map<String, Object>> mSystemAppList;
    private boolean mCallServiceStatus;
    private boolean mSmsServiceStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored on a restart gets its presenter from the activity only after this.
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
        super.onDestroy();
    }

    @Override
    public void setPresenter(NotificationSettingsContract.Presenter presenter) {
        mPresenter = presenter;
        // A fragment restored on a restart is already added when the activity hands it the
        // presenter, so it starts it here.
        if (isAdded()) {
            mPresenter.start();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        ButterKnife.bind(this, root);

        mPersonalFragment = new PersonalItemFragment();
        mPersonalFragment.setPresenter(mPresenter);
        mSystemFragment = new SystemItemFragment();
        mSystemFragment.setPresenter(mPresenter);
        // When this fragment is made anew, the child manager keeps the tabs it had and the pager
        // shows those, so they take the presenter and the lists.
        if (getChildFragmentManager().getFragments() != null) {
            for (Fragment tab : getChildFragmentManager().getFragments()) {
                if (tab instanceof PersonalItemFragment) {
                    mPersonalFragment = (PersonalItemFragment) tab;
                    mPersonalFragment.setPresenter(mPresenter);
                } else if (tab instanceof SystemItemFragment) {
                    mSystemFragment = (SystemItemFragment) tab;
                    mSystemFragment.setPresenter(mPresenter);
                }
            }
        }
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        return root;
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showData(ArrayList<Map<String, Object>> personalAppList,
                         ArrayList<Map<String, Object>> systemAppList,
                         boolean callServiceStatus,
                         boolean smsServiceStatus) {
        mPersonalAppList = personalAppList;
        mSystemAppList = systemAppList;
        mCallServiceStatus = callServiceStatus;
        mSmsServiceStatus = smsServiceStatus;
        passData();
    }

    /**
     * Hands the kept lists to the tabs once both have their views, then drops them.
     */
    private void passData() {
        if (mPersonalAppList != null && mPersonalFragment != null
                && mPersonalFragment.getView() != null && mSystemFragment.getView() != null) {
            mPersonalFragment.loadData(mPersonalAppList, mCallServiceStatus, mSmsServiceStatus);
            mSystemFragment.loadData(mSystemAppList);
            mPersonalAppList = null;
            mSystemAppList = null;
        }
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return i == 0 ? mPersonalFragment : mSystemFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.title_notification_personal : R.string.title_notification_system);
        }

        /**
         * The tabs are created here, so the kept lists can reach them now.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            passData();
        }
    }
}
