/*
 * Hosts the device settings screen: it inflates a layout with a custom toolbar, links a new
 * DeviceSettingsFragment and DeviceSettingsPresenter to each other, and places the fragment in the
 * settings_content container. The toolbar's left arrow and the system back key both close the
 * activity.
 */
package com.sellerix.android.smartwatchlite.presentation.devicesettings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;

public class DeviceSettingsActivity extends AppCompatActivity {

    @BindView(R.id.left_image)
    public ImageView mLeftImage;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    protected TextView mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_settings);

        ButterKnife.bind(this);

        // setSupportActionBar must run first, or getSupportActionBar has no toolbar to return; the
        // built-in title is then hidden so only mTitle shows text.
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTitle.setText(R.string.title_device_settings);

        mLeftImage.setImageResource(R.mipmap.left_arrow);

        DeviceSettingsFragment view = new DeviceSettingsFragment();
        DeviceSettingsContract.Presenter presenter = new DeviceSettingsPresenter();
        // The presenter is set on the fragment before the transaction is committed, so it is
        // already present when the fragment's onCreate runs and starts it.
        view.setPresenter(presenter);
        presenter.setView(view);

        getFragmentManager().beginTransaction().replace(R.id.settings_content, view).commit();
    }

    @OnClick(R.id.left_image)
    @Override
    public void onBackPressed() {
        finish();
    }
}
