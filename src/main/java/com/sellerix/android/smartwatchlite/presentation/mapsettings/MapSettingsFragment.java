/*
 * Preference screen with two switches that choose between Google maps and the other map provider.
 * Both switches share one listener that writes a single Google-map flag in the app configuration,
 * so turning either one on sets the other's opposite state. After an accepted change the fragment
 * resyncs both switches from the stored flag and finishes the hosting activity. The presenter is
 * held only so it can be destroyed with the fragment.
 */
package com.sellerix.android.smartwatchlite.presentation.mapsettings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.utils.ActivityUtils;

import timber.log.Timber;

public class MapSettingsFragment extends PreferenceFragment implements MapSettingsContract.View {

    private MapSettingsContract.Presenter mPresenter;

    private SwitchPreference mGooglePreference;
    private SwitchPreference mAmapPreference;

    /**
     * Either toggle writes the same flag: turning the other-provider switch on passes true, which
     * stores setGoogleMap(false).
     */
    Preference.OnPreferenceChangeListener mOnChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object objValue) {
            try {
                if (preference == mGooglePreference) {
                    LovewinApplication.getConfiguration().setGoogleMap(LovewinApplication.getContext(), (boolean)objValue);
                } else if (preference == mAmapPreference) {
                    LovewinApplication.getConfiguration().setGoogleMap(LovewinApplication.getContext(), !(boolean)objValue);
                } else {
                    Timber.e("onPreferenceChange error preference");
                    // Returning false rejects the change, so the switch keeps its old state.
                    return false;
                }
            } catch (SecurityException se) {
                // A SecurityException from the configuration write rejects the change and skips
                // both the resync and the finish.
                return false;
            }

            // Reads the flag back so the switch the user did not touch flips to the opposite
            // state.
            initActivityState();

            ActivityUtils.getManager().finishActivity(getActivity());
            // Accepts the change so the toggled switch keeps its new value.
            return true;
        }
    };

    public static MapSettingsFragment newInstance() {
        return new MapSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.map_setting_preference);

        // Keys must match those in map_setting_preference; a missing key gives null here and a
        // NullPointerException in initPreferences.
        mGooglePreference = (SwitchPreference)findPreference("google_map");
        mAmapPreference = (SwitchPreference)findPreference("amap_map");

        initPreferences();
        // Sets the initial state from the configuration flag, so exactly one switch starts
        // checked.
        initActivityState();
    }

    private void initPreferences() {
        mGooglePreference.setOnPreferenceChangeListener(mOnChangeListener);
        mAmapPreference.setOnPreferenceChangeListener(mOnChangeListener);
    }

    private void initActivityState() {
        boolean isGoogleMap = LovewinApplication.getConfiguration().isGoogleMap(LovewinApplication.getContext());
        mGooglePreference.setChecked(isGoogleMap);
        mAmapPreference.setChecked(!isGoogleMap);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A fragment the system restores after a rotation has no presenter; the activity
        // replaces it with a new one.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(MapSettingsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showNoData() {

    }
}
