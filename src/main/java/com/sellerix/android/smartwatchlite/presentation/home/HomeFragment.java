/*
 * Builds and runs the home screen: a bottom navigation bar and a view pager kept in step, with
 * pages chosen by what the presenter reports the watch supports. It acts as the view for the home
 * presenter, passing message-bar and animation calls to the hosting HomeActivity, opening the
 * firmware update screen, asking to enable Bluetooth and showing the link-loss dialog. When the
 * view is created it asks for storage permission, then either connects to a device passed in the
 * launching intent's extras or starts the presenter. The presenter must be set before
 * onCreateView, because setupView reads its support flags and onPause and onDestroy call it.
 * getCityName registers a one-shot network location listener whose first fix is reverse-geocoded
 * on a background thread, and the resulting locality is handed to the presenter for weather.
 */
package com.sellerix.android.smartwatchlite.presentation.home;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.heartrate.HeartrateFragment;
import com.sellerix.android.smartwatchlite.presentation.heartrate.HeartratePresenter;
import com.sellerix.android.smartwatchlite.presentation.me.MeFragment;
import com.sellerix.android.smartwatchlite.presentation.me.MePresenter;
import com.sellerix.android.smartwatchlite.presentation.ota.FirmwareUpdateActivity;
import com.sellerix.android.smartwatchlite.presentation.sleep.SleepFragment;
import com.sellerix.android.smartwatchlite.presentation.sleep.SleepPresenter;
import com.sellerix.android.smartwatchlite.presentation.sport.SportFragment;
import com.sellerix.android.smartwatchlite.presentation.sport.SportPresenter;
import com.sellerix.android.smartwatchlite.presentation.steps.StepsFragment;
import com.sellerix.android.smartwatchlite.presentation.steps.StepsPresenter;
import com.sellerix.android.smartwatchlite.presentation.widget.LinklossFragment;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Main UI for displaying bottom navigation bar, including options Sport, Sleep, Steps, Heartrate
 * and Me. 
 * Each option corresponds to a different fragment respectively.
 */
public class HomeFragment extends Fragment implements HomeContract.View,
        BottomNavigationBar.OnTabSelectedListener {

    /**
     * Request code sent with the Bluetooth enable intent in showBluetoothDialog.
     */
    protected static final int REQUEST_ENABLE_BT = 2;
    /**
     * Request code for the storage permission request in onCreateView; onRequestPermissionsResult
     * only forwards to super, so nothing here reads it.
     */
    private static final int REQUEST_WRITE_STORAGE = 36;

    /**
     * Set through setPresenter; when null, setupView adds only the steps and me pages and
     * onCreateView neither connects nor starts.
     */
    private HomeContract.Presenter mPresenter;

    private ViewPagerAdapter mAdapter;

    /**
     * Pages in tab order, so an index here is both the tab position and the pager position; the
     * adapter holds this same list, so its clear empties this one too.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Each page is also kept in its own field; mStepsFragment is used to find the default
     * position.
     */
    private Fragment mSportFragment;
    private Fragment mSleepFragment;
    private Fragment mStepsFragment;
    private Fragment mHeartrateFragment;
    private Fragment mMeFragment;

    @BindView(R.id.bottom_navigation)
    protected BottomNavigationBar mBottomNavigation;
    @BindView(R.id.maincontent_viewPager)
    protected ViewPager mViewPager;
    /**
     * Holds only the most recent link-loss dialog, which is the one closeLinklossDialog dismisses.
     */
    private LinklossFragment mLinkLossDialog;

    public HomeFragment() {
    }

    /**
     * The presenter is supplied afterwards through setPresenter.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the presenter whenever the fragment leaves the foreground; onResume does not call
        // the presenter back.
        mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener that getCityName may have left active if no location fix
        // arrived.
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        lm.removeUpdates(locationListener);
        mPresenter.destroy();

        // Clearing the adapter also empties mFragments, which it shares; the null check covers the
        // case where no view was ever created.
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // Views must be bound before setupView touches the bar and the pager.
        ButterKnife.bind(this, root);

        setupView();
        // Asks for storage permission on every view creation while it is not granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE);
        }

        // Any non-null extras bundle takes the connect branch, which passes whatever is stored
        // under "bluetooth_device"; with no extras the presenter starts instead.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (mPresenter != null) {
            if (bundle != null) {
                mPresenter.connect((BluetoothDevice) bundle.get("bluetooth_device"));
            } else {
                mPresenter.start();
            }
        }
        return root;
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    /**
     * Stops the activity's animation before showing the no-device text, while the other
     * message-bar methods start it.
     */
    @Override
    public void showNoData() {
        ((HomeActivity) getActivity()).stopAnimation();
        ((HomeActivity) getActivity()).showMessageBar(getResources().getString(R.string.no_device));
    }

    /**
     * Both overloads start the activity's animation and show the text, and do nothing once the
     * fragment is detached; the host must be a HomeActivity for the cast.
     */
    @Override
    public void showMessageBar(String message) {
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).startAnimation();
            ((HomeActivity) getActivity()).showMessageBar(message);
        }
    }

    /**
     * Resolves the string resource id before handing it to the activity.
     */
    @Override
    public void showMessageBar(int res) {
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).startAnimation();
            ((HomeActivity) getActivity()).showMessageBar(getString(res));
        }
    }

    @Override
    public void stopAnimation() {
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).stopAnimation();
        }
    }

    @Override
    public void closeMessageBar() {
        // The bar closes 800 ms later on a Handler bound to the calling thread's looper; the
        // activity is checked again inside run because the fragment may detach during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).closeMessageBar();
                }
            }
        }, 800);
    }

    /**
     * Setup the bottom navigation bar and view pager. According to the watch support, display
     * different menu fragments.
     */
    private void setupView() {
        mBottomNavigation.setMode(BottomNavigationBar.MODE_SHIFTING);
        mBottomNavigation.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        mBottomNavigation.setTabSelectedListener(this);

        // Pages are added in a fixed order: sport, sleep, steps, heartrate, me. Example: no GPS
        // but sleep and heart rate supported gives sleep 0, steps 1, heartrate 2, me 3.
        if (mPresenter != null && mPresenter.isSupportGps()) {
            mSportFragment = fragmentFactory("menu_sport");
            mFragments.add(mSportFragment);
            mBottomNavigation.addItem(new BottomNavigationItem(R.mipmap.menu_run, getString(R.string.menu_sport))
                    .setActiveColorResource(R.color.title_text)
                    .setInActiveColorResource(R.color.grey_title));
        }

        if (mPresenter != null && mPresenter.isSupportSleep()) {
            mSleepFragment = fragmentFactory("menu_sleep");
            mFragments.add(mSleepFragment);
            mBottomNavigation.addItem(new BottomNavigationItem(R.mipmap.menu_sleep, getString(R.string.menu_sleep))
                    .setActiveColorResource(R.color.title_text)
                    .setInActiveColorResource(R.color.grey_title));
        }

        // Steps and me are added unconditionally, so the list is never empty and the steps index
        // is never -1.
        mStepsFragment = fragmentFactory("menu_steps");
        mFragments.add(mStepsFragment);
        mBottomNavigation.addItem(new BottomNavigationItem(R.mipmap.menu_steps, getString(R.string.menu_steps))
                .setActiveColorResource(R.color.title_text)
                .setInActiveColorResource(R.color.grey_title));

        if (mPresenter != null && mPresenter.isSupportHeartrate()) {
            mHeartrateFragment = fragmentFactory("menu_heartrate");
            mFragments.add(mHeartrateFragment);
            mBottomNavigation.addItem(new BottomNavigationItem(R.mipmap.menu_heartrate, getString(R.string.menu_heartrate))
                    .setActiveColorResource(R.color.title_text)
                    .setInActiveColorResource(R.color.grey_title));
        }

        mMeFragment = fragmentFactory("menu_me");
        mFragments.add(mMeFragment);
        mBottomNavigation.addItem(new BottomNavigationItem(R.mipmap.menu_me, getString(R.string.menu_me))
                .setActiveColorResource(R.color.title_text)
                .setInActiveColorResource(R.color.grey_title));
        // The steps tab is the default; with every feature supported its index is 2, with none it
        // is 0.
        mBottomNavigation.setFirstSelectedPosition(mFragments.indexOf(mStepsFragment));
        mBottomNavigation.initialise();

        mAdapter = new ViewPagerAdapter(mFragments, getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A limit equal to the page count keeps every page alive while swiping, so none is torn
        // down and rebuilt.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Swipes move the bar and set the activity title here, while onTabSelected moves the pager
        // on taps, keeping both in step.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mBottomNavigation.selectTab(position);
                // Update the default title while slide to another viewpager
                ((HomeActivity) getActivity()).setTitle(mAdapter.getPageTitle(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens the pager on the same page as the default tab.
        mViewPager.setCurrentItem(mFragments.indexOf(mStepsFragment));
    }

    @Override
    public void onTabSelected(int position) {
        // Tab and page positions match because both were filled in the same order in setupView.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    /**
     * Creates a page fragment, or takes the kept one, and its presenter and links them both ways.
     * An unknown type returns null.
     */
    private Fragment fragmentFactory(String type) {
        // Each branch takes a page from keptPage, creates a new presenter and links the two both
        // ways, so even a kept page gets a fresh presenter.
        if (type.equals("menu_sport")) {
            SportFragment sportFragment = keptPage(new SportFragment());
            SportPresenter sportPresenter = new SportPresenter();
            sportFragment.setPresenter(sportPresenter);
            sportPresenter.setView(sportFragment);
            return sportFragment;
        } else if (type.equals("menu_sleep")) {
            SleepFragment sleepFragment = keptPage(new SleepFragment());
            SleepPresenter sleepPresenter = new SleepPresenter();
            sleepFragment.setPresenter(sleepPresenter);
            sleepPresenter.setView(sleepFragment);
            return sleepFragment;
        } else if (type.equals("menu_steps")) {
            StepsFragment stepsFrgament = keptPage(new StepsFragment());
            StepsPresenter stepsPresenter = new StepsPresenter();
            stepsFrgament.setPresenter(stepsPresenter);
            stepsPresenter.setView(stepsFrgament);
            return stepsFrgament;
        } else if (type.equals("menu_heartrate")) {
            HeartrateFragment heartrateFragment = keptPage(new HeartrateFragment());
            HeartratePresenter heartratePresenter = new HeartratePresenter();
            heartrateFragment.setPresenter(heartratePresenter);
            heartratePresenter.setView(heartrateFragment);
            return heartrateFragment;
        } else if (type.equals("menu_me")) {
            MeFragment meFragment = keptPage(new MeFragment());
            MePresenter mePresenter = new MePresenter();
            meFragment.setPresenter(mePresenter);
            mePresenter.setView(meFragment);
            return meFragment;
        }

        // Reached only for an unknown type; setupView passes only known types.
        return null;
    }

    /**
     * When this fragment is made anew, the child manager keeps the pages it had and the pager shows
     * those, so the kept page of the same class is used in place of the new one.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T keptPage(T page) {
        // The returned list is null-checked before looping; the first fragment whose class matches
        // exactly is used, so a subclass never counts as a match.
        if (getChildFragmentManager().getFragments() != null) {
            for (Fragment kept : getChildFragmentManager().getFragments()) {
                if (kept != null && kept.getClass() == page.getClass()) {
                    return (T) kept;
                }
            }
        }
        return page;
    }

    @Override
    public void showAccessibilityPrompt() {

    }

    @Override
    public void showNotifiListnerPrompt() {

    }

    @Override
    public void logout() {
        // Logging out only finishes the hosting activity.
        getActivity().finish();
    }

    @Override
    public void launchUpdate(String downloadUrl) {
        // FirmwareUpdateActivity receives the download address under the "downloadUrl" extra.
        Intent intent = new Intent(getActivity(), FirmwareUpdateActivity.class);
        intent.putExtra("downloadUrl", downloadUrl);
        startActivity(intent);
    }

    /**
     * Update the weather to the city which the device located in
     */
    @Override
    public void getCityName() {
        try {
            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Network-provider updates come at most every 2000 ms and after 10 m of movement;
            // without location permission a SecurityException is logged and no city lookup
            // happens.
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 10, locationListener);
        } catch (SecurityException e) {
            Timber.e("Get the location failed: " + e.getMessage());
        }
    }

    /**
     * Kept in a field so getCityName, onDestroy and onLocationChanged all refer to the same
     * instance when registering and removing it.
     */
    private final LocationListener locationListener = new LocationListener() {

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Removes itself on the first fix, so each getCityName call leads to at most one
            // geocode lookup.
            lm.removeUpdates(this);

            double longitude = location.getLongitude();
            double latitude = location.getLatitude();

            // The base URL comes from a system property with a default geocode endpoint; latitude
            // 48.1 and longitude 11.5 give "?latlng=48.1,11.5&sensor=false".
            String url = System.getProperty("lovewin.geocode_url", "https://maps.googleapis.com/maps/api/geocode/json")
                    + "?latlng=" + String.valueOf(latitude)
                    + "," + String.valueOf(longitude) + "&sensor=false";

            // The blocking OkHttp execute runs on a new thread, so getLocalWeather is also called
            // from that thread rather than the main one.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.Builder().url(url).build();
                        Response response = client.newCall(request).execute();
                        if (response.isSuccessful()) {
                            // Only the first result's address components are read.
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            JSONArray addressComponentsArray = jsonObject.getJSONArray("results").
                                    getJSONObject(0).getJSONArray("address_components");

                            for (int i = 0; i < addressComponentsArray.length(); i++) {
                                JSONObject addressComponents = addressComponentsArray.getJSONObject(i);
                                // Only the first type of each component is compared; every
                                // component whose first type is "locality" triggers a call.
                                // Example: components typed route, locality, country give one call
                                // with the locality's long_name.
                                if (addressComponents.getJSONArray("types").get(0).toString().equals("locality")) {
                                    mPresenter.getLocalWeather(addressComponents.getString("long_name"));
                                }
                            }
                        }
                        // Reached after both successful and unsuccessful responses, as long as
                        // nothing threw before it.
                        response.close();
                    } catch (IOException e) {
                        Timber.e("Get the city name failed, error: " + e.getMessage());
                    } catch (JSONException e) {
                        Timber.e("Parse the result failed, error: " + e.getMessage());
                    } catch (Exception e) {
                        Timber.e("Get the local weather failed, error: " + e.getMessage());
                    }
                }
            }).start();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

    };

    @Override
    public void showBluetoothDialog() {
        // The system dialog's answer comes back through onActivityResult under REQUEST_ENABLE_BT.
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
    }

    @Override
    public void showLinklossDialog(String name) {
        try {
            // Each call makes a new dialog and replaces the stored one; it is shown in the
            // activity's fragment manager under the tag "scan_fragment", and any failure while
            // showing is logged.
            mLinkLossDialog = LinklossFragment.getInstance(name);
            mLinkLossDialog.show(getActivity().getSupportFragmentManager(), "scan_fragment");
        } catch (Exception e) {
            Timber.e("show alert dialog failed, e: " + e.getMessage());
        }
    }

    @Override
    public void closeLinklossDialog() {
        if (mLinkLossDialog != null) {
            mLinkLossDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to super; the result of the storage request is not acted on here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Inner class so getPageTitle can call the fragment's getString.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> mFragments;

        public ViewPagerAdapter(ArrayList<Fragment> fragments, FragmentManager fm) {
            super(fm);

            // Stores the caller's list itself, so later changes to either reference are seen by
            // both.
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from each page's string resource id through HomeItemFragment.
            HomeItemFragment fragment = (HomeItemFragment) mFragments.get(position);
            return getString(fragment.getTitle());
        }

        /**
         * Empties the shared list and drops the reference; a second call does nothing.
         */
        public void clear() {
            if (mFragments != null) {
                mFragments.clear();
                mFragments = null;
            }
        }
    }
}
