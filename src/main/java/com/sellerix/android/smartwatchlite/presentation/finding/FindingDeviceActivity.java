/*
 * The device-finding screen, built on BaseActivity, which receives the fragment class, the
 * presenter class and the toolbar title through the overridden methods. Tapping the left toolbar
 * arrow or pressing back closes the activity.
 */
package com.sellerix.android.smartwatchlite.presentation.finding;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity;

public class FindingDeviceActivity extends BaseActivity<FindingFragment, FindingPresenter> {

    @BindView(R.id.left_image)
    public ImageView mLeftImage;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base);

        // The left image gets the back arrow here, and its click is bound to onBackPressed below.
        mLeftImage.setImageResource(R.mipmap.left_arrow);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_finding_device);
    }

    @Override
    protected Class<FindingFragment> getViewClass() {
        return FindingFragment.class;
    }

    @Override
    protected Class<FindingPresenter> getPresenterClass() {
        return FindingPresenter.class;
    }

    @OnClick(R.id.left_image)
    @Override
    public void onBackPressed() {
        finish();
    }
}
