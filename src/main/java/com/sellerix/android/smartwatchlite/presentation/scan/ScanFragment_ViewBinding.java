/*
 * Wires the scan fragment's radar view and device list from the inflated layout, and sends taps on
 * the radar to onClickRadarView. unbind undoes this once; a second call throws because the target
 * is already cleared.
 */
package com.sellerix.android.smartwatchlite.presentation.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.widget.RadarView;

public class ScanFragment_ViewBinding implements Unbinder {
    private ScanFragment target;

    /**
     * Keeps the radar view so that unbind can detach its click listener after the fragment's
     * fields are cleared.
     */
    private View view2131296483;

    @UiThread
    public ScanFragment_ViewBinding(final ScanFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.scan_radar_view, "field 'mRadarView' and method 'onClickRadarView'");
        target.mRadarView = Utils.castView(view, R.id.scan_radar_view, "field 'mRadarView'", RadarView.class);
        view2131296483 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap does not toggle scanning twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRadarView();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scan_rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRadarView = null;
        target.mRecyclerView = null;

        // The listener holds the fragment, so removing it lets the view stop referring to the
        // unbound fragment.
        view2131296483.setOnClickListener(null);
        view2131296483 = null;
    }
}
