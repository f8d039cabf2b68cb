/*
 * Runs the firmware update from the app's start, with a paired watch and StandInServers serving
 * files out of a temporary folder. The test registers itself on EventBus to record download
 * progress. The success test adds a newer image, syncs, turns the update screen mid-download, then
 * checks the progress steps, the final screen and the bytes the watch received. The failure test
 * stops the servers before the download and expects the error hint.
 */
package com.sellerix.android.smartwatchlite.presentation.ota;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sellerix.android.bluetooth.event.FirmwareVersion;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.StandInServers;
import com.sellerix.android.smartwatchlite.StandInWatch;
import com.sellerix.android.smartwatchlite.StartedApp;
import com.sellerix.android.smartwatchlite.WatchFit;
import com.sellerix.android.smartwatchlite.presentation.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The firmware update, from the app's start with the stand-in watch and servers. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdatePresenterTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    private final List<Integer> mProgress = new ArrayList<>();

    /**
     * Only FirmwareVersion events without a version are taken as progress reports; the others are
     * ignored.
     */
    @Subscribe
    public void onFirmwareVersion(FirmwareVersion event) {
        if (event.getVersion() == null) {
            mProgress.add(event.getProgress());
        }
    }

    @After
    public void tearDown() {
        // The default EventBus is shared, so the registration is dropped here to stop this test
        // object receiving events in later tests.
        EventBus.getDefault().unregister(this);
        StandInServers.stop();
    }

    @Test
    public void aNewerImageAfterASyncGoesToTheWatch() throws Exception {
        String base = StandInServers.start(mFolder.getRoot());
        WatchFit.clear();
        HomeActivity home = StartedApp.pairedHome();
        // Registered only once Home is up, so mProgress holds just the events of the update that
        // follows.
        EventBus.getDefault().register(this);

        // the server now lists an image newer than the watch's firmware; the user syncs again
        File firmware = mFolder.newFolder("firmware");
        // The image files are copied into the served folder only now, so the sync triggered by the
        // click below is the one that finds the newer image.
        for (File file : new File("stubs/host/servers/firmware").listFiles()) {
            Files.copy(file.toPath(), new File(firmware, file.getName()).toPath());
        }
        home.findViewById(R.id.right_image).performClick();
        StartedApp.run(5);
        // the worker is busy, so the image downloads late; the phone is turned on the update
        // screen meanwhile, and the update goes on, once
        CountDownLatch busy = StartedApp.holdWorker();
        Activity update = StartedApp.turn(StartedApp.open(shadowOf(home).getNextStartedActivity()));
        busy.countDown();
        StartedApp.run(5);

        assertEquals(base + "/firmware/s23-20261201.bin", update.getIntent().getStringExtra("downloadUrl"));
        // Four reports ending at 100; the list is compared whole, so an update run twice after the
        // turn would show as repeated values.
        assertEquals(Arrays.asList(1, 40, 79, 100), mProgress);
        assertEquals("100%", ((TextView) update.findViewById(R.id.update_progress_text)).getText().toString());
        assertTrue(update.isFinishing());
        byte[] image = Files.readAllBytes(new File(firmware, "s23-20261201.bin").toPath());
        byte[] ota = StandInWatch.otaBytes();
        assertTrue(new String(ota, StandardCharsets.ISO_8859_1).startsWith("RFFWS,"));
        // The watch's OTA bytes start with the RFFWS, header and end with the image unchanged,
        // compared over the image's length counted from the end.
        assertArrayEquals(image, Arrays.copyOfRange(ota, ota.length - image.length, ota.length));
    }

    @Test
    public void aFailedDownloadShowsTheError() throws Exception {
        String image = StandInServers.start(mFolder.getRoot()) + "/firmware/s23-20261201.bin";
        // Stopping straight after start leaves a well-formed URL with nothing answering it, so the
        // download fails.
        StandInServers.stop();
        // The update screen is built directly with the downloadUrl extra, the same extra the
        // success test reads from the intent Home starts.
        Activity update = Robolectric.buildActivity(FirmwareUpdateActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), FirmwareUpdateActivity.class).putExtra("downloadUrl", image)).setup().get();
        StartedApp.run(1);

        assertEquals(update.getString(R.string.update_disconnect_info),
                ((TextView) update.findViewById(R.id.update_hint_info)).getText().toString());
        assertTrue(update.isFinishing());
    }
}
