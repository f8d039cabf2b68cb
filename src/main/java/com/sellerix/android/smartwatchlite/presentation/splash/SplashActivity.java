/*
 * Decides at launch whether to show the three intro pages or skip them. A start without the
 * fromSettings extra, after the first run, forwards at once to Home or Scan and finishes.
 * Otherwise the layout is bound, the pager gets an adapter of full-screen images, and the welcome
 * button ends the intro. mFromSettings, read in onCreate, is what welcome() checks later.
 */
package com.sellerix.android.smartwatchlite.presentation.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.LovewinConfiguration;
import com.sellerix.android.smartwatchlite.presentation.home.HomeActivity;
import com.sellerix.android.smartwatchlite.presentation.profile.ProfileActivity;
import com.sellerix.android.smartwatchlite.presentation.scan.ScanActivity;

import me.relex.circleindicator.CircleIndicator;

/**
 * The launcher. On the first run, and when opened from the settings, it shows the intro pages;
 * otherwise it goes straight to Home when a watch has been paired, or to Scan.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * One intro page per entry, in this order; the pager's page count is this array's length.
     */
    private static final int[] INTRO_IMAGES = {R.drawable.intro_1, R.drawable.intro_2, R.drawable.intro_3};

    @BindView(R.id.splash_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.splash_welcome)
    Button mWelcomeButton;
    @BindView(R.id.splash_indicator)
    CircleIndicator mIndicator;

    private boolean mFromSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as false, the case of a normal launch.
        mFromSettings = getIntent().getBooleanExtra("fromSettings", false);

        LovewinConfiguration configuration = LovewinApplication.getConfiguration();
        // From the settings, the intro is shown even after the first run.
        if (!mFromSettings && !configuration.getIsFirst()) {
            // Home gets no extras, so it connects to the stored watch.
            startActivity(new Intent(this, configuration.getIsPaired() ? HomeActivity.class : ScanActivity.class));
            // Finished so that Back from the next screen does not return to an empty splash.
            finish();
            // Returning here skips setContentView, so the BindView fields stay null on this path.
            return;
        }

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        mViewPager.setAdapter(new IntroAdapter());
        // The indicator gets the pager after the adapter is set, so it can read the page count.
        mIndicator.setViewPager(mViewPager);
    }

    /**
     * The first run goes on to the profile, then to Scan; from the settings it only closes.
     */
    @OnClick(R.id.splash_welcome)
    void welcome() {
        if (!mFromSettings) {
            startActivity(new Intent(this, ProfileActivity.class));
        }
        finish();
    }

    private class IntroAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return INTRO_IMAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(SplashActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(INTRO_IMAGES[position]);
            // The image must be added to the container here; destroyItem later removes this same
            // view.
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
