/*
 * Checks which bundled page the privacy policy WebView loads, chosen from the default locale: the
 * US locale gives privacypolicy.html and the China locale gives privacypolicy_CN.html.
 * Locale.setDefault is JVM-wide, so the locale seen at construction is put back after each test. A
 * fresh activity is built after the second change so that its setup sees the new locale. Opening
 * each asset fails the test if that file is missing from the assets.
 */
package com.sellerix.android.smartwatchlite.presentation.PrivatePolicy;

import android.app.Activity;
import android.webkit.WebView;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.me.MeTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The privacy policy from the Me tab: the page from the app's assets for the phone's country. */
@RunWith(RobolectricTestRunner.class)
public class PrivatePolicyTest {
    private final Locale mLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(mLocale);
    }

    private static String page(Activity activity) {
        // Reads the last URL the WebView was told to load, as recorded by its Robolectric shadow.
        return shadowOf((WebView) activity.findViewById(R.id.private_policy_webview)).getLastLoadedUrl();
    }

    @Test
    public void showsThePolicyPageForTheCountry() throws Exception {
        Locale.setDefault(Locale.US);
        Activity policy = MeTab.tap(MeTab.openWithoutWatch(), R.id.me_private_policy);
        assertEquals("file:///android_asset/privacypolicy.html", page(policy));
        policy.getAssets().open("privacypolicy.html").close();

        Locale.setDefault(Locale.CHINA);
        assertEquals("file:///android_asset/privacypolicy_CN.html",
                page(Robolectric.buildActivity(PrivatePolicyActivity.class).setup().get()));
        policy.getAssets().open("privacypolicy_CN.html").close();
    }
}
