/*
 * Runs FitService against StandInWatch, collects the progress of each FirmwareVersion event from
 * the EventBus, and checks it against the bytes the watch received. setUp starts and binds the
 * service for StandInWatch.ADDRESS, then idles the main looper so the link is up before any test
 * sends an image. tearDown unregisters and destroys the service.
 */
package com.sellerix.android.bluetooth.common.fit;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Intent;
import android.os.Looper;

import com.sellerix.android.bluetooth.common.profile.LwBleProfileService;
import com.sellerix.android.bluetooth.event.FirmwareVersion;
import com.sellerix.android.smartwatchlite.StandInWatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The OTA transfer as FitService runs it with the stand-in watch: start frame, then the image packet by packet. */
@RunWith(RobolectricTestRunner.class)
public class FitOtaTest {
    /**
     * Progress values in arrival order; -1 marks a failed transfer.
     */
    private final List<Integer> mProgress = new ArrayList<>();
    private ServiceController<FitService> mController;
    private FitService.FitBinder mBinder;

    @Subscribe
    public void onFirmwareVersion(FirmwareVersion event) {
        mProgress.add(event.getProgress());
    }

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FitService.class)
                .putExtra(LwBleProfileService.EXTRA_DEVICE_ADDRESS, StandInWatch.ADDRESS);
        mController = Robolectric.buildService(FitService.class, intent).create().startCommand(0, 1);
        mBinder = (FitService.FitBinder) mController.get().onBind(intent);
        // Lets the connection steps queued on the main thread finish before a test begins.
        shadowOf(Looper.getMainLooper()).idle();
        // Registered after setup, so only events from a test's own transfer are collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        mController.destroy();
    }

    @Test
    public void linkDropDuringTheTransferReportsFailure() {
        byte[] image = new byte[1300];
        mBinder.sendOTA(image);
        // The link drops while the transfer is still under way.
        StandInWatch.setInRange(false);
        shadowOf(Looper.getMainLooper()).idle();

        // 39 fits 512 of 1300 bytes; the loss then gives -1, and no 100 follows.
        assertEquals(Arrays.asList(39, -1), mProgress);
        // The watch kept 1024 bytes, two 512-byte packets, of the 1300.
        assertEquals(1024, StandInWatch.otaBytes().length);
    }

    @Test
    public void aFailedWriteReportsFailureAndARetryIsSent() {
        // The private manager, its GATT and its OTA characteristic are reached by reflection, so a
        // write failure can be fed straight into the callback.
        FitBleManager manager = ReflectionHelpers.getField(mController.get(), "mBleManager");
        BluetoothGatt gatt = ReflectionHelpers.getField(manager, "mBluetoothGatt");
        mBinder.sendOTA(new byte[1300]);
        // the first packet's write fails
        ((BluetoothGattCallback) manager.getGattCallback()).onCharacteristicWrite(gatt,
                ReflectionHelpers.getField(manager, "mOtaWriteCharacteristic"), BluetoothGatt.GATT_FAILURE);
        shadowOf(Looper.getMainLooper()).idle();
        mBinder.sendOTA(new byte[300]);
        shadowOf(Looper.getMainLooper()).idle();

        // The failure gives -1; the 300-byte retry finishes at 100.
        assertEquals(Arrays.asList(-1, 100), mProgress);
        // 812 is the 512 bytes of the failed first write plus the 300 bytes of the retry.
        assertEquals(812, StandInWatch.otaBytes().length);
    }

    @Test
    public void aSecondUpdateAfterAFinishedOneIsSentToo() {
        mBinder.sendOTA(new byte[600]);
        shadowOf(Looper.getMainLooper()).idle();
        mBinder.sendOTA(new byte[300]);
        shadowOf(Looper.getMainLooper()).idle();

        // 600 bytes report 85 (512 of 600) and then 100; the 300-byte image reports 100 at once.
        assertEquals(Arrays.asList(85, 100, 100), mProgress);
        // 900 is 600 plus 300: both images arrived whole.
        assertEquals(900, StandInWatch.otaBytes().length);
    }
}
