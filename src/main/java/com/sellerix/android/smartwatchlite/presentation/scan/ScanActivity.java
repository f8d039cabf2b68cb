/*
 * Hosts the Bluetooth scan screen by giving the base activity its shared base layout, the scan
 * title string, and the fragment and presenter classes it pairs as view and presenter.
 */
package com.sellerix.android.smartwatchlite.presentation.scan;

import android.os.Bundle;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity;

/**
 * @Desciption:扫描
 */

public class ScanActivity extends BaseActivity<ScanFragment, ScanPresenter> {
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_scan);
    }

    @Override
    protected Class<ScanFragment> getViewClass() {
        return ScanFragment.class;
    }

    @Override
    protected Class<ScanPresenter> getPresenterClass() {
        return ScanPresenter.class;
    }
}
