/*
 * Shows three switch preferences (disconnect alert, ringtone and vibration) loaded from an XML
 * preference resource, seeds their checked state from the application configuration, and writes
 * each change back there. One shared listener identifies the changed switch by reference. Only the
 * disconnect alert is also passed through the presenter to the wearable. A presenter set before
 * onCreate is started there and destroyed in onDestroy.
 */
package com.sellerix.android.smartwatchlite.presentation.devicesettings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;

import timber.log.Timber;

public class DeviceSettingsFragment extends PreferenceFragment implements DeviceSettingsContract.View {
    private SwitchPreference mDisAlertPreference;
    private SwitchPreference mRingtonePreference;
    private SwitchPreference mVibrationPreference;

    private DeviceSettingsContract.Presenter mPresenter;

    public static DeviceSettingsFragment newInstance() {
        return new DeviceSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.alert_setting_preference);

        // These keys must match those in alert_setting_preference; findPreference returns null for
        // an unknown key, and initPreferences would then throw.
        mDisAlertPreference = (SwitchPreference) findPreference("disconnect_alert_preference");
        mRingtonePreference = (SwitchPreference) findPreference("ringtone_preference");
        mVibrationPreference = (SwitchPreference) findPreference("vibration_preference");

        // setChecked does not fire OnPreferenceChangeListener, so seeding the switches from
        // configuration does not write the values back.
        initPreferences();
        initActivityState();
        // A fragment the system restores after a rotation has no presenter; the activity
        // replaces it with a new one.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    private void initPreferences() {
        mDisAlertPreference.setOnPreferenceChangeListener(mOnChangeListener);
        mRingtonePreference.setOnPreferenceChangeListener(mOnChangeListener);
        mVibrationPreference.setOnPreferenceChangeListener(mOnChangeListener);
    }

    /**
     * Copies all three stored flags into the switches; it also runs after every accepted change,
     * so the switches always mirror configuration.
     */
    private void initActivityState() {
        mDisAlertPreference.setChecked(LovewinApplication.getConfiguration().getDisconnectAlert());
        mRingtonePreference.setChecked(LovewinApplication.getConfiguration().getRingtoneAlert());
        mVibrationPreference.setChecked(LovewinApplication.getConfiguration().getVibrateAlert());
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
        // This uses the same null guard as onCreate, for a fragment that never received a
        // presenter.
        if (mPresenter != null) {
            mPresenter.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void setPresenter(DeviceSettingsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {}

    @Override
    public void showNoData() {}

    /**
     * Returning true lets the preference keep the new value, and false rejects it. For a
     * SwitchPreference the value is a Boolean, which the casts rely on. For example, turning the
     * disconnect switch off passes false: it is saved to configuration and then sent to the
     * wearable.
     */
    Preference.OnPreferenceChangeListener mOnChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Timber.e("----> newValue ==== " + newValue);
            Timber.e("----> preference ==== " + preference);
            if (preference == mDisAlertPreference) {
                LovewinApplication.getConfiguration().setDisconnectAlert((Boolean) newValue);
                // The value is saved before it is forwarded, so a later presenter start sends the
                // same stored flag.
                mPresenter.toggleLinkLossAlert((Boolean) newValue);
            } else if (preference == mRingtonePreference) {
                LovewinApplication.getConfiguration().setRingtoneAlert((Boolean) newValue);
            } else if (preference == mVibrationPreference) {
                LovewinApplication.getConfiguration().setVibrateAlert((Boolean) newValue);
            } else {
                Timber.e("onPreferenceChange error preference");
                return false;
            }
            // This re-reads configuration into all three switches after the write.
            initActivityState();
            return true;
        }
    };
}
