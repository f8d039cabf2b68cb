package com.sellerix.android.smartwatchlite;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the watch (a lovewin-s23), a device these machines don't have. Registered as a
 * Robolectric shadow of BluetoothGatt (and, as Scanner, of BluetoothLeScanner) in
 * robolectric.properties, it plays the watch at the platform Bluetooth level and speaks the app's
 * GATT protocol: TA service 18B0 (2BB0 read + indicate, 2BB1 write) and OTA service 18C0 (2CC0, 2CC1).
 * <ul>
 * <li>While in range it shows up in every BLE scan and accepts a GATT connection to ADDRESS.</li>
 * <li>It joins the app's 20-byte writes on 2BB1 into commands (a command ends with a write shorter or
 * longer than 20 bytes, or when no further write follows) and keeps them all, in order.</li>
 * <li>It answers GET,0 with its device info, TIMESYNC with a time reply and GET,7 with a FIT
 * transfer of the files in the folder {@link #fitFolder()} (name, content and checksum frames, one
 * after each ack, then the finished frame; a name acked with 2 skips that file). Each reply is
 * signalled on 2BB0 and then read by the app. Nothing else is answered.</li>
 * <li>It keeps the bytes written to 2CC1 (firmware image).</li>
 * </ul>
 * Every callback is posted to the main looper, never run inside the app's call. A link to any other device
 * stays as Robolectric's shadow has it.
 */
@Implements(BluetoothGatt.class)
public class StandInWatch extends ShadowBluetoothGatt {
    public static final String NAME = "lovewin-s23";
    public static final String ADDRESS = "C4:7F:51:23:00:01";
    public static final String CHIP = "nRF52832";
    /** The firmware version in the device info; the app takes it for the firmware's release date. */
    public static final String FIRMWARE = "2026-06-01";
    /** The setting naming the folder of FIT files the watch holds. */
    public static final String FIT_FOLDER_PROPERTY = "watch.fit";

    private static final UUID TA_SERVICE = uuid("18B0");
    private static final UUID TA_READ = uuid("2BB0");
    private static final UUID TA_WRITE = uuid("2BB1");
    private static final UUID OTA_SERVICE = uuid("18C0");
    private static final UUID OTA_INDICATE = uuid("2CC0");
    private static final UUID OTA_WRITE = uuid("2CC1");
    private static final UUID CCCD = uuid("2902");
    private static final int CHUNK = 20;
    private static final int FRAME_CONTENT = 128;

    private static Run sRun;

    @RealObject
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mTaRead;
    private BluetoothGattCharacteristic mTaWrite;
    private final ByteArrayOutputStream mCommand = new ByteArrayOutputStream();
    private int mChunks;
    private byte[] mReply;
    private Deque<byte[]> mFrames = new ArrayDeque<>();
    private byte mSentType = -1;

    /** The watch's state during one test (or run): each test starts with the watch in range, nothing received. */
    private static class Run {
        final Object mApplication = RuntimeEnvironment.getApplication();
        final List<byte[]> mCommands = new ArrayList<>();
        final ByteArrayOutputStream mOta = new ByteArrayOutputStream();
        final List<Scanner> mScanners = new ArrayList<>();
        boolean mInRange = true;
        StandInWatch mConnected;
    }

    private static Run run() {
        if (sRun == null || sRun.mApplication != RuntimeEnvironment.getApplication()) {
            sRun = new Run();
        }
        return sRun;
    }

    /** Every command the app wrote on 2BB1 since the test began, in order. */
    public static List<byte[]> commands() {
        return run().mCommands;
    }

    /** Everything the app wrote on 2CC1 since the test began. */
    public static byte[] otaBytes() {
        return run().mOta.toByteArray();
    }

    /** The folder whose files the watch sends on GET,7: the setting, else target/watch-fit. */
    public static File fitFolder() {
        return new File(System.getProperty(FIT_FOLDER_PROPERTY, "target/watch-fit"));
    }

    /** Out of range the watch is not found and a connection to it drops; back in range running scans find it. */
    public static void setInRange(boolean inRange) {
        run().mInRange = inRange;
        final StandInWatch connected = run().mConnected;
        if (!inRange && connected != null) {
            run().mConnected = null;
            post(() -> connected.notifyDisconnection(ADDRESS));
        }
        if (inRange) {
            for (Scanner scanner : run().mScanners) {
                scanner.advertise();
            }
        }
    }

    /** The watch as a scan finds it. */
    public static BluetoothDevice device() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        return device;
    }

    @Override
    public void setGattCallback(BluetoothGattCallback callback) {
        super.setGattCallback(callback);
        if (ADDRESS.equals(mGatt.getDevice().getAddress()) && mTaRead == null) {
            shadowOf(mGatt.getDevice()).setName(NAME);
            BluetoothGattService ta = new BluetoothGattService(TA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            mTaRead = characteristic(ta, TA_READ, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_INDICATE);
            mTaWrite = characteristic(ta, TA_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
            BluetoothGattService ota = new BluetoothGattService(OTA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            characteristic(ota, OTA_INDICATE, BluetoothGattCharacteristic.PROPERTY_INDICATE);
            characteristic(ota, OTA_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
            addDiscoverableService(ta);
            addDiscoverableService(ota);
            allowCharacteristicNotification(mTaRead);
            connect();
        }
    }

    @Implementation
    protected boolean connect() {
        if (mTaRead == null) {
            return super.connect();
        }
        post(() -> {
            if (run().mInRange && !isClosed() && !isConnected()) {
                run().mConnected = this;
                notifyConnection(ADDRESS);
            }
        });
        return true;
    }

    @Implementation
    protected void disconnect() {
        if (mTaRead == null) {
            super.disconnect();
        } else if (run().mConnected == this) {
            run().mConnected = null;
            post(super::disconnect);
        }
    }

    @Implementation
    protected void close() {
        if (run().mConnected == this) {
            run().mConnected = null;
        }
        super.close();
    }

    @Implementation
    protected boolean discoverServices() {
        if (mTaRead == null) {
            return super.discoverServices();
        }
        post(super::discoverServices);
        return isConnected();
    }

    @Implementation
    protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        if (mTaRead == null) {
            return super.writeDescriptor(descriptor);
        }
        post(() -> getGattCallback().onDescriptorWrite(mGatt, descriptor, BluetoothGatt.GATT_SUCCESS));
        return isConnected();
    }

    @Implementation(minSdk = 33)
    protected int writeDescriptor(BluetoothGattDescriptor descriptor, byte[] value) {
        if (mTaRead == null) {
            return super.writeDescriptor(descriptor, value);
        }
        descriptor.setValue(value);
        return writeDescriptor(descriptor) ? BluetoothStatusCodes.SUCCESS : BluetoothStatusCodes.ERROR_UNKNOWN;
    }

    @Implementation
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mTaRead == null) {
            return super.writeCharacteristic(characteristic);
        }
        byte[] value = characteristic.getValue();
        if (!isConnected() || value == null) {
            return false;
        }
        final byte[] chunk = value.clone();
        if (characteristic == mTaWrite) {
            mCommand.write(chunk, 0, chunk.length);
            final int chunks = ++mChunks;
            post(() -> {
                getGattCallback().onCharacteristicWrite(mGatt, characteristic, BluetoothGatt.GATT_SUCCESS);
                // a 20-byte write ends the command unless the app writes the next chunk right away
                post(() -> {
                    if (chunks == mChunks) {
                        endCommand();
                    }
                });
            });
            if (chunk.length != CHUNK) {
                endCommand();
            }
        } else {
            if (OTA_WRITE.equals(characteristic.getUuid())) {
                run().mOta.write(chunk, 0, chunk.length);
            }
            post(() -> getGattCallback().onCharacteristicWrite(mGatt, characteristic, BluetoothGatt.GATT_SUCCESS));
        }
        return true;
    }

    @Implementation(minSdk = 33)
    protected int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
        if (mTaRead == null) {
            return super.writeCharacteristic(characteristic, value, writeType);
        }
        characteristic.setValue(value);
        return writeCharacteristic(characteristic) ? BluetoothStatusCodes.SUCCESS : BluetoothStatusCodes.ERROR_UNKNOWN;
    }

    @Implementation
    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mTaRead == null) {
            return super.readCharacteristic(characteristic);
        }
        if (!isConnected() || characteristic != mTaRead) {
            return false;
        }
        post(() -> {
            byte[] value = mReply == null ? new byte[0] : mReply.clone();
            characteristic.setValue(value);
            getGattCallback().onCharacteristicRead(mGatt, characteristic, value, BluetoothGatt.GATT_SUCCESS);
        });
        return true;
    }

    private void endCommand() {
        if (mCommand.size() == 0) {
            return;
        }
        byte[] command = mCommand.toByteArray();
        mCommand.reset();
        run().mCommands.add(command);
        String text = new String(command, StandardCharsets.ISO_8859_1);
        if (text.equals("GET,0")) {
            signal(("GET,0," + CHIP + "," + FIRMWARE + "," + NAME).getBytes());
        } else if (text.startsWith("TIMESYNC,")) {
            signal("TIMESYNC,1".getBytes());
        } else if (text.equals("GET,7")) {
            mFrames = fitFrames();
            sendFrame();
        } else if (text.startsWith("RET,7") && command.length == 12) {
            if (command[10] == 2 && mSentType == 0) {
                while (!mFrames.isEmpty() && mFrames.peek()[5] != 0 && mFrames.peek()[5] != 3) {
                    mFrames.poll();
                }
            }
            sendFrame();
        }
    }

    private void sendFrame() {
        byte[] frame = mFrames.poll();
        if (frame != null) {
            mSentType = frame[5];
            signal(frame);
        }
    }

    /** Sets the reply on 2BB0 and signals it; the app then reads it. */
    private void signal(byte[] value) {
        post(() -> {
            if (isConnected()) {
                mReply = value;
                mTaRead.setValue(value.clone());
                getGattCallback().onCharacteristicChanged(mGatt, mTaRead, value.clone());
            }
        });
    }

    /** Frames for every file in the FIT folder, by name: name, content, checksum; then finished. */
    private static Deque<byte[]> fitFrames() {
        Deque<byte[]> frames = new ArrayDeque<>();
        File[] files = fitFolder().listFiles(File::isFile);
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        int number = 0;
        for (File file : files) {
            byte[] content;
            try {
                content = Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            frames.add(frame(0, number++, file.getName().getBytes()));
            byte check = 0;
            for (int offset = 0; offset < content.length; offset += FRAME_CONTENT) {
                frames.add(frame(1, number++, Arrays.copyOfRange(content, offset, Math.min(content.length, offset + FRAME_CONTENT))));
            }
            for (byte b : content) {
                check ^= b;
            }
            frames.add(frame(2, number++, new byte[] {check}));
        }
        frames.add(frame(3, number, new byte[0]));
        return frames;
    }

    /** "RET,7", type, number (2), content length (2, big-endian), content. */
    private static byte[] frame(int type, int number, byte[] content) {
        byte[] frame = Arrays.copyOf("RET,7".getBytes(), 10 + content.length);
        frame[5] = (byte) type;
        frame[6] = (byte) (number >> 8);
        frame[7] = (byte) number;
        frame[8] = (byte) (content.length >> 8);
        frame[9] = (byte) content.length;
        System.arraycopy(content, 0, frame, 10, content.length);
        return frame;
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(characteristic);
        return characteristic;
    }

    private static UUID uuid(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The watch's advertising: every scan running while it is in range finds it. */
    @Implements(BluetoothLeScanner.class)
    public static class Scanner extends ShadowBluetoothLeScanner {
        // flags; 16-bit service UUIDs 18B0, 18C0; complete local name
        private static final byte[] ADVERTISING = {2, 0x01, 0x06, 5, 0x03, (byte) 0xB0, 0x18, (byte) 0xC0, 0x18,
                12, 0x09, 'l', 'o', 'v', 'e', 'w', 'i', 'n', '-', 's', '2', '3'};

        @Implementation
        protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
            super.startScan(filters, settings, callback);
            if (!run().mScanners.contains(this)) {
                run().mScanners.add(this);
            }
            advertise();
        }

        private void advertise() {
            post(() -> {
                ScanResult result = new ScanResult(device(), ScanRecord.parseFromBytes(ADVERTISING), -60, System.nanoTime());
                for (ScanParams scan : new ArrayList<>(getActiveScans())) {
                    if (run().mInRange && getActiveScans().contains(scan) && (scan.scanFilters() == null || scan.scanFilters().isEmpty()
                            || scan.scanFilters().stream().anyMatch(filter -> filter.matches(result)))) {
                        scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                }
            });
        }
    }
}
