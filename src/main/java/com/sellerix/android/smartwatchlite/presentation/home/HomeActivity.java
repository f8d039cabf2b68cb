/*
 * Hosts the home screen and drives the watch sync indicator with its timers. On creation it opens
 * the notification-listener settings when the collector service is not enabled, prepares the sync
 * icon's frame animation in a stopped state, and requests permissions. The presenter runs the icon
 * through startAnimation and stopAnimation and reports progress in a top snackbar. One handler
 * runs two timers: a one-minute timeout armed when the icon starts, and a five-minute follow-up
 * sync armed when the bar closes. Back needs two presses within two seconds to finish the screen.
 */
package com.sellerix.android.smartwatchlite.presentation.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidadvance.topsnackbar.TSnackbar;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity;
import com.sellerix.android.smartwatchlite.presentation.notification.NotificationCollectorService;

public class HomeActivity extends BaseActivity<HomeFragment, HomePresent> {
    /**
     * 60000 ms: how long the icon may spin before the presenter's timeout is called.
     */
    private static final long CONNECT_PERIOD = 1 * 60 * 1000;
    /**
     * 300000 ms between the bar closing and the next automatic sync.
     */
    private static final long SYNC_PERIOD = 5 * 60 * 1000;

    public static final int IS_EXIT = 83;
    protected boolean isExit;
    @BindView(R.id.right_image)
    public ImageView mRightImage;
    private TSnackbar mSnackbar;
    private TextView mSnackTextView;
    private AnimationDrawable mSyncingAnimation;
    /**
     * Bound to the looper of the thread that constructs the activity; both timers are posted here
     * so they can be cancelled together.
     */
    private Handler mHandler = new Handler ();

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base);

        String enabledListeners = Settings.Secure.getString(this.getContentResolver(),
                "enabled_notification_listeners");
        String packageName = NotificationCollectorService.class.getName();
        // The settings screen opens whenever the collector's class name is absent from the
        // enabled list, or no listener was ever enabled (a null setting).
        if (enabledListeners == null || !enabledListeners.contains(packageName)) {
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        }

        // The animation is stopped right away so the icon starts idle; its running state later
        // tells the click handler whether a sync is underway.
        mRightImage.setImageResource(R.drawable.syncing_image_selector);
        mSyncingAnimation = (AnimationDrawable) mRightImage.getDrawable();
        if (mSyncingAnimation.isRunning()) {
            mSyncingAnimation.stop();
        }

        // Both permissions are requested together, with request code 1, whenever contacts access
        // is not yet granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this ,new String[]{
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_PHONE_STATE},1);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_home);
    }

    @Override
    protected Class<HomeFragment> getViewClass() {
        return HomeFragment.class;
    }

    @Override
    protected Class<HomePresent> getPresenterClass() {
        return HomePresent.class;
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /**
     * Fires CONNECT_PERIOD after startAnimation; the null check turns it into a no-op when no
     * presenter is attached.
     */
    private Runnable mStopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPresenter != null) {
                mPresenter.timeout();
            }
        }
    };

    private Runnable mSyncRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPresenter != null) {
                mPresenter.triggerSync();
            }
        }
    };

    @OnClick(R.id.right_image)
    public void onClickSync () {
        // A tap while the icon is animating does nothing, so a second sync is not started over a
        // running one.
        if (mSyncingAnimation.isRunning()) {
        } else {
            mPresenter.triggerSync();
        }
    }

    private void setupSyncMessageBar () {
        mSnackbar = TSnackbar.make(findViewById(R.id.contentFrame), "Syncing",
                TSnackbar.LENGTH_INDEFINITE);
        mSnackbar.setAction(getResources().getString(R.string.hide), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSnackbar.dismiss();
            }
        });
        mSnackbar.setActionTextColor(ContextCompat.getColor(this, R.color.white_half_transparent));
        View snackbarView = mSnackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.black_half_transparent));
        mSnackTextView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        mSnackTextView.setTextColor(Color.WHITE);
    }

    public void showMessageBar (String message) {
        // The bar is rebuilt only when none exists or it was dismissed, so repeated calls during
        // one sync just change its text.
        if (mSnackbar == null || !mSnackbar.isShown()) {
            setupSyncMessageBar();
            mSnackbar.show();
        }
        mSnackTextView.setText(message);
    }

    public void closeMessageBar () {
        // Requires showMessageBar to have run first, since the bar is used without a null check.
        // Clearing both timers before posting mSyncRunnable leaves exactly one pending sync
        // however often this is called.
        mSnackbar.dismiss();
        mSyncingAnimation.stop();
        mHandler.removeCallbacks(mStopRunnable);
        mHandler.removeCallbacks(mSyncRunnable);
        mHandler.postDelayed(mSyncRunnable, SYNC_PERIOD);
    }

    public void startAnimation () {
        // Arming the timeout only on a stopped-to-running change means repeated calls while
        // animating do not push it back.
        if (mSyncingAnimation != null && !mSyncingAnimation.isRunning()) {
            mSyncingAnimation.start();
            mHandler.removeCallbacks(mStopRunnable);
            mHandler.postDelayed(mStopRunnable, CONNECT_PERIOD);
        }
    }

    public void stopAnimation () {
        if (mSyncingAnimation != null && mSyncingAnimation.isRunning()) {
            mSyncingAnimation.stop();
            mHandler.removeCallbacks(mStopRunnable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is routed to exit instead of the superclass; other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit(true);
            result = false;
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void exit(boolean isPressAgain){
        // exit(false) finishes at once; exit(true) first sets the flag and shows a toast, and a
        // second call within 2000 ms finishes. Presses at 0 s and 1.5 s finish the screen, while a
        // press at 2.5 s only warns again because the delayed IS_EXIT message has cleared the
        // flag.
        if (isExit || !isPressAgain) {
            mHandler.removeCallbacks(mStopRunnable);
            mHandler.removeCallbacks(mSyncRunnable);
            mPresenter.destroy();
            finish();
        } else {
            isExit = true;
            Toast.makeText(this, getResources().getString(R.string.exit), Toast.LENGTH_SHORT).show();
            // Reset the exit flag once the second-press window has passed
            new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == IS_EXIT) {
                        isExit = false;
                    }
                    return true;
                }
            }).sendEmptyMessageDelayed(IS_EXIT, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        // However the screen ends, neither timer may fire on it afterwards.
        mHandler.removeCallbacks(mStopRunnable);
        mHandler.removeCallbacks(mSyncRunnable);
        super.onDestroy();
    }
}
