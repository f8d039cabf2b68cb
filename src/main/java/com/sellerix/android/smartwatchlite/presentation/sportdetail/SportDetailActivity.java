/*
 * Hosts the sport detail screen. It names the fragment and presenter classes for the base activity
 * and sets the toolbar's arrow and more icons. The left arrow closes the screen, and the right
 * icon asks the fragment to offer deletion.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity;

public class SportDetailActivity extends BaseActivity<SportDetailFragment, SportDetailPresenter> {

    @BindView(R.id.left_image)
    public ImageView mLeftImage;
    @BindView(R.id.right_image)
    public ImageView mRightImage;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The icons are set right after setContentView, when the toolbar images are available.
        setContentView(R.layout.activity_base);
        mLeftImage.setImageResource(R.mipmap.left_arrow);
        mRightImage.setImageResource(R.mipmap.more);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_sport_detail);
    }

    @Override
    protected Class<SportDetailFragment> getViewClass() {
        return SportDetailFragment.class;
    }

    @Override
    protected Class<SportDetailPresenter> getPresenterClass() {
        return SportDetailPresenter.class;
    }

    /**
     * The back key and the left arrow both do nothing but finish the activity.
     */
    @OnClick(R.id.left_image)
    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.right_image)
    public void onMorePressed() {
        // Forwards to the fragment's showMore, which pops up the delete window.
        mView.showMore();
    }
}
