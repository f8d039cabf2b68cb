/*
 * Hosts the map-provider settings screen. It registers itself with the shared activity manager,
 * inflates its layout, binds views with ButterKnife and sets up a custom toolbar title and back
 * arrow. It then creates a MapSettingsFragment and a MapSettingsPresenter, links each to the
 * other, and places the fragment in the settings container. Back presses and clicks on the bound
 * view both finish the activity through the activity manager.
 */
package com.sellerix.android.smartwatchlite.presentation.mapsettings;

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
import com.sellerix.android.smartwatchlite.utils.ActivityUtils;

public class MapSettingActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    protected TextView mTitle;

    @BindView(R.id.left_image)
    public ImageView mLeftImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so the manager's finishActivity call in onBackPressed
        // can find this instance.
        ActivityUtils.getManager().addActivity(this);
        setContentView(R.layout.activity_device_settings);
        // Must follow setContentView, because the bindings look up views in the layout just set;
        // before that the fields would stay null.
        ButterKnife.bind(this);

        //setup action bar
        setSupportActionBar(mToolbar);
        // Hides the toolbar's own title so only the custom mTitle text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setText(R.string.map_setting);
        mLeftImage.setImageResource(R.mipmap.left_arrow);

        MapSettingsFragment mapSettingsFragment = new MapSettingsFragment();
        MapSettingsPresenter mapSettingsPresenter = new MapSettingsPresenter();
        // Two-way link: the fragment later destroys this presenter in its onDestroy.
        mapSettingsFragment.setPresenter(mapSettingsPresenter);
        mapSettingsPresenter.setView(mapSettingsFragment);

        // replace swaps out any fragment the system restored into the container, so the shown
        // fragment is always the one with a presenter.
        getFragmentManager().beginTransaction().replace(R.id.settings_content, mapSettingsFragment).commit();
    }

    /**
     * Serves both the system back key and clicks on the bound view; it does not call super, so the
     * activity closes only through the manager.
     */
    @Override
    @OnClick(R.id.home_device_item_search_txt)
    public void onBackPressed() {
        ActivityUtils.getManager().finishActivity(this);
    }
}
