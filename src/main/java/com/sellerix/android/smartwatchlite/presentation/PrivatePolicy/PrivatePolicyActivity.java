/*
 * Shows a privacy policy page bundled in the app's assets inside a WebView, under a custom toolbar
 * with a back arrow. The page is chosen from the country of the default locale.
 */
package com.sellerix.android.smartwatchlite.presentation.PrivatePolicy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;

import java.util.Locale;

public class PrivatePolicyActivity extends AppCompatActivity {
    @BindView(R.id.private_policy_webview)
    protected WebView mWebView;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    protected TextView mTitle;
    @BindView(R.id.left_image)
    public ImageView mLeftImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privatepolicy);

        ButterKnife.bind(this);

        //set toolbar style
        setSupportActionBar(mToolbar);
        // Hides the action bar's own title so that only the custom title TextView in the toolbar
        // shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setText(R.string.title_private_policy);
        mLeftImage.setImageResource(R.mipmap.left_arrow);

        String countryCode = Locale.getDefault().getCountry();
        String url = "file:///android_asset/privacypolicy.html";
        // The check ignores case. For example, locale zh_CN gives "CN" and loads the _CN page,
        // while zh_TW gives "TW" and keeps the default page.
        if (countryCode.equalsIgnoreCase("CN")) {
            url = "file:///android_asset/privacypolicy_CN.html";
        }

        mWebView.loadUrl(url);
    }

    /**
     * The same handler serves taps on the toolbar arrow and the system back key. It finishes the
     * activity directly and does not call super.
     */
    @OnClick(R.id.left_image)
    @Override
    public void onBackPressed(){
        finish();
    }
}
