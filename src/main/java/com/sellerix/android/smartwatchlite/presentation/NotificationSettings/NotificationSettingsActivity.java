/*
 * Shows the notification settings screen inside the shared base layout. It gives the base activity
 * its toolbar title and the fragment and presenter classes to use, and closes when the left card
 * is tapped.
 */
package com.sellerix.android.smartwatchlite.presentation.NotificationSettings;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity;

public class NotificationSettingsActivity
        extends BaseActivity<NotificationSettingsFragment, NotificationSettingsPresenter> {

    @BindView(R.id.left_image)
    public ImageView mLeftImage;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base);

        // The left image works as a back arrow, matching the click handler on the left card below.
        mLeftImage.setImageResource(R.mipmap.left_arrow);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_notification_setting);
    }

    @Override
    protected Class<NotificationSettingsFragment> getViewClass() {
        return NotificationSettingsFragment.class;
    }

    @Override
    protected Class<NotificationSettingsPresenter> getPresenterClass() {
        return NotificationSettingsPresenter.class;
    }

    /**
     * Bound to the left card's click as well as the system back key, so both of them only finish
     * this activity.
     */
    @Override
    @OnClick(R.id.left_cardview)
    public void onBackPressed() {
        this.finish();
    }
}
