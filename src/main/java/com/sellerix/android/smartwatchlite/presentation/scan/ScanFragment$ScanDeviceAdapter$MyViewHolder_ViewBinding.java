/*
 * Finds a device row's name and address text views by id and type and stores them in its holder.
 * Unbind nulls them again. Unbind works once: a second call finds no target and throws.
 */
package com.sellerix.android.smartwatchlite.presentation.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellerix.android.smartwatchlite.R;

public class ScanFragment$ScanDeviceAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ScanFragment.ScanDeviceAdapter.MyViewHolder target;

    @UiThread
    public ScanFragment$ScanDeviceAdapter$MyViewHolder_ViewBinding(ScanFragment.ScanDeviceAdapter.MyViewHolder target,
                                                                   View source) {
        this.target = target;

        target.deviceName = Utils.findRequiredViewAsType(source, R.id.item_device_name, "field 'deviceName'", TextView.class);
        target.deviceAddress = Utils.findRequiredViewAsType(source, R.id.item_device_address, "field 'deviceAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanFragment.ScanDeviceAdapter.MyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields means a repeated unbind reaches the null check
        // above instead of clearing the fields twice.
        this.target = null;

        target.deviceName = null;
        target.deviceAddress = null;
    }
}
