/*
 * Base for screens built as a presenter paired with a fragment-based view. onCreate checks for
 * BLE, lets the subclass build its layout, then creates the presenter and view classes by
 * reflection. It adds the view fragment to R.id.contentFrame and links the two to each other. The
 * setContentView override binds the views and sets up the toolbar, taking its title from the
 * subclass.
 */
package com.sellerix.android.smartwatchlite.presentation.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellerix.android.smartwatchlite.R;

public abstract class BaseActivity<V extends BaseView, P extends BasePresenter> extends AppCompatActivity {
    protected static final int REQUEST_ENABLE_BT = 2;
    protected P mPresenter;
    protected V mView;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    protected TextView mTitle;
    @BindView(R.id.root_layout)
    protected LinearLayout mRootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only shows a toast when BLE is missing. Creation continues either way.
        ensureBLESupported();

        try {
            // Runs before the fragment is added, so the subclass's layout must already hold
            // R.id.contentFrame by the time addFragment commits.
            onCreateView(savedInstanceState);

            // newInstance needs public no-arg constructors on both classes. Its checked failures
            // are rethrown below as RuntimeException, keeping only the message.
            mPresenter = (P) getPresenterClass().newInstance();
            mView = (V) getViewClass().newInstance();

            //The view fragment is only added on a fresh start; on a restart the restored one is the view.
            if (null == savedInstanceState) {
                // The view class must extend Fragment, or this cast throws ClassCastException.
                addFragment(R.id.contentFrame, (Fragment) mView);
            } else {
                // The instance just created by reflection is dropped here in favour of the
                // fragment restored in the container.
                mView = (V) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            }

            // commit() is asynchronous, so this wiring completes before the fragment's own
            // lifecycle callbacks run; a restored fragment has only been created by then.
            mPresenter.setView(mView);
            mView.setPresenter(mPresenter);

        } catch (java.lang.InstantiationException e) {
            throw new RuntimeException("create fragment or presenter error: " + e.getMessage());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("create fragment or presenter error: " + e.getMessage());
        }
    }

    /**
     * The classes returned by these two methods are instantiated reflectively in onCreate.
     */
    protected abstract Class<P> getPresenterClass();

    protected abstract Class<V> getViewClass();

    protected abstract String getToolbarTitle();

    protected abstract void onCreateView(Bundle savedInstanceState);

    /**
     * Adds without a tag or back stack entry. commit() schedules the transaction rather than
     * running it at once.
     */
    protected void addFragment(int containerViewId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerViewId, fragment);
        fragmentTransaction.commit();
    }

    /**
     * This functon should be override if any information be added.
     *
     * @param savedInstanceState the updated status.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Calls the View overload, not this method. The layout is inflated with no parent.
        setContentView(View.inflate(this, layoutResID, null));
        // Binding happens after the content is set, so the toolbar and title views exist when it
        // looks them up.
        ButterKnife.bind(this);

        if (null != mToolbar) {
            //set toolbar style
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The title text comes from the subclass through getToolbarTitle.
            mTitle.setText(getToolbarTitle());
        }
    }

    /**
     * Helper-Function: Check if phon has BLE.
     */
    protected void ensureBLESupported() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.no_ble, Toast.LENGTH_LONG).show();
        }
    }
}
