/*
 * Activity that pairs StepsFragment with StepsPresenter through BaseActivity, using the shared
 * base layout with a left arrow and a history title. Both a click on left_layout and the system
 * back key finish it.
 */
package com.sellerix.android.smartwatchlite.presentation.historydetailsteps;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity;
import com.sellerix.android.smartwatchlite.presentation.steps.StepsFragment;
import com.sellerix.android.smartwatchlite.presentation.steps.StepsPresenter;

/**
 * Shows the steps of one past day: StepsFragment reads the "date" extra of this activity's
 * intent and keeps to that day.
 */
public class HistoryDetailStepsActivity extends BaseActivity<StepsFragment, StepsPresenter> {

    @BindView(R.id.left_image)
    public ImageView mLeftImage;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The layout must also hold left_image and left_layout, since the binding class requires
        // both and throws without them.
        setContentView(R.layout.activity_base);

        // The arrow image is set in code rather than in the shared base layout.
        mLeftImage.setImageResource(R.mipmap.left_arrow);
    }

    @Override
    protected String getToolbarTitle() {
        // Read from resources on each call, so the title follows the current locale.
        return getResources().getString(R.string.title_history_detail_steps);
    }

    @Override
    protected Class<StepsFragment> getViewClass() {
        return StepsFragment.class;
    }

    @Override
    protected Class<StepsPresenter> getPresenterClass() {
        return StepsPresenter.class;
    }

    /**
     * This method overrides the system back as well, so both the key and a click on left_layout
     * only call finish, skipping the default back handling.
     */
    @OnClick(R.id.left_layout)
    @Override
    public void onBackPressed() {
        finish();
    }
}
