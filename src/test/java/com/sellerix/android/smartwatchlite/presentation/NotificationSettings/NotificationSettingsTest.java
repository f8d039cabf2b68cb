/*
 * Drives the notification settings screen opened from the Me tab against apps registered with
 * Robolectric's package manager. The IgnoreList and BlockList singletons are reset and the block
 * list preference is seeded before the screen opens. tabs() then reads each pager page's rows as
 * "label on|off" strings. The expectations put the built-in call and text rows, the non-system
 * apps and this app in the first tab, and apps flagged FLAG_SYSTEM in the second. Each flip of a
 * switch is checked both in the lists and in BlockList, IgnoreList or the app configuration.
 */
package com.sellerix.android.smartwatchlite.presentation.NotificationSettings;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.me.MeTab;
import com.sellerix.android.smartwatchlite.presentation.notification.BlockList;
import com.sellerix.android.smartwatchlite.presentation.notification.IgnoreList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notification settings from the Me tab: the two tabs of apps, and an app switched on and off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationSettingsTest {
    /**
     * Robolectric's application: its package manager and shared preferences are the ones the
     * screen reads here.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Registers a package whose nonLocalizedLabel is the label its row shows; FLAG_SYSTEM in flags
     * is what puts an app in the second tab in the expectations below.
     */
    private void install(String name, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(mContext.getPackageManager()).installPackage(info);
    }

    /** The rows of each tab's list, in the pager's order: "label on|off". */
    private static List<List<String>> tabs(Activity screen) {
        // Only rows currently laid out as children of each RecyclerView are read, not every
        // adapter item, so each list must fit on the screen to be seen whole.
        List<List<String>> tabs = new ArrayList<>();
        ViewGroup pager = screen.findViewById(R.id.notification_viewpager);
        // Pages are taken in pager child order, which the assertions treat as tab order.
        for (int page = 0; page < pager.getChildCount(); page++) {
            RecyclerView list = pager.getChildAt(page).findViewById(R.id.notification_settings_rv);
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                rows.add(((TextView) row.findViewById(R.id.package_text)).getText()
                        + (((Switch) row.findViewById(R.id.package_switch)).isChecked() ? " on" : " off"));
            }
            tabs.add(rows);
        }
        return tabs;
    }

    @Test
    public void twoTabsOfAppsAndSwitchingAnAppUpdatesTheLists() {
        // Clearing the cached instances makes the next getInstance build the lists anew, so they
        // start from the preference written below.
        ReflectionHelpers.setStaticField(IgnoreList.class, "sInstance", null);
        ReflectionHelpers.setStaticField(BlockList.class, "sInstance", null);
        // commit writes synchronously, so Chat is already blocked when the screen loads and its
        // row shows off.
        mContext.getSharedPreferences("lovewin.notification.preferences", Context.MODE_PRIVATE).edit()
                .putStringSet("lovewin.notification.block_list", new HashSet<>(Arrays.asList("com.example.chat"))).commit();
        install("com.example.chat", "Chat", 0);
        install("com.example.dialer", "Dialer", ApplicationInfo.FLAG_SYSTEM);

        Activity screen = MeTab.tap(MeTab.open(), R.id.me_notification_setting);
        StartedApp.run(1);
        StartedApp.screenshot(screen, "notifications");
        TabLayout tabLayout = screen.findViewById(R.id.notification_tabs);
        assertEquals(2, tabLayout.getTabCount());
        List<List<String>> tabs = tabs(screen);
        // First tab: the two built-in rows, then Chat, off because it is blocked, then this app's
        // own entry.
        assertEquals(Arrays.asList("Incoming calls on", "Text messages on", "Chat off", "Smartwatch Lite on"), tabs.get(0));
        // The system app sits alone in the second tab.
        assertEquals(Arrays.asList("Dialer on"), tabs.get(1));
        // The phone is turned: the tabs show the lists again, and their switches act below.
        screen = StartedApp.turn(screen);
        StartedApp.run(1);
        // The whole per-tab list captured before the turn must match row for row.
        assertEquals(tabs, tabs(screen));

        // The first list found is the first tab's, matching tabs(screen).get(0) below; its third
        // row is Chat.
        Switch chat = ((RecyclerView) screen.findViewById(R.id.notification_settings_rv)).getChildAt(2)
                .findViewById(R.id.package_switch);
        chat.setChecked(true);
        StartedApp.run(1);
        // Switching on takes the package out of the block list.
        assertFalse(BlockList.getInstance(mContext).getBlockList().contains("com.example.chat"));
        assertEquals("Chat on", tabs(screen).get(0).get(2));

        // Switching off puts the package in the ignore list, which is what the assertion checks.
        chat.setChecked(false);
        StartedApp.run(1);
        assertTrue(IgnoreList.getInstance(mContext).getIgnoreList().contains("com.example.chat"));
        assertEquals("Chat off", tabs(screen).get(0).get(2));

        // apps installed while the screen is open show up once a switch reloads the lists; the
        // call row keeps the state it was switched to
        ((Switch) ((RecyclerView) screen.findViewById(R.id.notification_settings_rv)).getChildAt(0)
                .findViewById(R.id.package_switch)).setChecked(false);
        // Alarm is a non-system app bound for the first tab, and Camera a system app bound for the
        // second.
        install("com.example.alarm", "Alarm", 0);
        install("com.example.camera", "Camera", ApplicationInfo.FLAG_SYSTEM);
        // Chat was left off by the previous step, so this is a real change that reloads the lists.
        chat.setChecked(true);
        StartedApp.run(1);
        // The expected rows keep installed apps in label order after the built-in rows, so Alarm
        // now takes index 2 ahead of Chat.
        assertEquals(Arrays.asList("Incoming calls off", "Text messages on", "Alarm on", "Chat on", "Smartwatch Lite on"), tabs(screen).get(0));
        assertEquals(Arrays.asList("Camera on", "Dialer on"), tabs(screen).get(1));
        // The call row switched off above is also written to the configuration's call service
        // status.
        assertFalse(LovewinApplication.getConfiguration().getCallServiceStatus());
    }
}
