/*
 * Hosts the firmware update screen on the shared base layout and tells the base activity which
 * fragment class, presenter class and toolbar title to use. The back key and the toolbar's left
 * image are both bound to onBackPressed, which only shows a hint toast and does not finish the
 * activity, so neither one leaves the screen while the update runs.
 */
package com.sellerix.android.smartwatchlite.presentation.ota;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity;

public class FirmwareUpdateActivity extends BaseActivity<FirmwareUpdateFragment, FirmwareUpdatePresenter> {

    @Override
    protected void onCreateView(final Bundle savedInstanceState) {

        setContentView(R.layout.activity_base);
    }

    @Override
    protected String getToolbarTitle() {

        return getResources().getString(R.string.title_update_firmware);
    }

    @Override
    protected Class<FirmwareUpdateFragment> getViewClass() {

        return FirmwareUpdateFragment.class;
    }

    @Override
    protected Class<FirmwareUpdatePresenter> getPresenterClass() {

        return FirmwareUpdatePresenter.class;
    }

    @OnClick(R.id.left_image)
    @Override
    public void onBackPressed() {

        Toast.makeText(this, getResources().getString(R.string.update_backkey_info), Toast.LENGTH_SHORT).show();
    }
}
