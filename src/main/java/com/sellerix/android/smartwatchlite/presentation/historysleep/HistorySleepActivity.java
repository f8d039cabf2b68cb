/*
 * Supplies the sleep history screen's layout, toolbar title and classes to BaseActivity, and makes
 * the left arrow and the back key both close the activity.
 */
package com.sellerix.android.smartwatchlite.presentation.historysleep;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity;

/**
 * Hosts the sleep history screen. The generic types and the two class getters below name the view
 * fragment and presenter that BaseActivity uses.
 */
public class HistorySleepActivity extends BaseActivity<HistorySleepFragment, HistorySleepPresenter> {

    @BindView(R.id.left_image)
    public ImageView mLeftImage;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base);

        // The base layout's left image shows an arrow, which works as the back button.
        mLeftImage.setImageResource(R.mipmap.left_arrow);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_history_sleep);
    }

    @Override
    protected Class<HistorySleepFragment> getViewClass() {
        return HistorySleepFragment.class;
    }

    @Override
    protected Class<HistorySleepPresenter> getPresenterClass() {
        return HistorySleepPresenter.class;
    }

    /**
     * The same method handles both a click on the left layout and the back key; it finishes the
     * activity without calling super.onBackPressed.
     */
    @OnClick(R.id.left_layout)
    @Override
    public void onBackPressed() {
        finish();
    }

}
