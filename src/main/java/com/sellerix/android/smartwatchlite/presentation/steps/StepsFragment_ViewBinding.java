/*
 * Butter Knife binding that copies the inflated layout's views into the fragment's public fields
 * and sends taps on the total-steps view to onClickStepsView; unbind reverses both.
 */
package com.sellerix.android.smartwatchlite.presentation.steps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.widget.CircularSeekBar;

public class StepsFragment_ViewBinding implements Unbinder {
  private StepsFragment target;

  /**
   * Held separately so unbind can detach the click listener after the fragment's field is cleared.
   */
  private View mTotalStepsView;

  @UiThread
  public StepsFragment_ViewBinding(final StepsFragment target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when the layout lacks this id or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.total_steps_view, "field 'mTotalSteps' and method 'onClickStepsView'");
    target.mTotalSteps = Utils.castView(view, R.id.total_steps_view, "field 'mTotalSteps'", RelativeLayout.class);
    mTotalStepsView = view;
    // The debouncing listener drops a tap that arrives right after another one before forwarding
    // to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStepsView();
      }
    });
    target.mStepsBar = Utils.findRequiredViewAsType(source, R.id.steps_bar, "field 'mStepsBar'", CircularSeekBar.class);
    target.mSteps = Utils.findRequiredViewAsType(source, R.id.steps_text, "field 'mSteps'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.distance_value, "field 'mDistance'", TextView.class);
    target.mCalorie = Utils.findRequiredViewAsType(source, R.id.calorie_value, "field 'mCalorie'", TextView.class);
    target.mHourStepsInfo = Utils.findRequiredViewAsType(source, R.id.hour_steps_info, "field 'mHourStepsInfo'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepsFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalSteps = null;
    target.mStepsBar = null;
    target.mSteps = null;
    target.mDistance = null;
    target.mCalorie = null;
    target.mHourStepsInfo = null;
    target.mBarChart = null;

    mTotalStepsView.setOnClickListener(null);
    mTotalStepsView = null;
  }
}
