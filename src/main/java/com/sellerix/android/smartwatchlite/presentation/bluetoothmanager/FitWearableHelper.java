/*
 * Connects the app's screens to a watch run by FitService: it binds to that service, listens to
 * its local broadcasts and turns them into EventBus events. A sync is a chain of replies:
 * startSync asks for device info, that reply posts the common info and asks for the time, the time
 * reply asks for FIT files, each file's name, content chunks and checksum are acknowledged, and
 * the finished broadcast posts the collected file lists and SYNC_END. Scanning collects nearby
 * devices, but once an address is stored as paired it stops and connects to that address. mContext
 * is set once by init and cleared by unregister, and mService exists only while the binder is
 * connected; most device calls do nothing without it.
 */
package com.sellerix.android.smartwatchlite.presentation.bluetoothmanager;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.NotificationCompat;

import com.sellerix.android.bluetooth.common.fit.FitService;
import com.sellerix.android.bluetooth.common.profile.LwBleProfileService;
import com.sellerix.android.bluetooth.common.scanner.LwBluetoothLeScannerCompat;
import com.sellerix.android.bluetooth.common.scanner.LwExtendedBluetoothDevice;
import com.sellerix.android.bluetooth.common.scanner.LwScanCallback;
import com.sellerix.android.bluetooth.common.scanner.LwScanFilter;
import com.sellerix.android.bluetooth.common.scanner.LwScanResult;
import com.sellerix.android.bluetooth.common.scanner.LwScanSettings;
import com.sellerix.android.bluetooth.event.CommonInfo;
import com.sellerix.android.bluetooth.event.ConnectEvent;
import com.sellerix.android.bluetooth.event.FirmwareVersion;
import com.sellerix.android.bluetooth.event.FitFileEvent;
import com.sellerix.android.bluetooth.event.WearableEvent;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.data.entities.Weather;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.event.LogoutEvent;
import com.sellerix.android.smartwatchlite.presentation.notification.BlockList;
import com.sellerix.android.smartwatchlite.presentation.notification.IgnoreList;
import com.sellerix.android.smartwatchlite.utils.ActivityUtils;
import com.sellerix.android.smartwatchlite.utils.CommonUtils;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class FitWearableHelper implements IWearable {
  /**
   * Keys of the per-app maps built by loadAppPackage; VIEW_ITEM_TEXT holds the label that
   * PackageItemComparator sorts by.
   */
  public static final String VIEW_ITEM_ICON = "package_icon";
  public static final String VIEW_ITEM_NAME = "package_name";
  public static final String VIEW_ITEM_TEXT = "package_text";
  public static final String VIEW_ITEM_CHECKBOX = "package_switch";

  private BluetoothAdapter mBluetoothAdapter;
  private NotificationManager mNotifyMgr;
  private Context mContext;
  /**
   * Set by enableFeatures, where only the value 1 turns a feature on.
   */
  private boolean mIsSupportSleep;
  private boolean mIsSupportHeartrate;
  private boolean mIsSupportGps;
  private boolean mIsSupportWeather;
  /**
   * Kept so the dialog's own Dismiss button and closeAlert can dismiss it.
   */
  private AlertDialog mLinkLossDialog;

  /**
   * Null until onServiceConnected and again after onServiceDisconnected, so every use is guarded
   * or runs only while connected.
   */
  protected FitService.FitBinder mService;
  /**
   * The watch whose profile broadcasts are accepted; while it is null, isBroadcastForThisDevice
   * rejects every broadcast.
   */
  protected BluetoothDevice mBluetoothDevice;
  protected String mDeviceName;

  /**
   * Last state from a connection-state broadcast, 0 before the first one; getConnectState reports
   * it.
   */
  private int mCurrentState;
  /**
   * Flipped by each find call and sent to the watch as the new on/off state.
   */
  private boolean mIsFinding;

  /**
   * Scan results kept sorted by RSSI; emptied when scanning stops.
   */
  private final ArrayList<LwExtendedBluetoothDevice> mListValues = new ArrayList<>();

  /**
   * In-memory copy of the paired address; connect sets it only while it is null, and it is copied
   * into the CommonInfo of each sync.
   */
  private String mPairedAddress = null;
  /**
   * File paths received in the current sync, split by name prefix; both lists are reset when
   * startSync requests device info.
   */
  private ArrayList<String> mRunFitFiles = new ArrayList<>();
  private ArrayList<String> mDayFitFiles = new ArrayList<>();
  /**
   * Path of the file whose content is arriving; null between files, so content broadcasts with no
   * pending name are not written.
   */
  private String mCurrentFitFile = null;
  /**
   * Taken from the device info reply; null until a sync has reached that step.
   */
  private String mFirmwareVersion = null;

  /**
   * Handles the profile service's connection broadcasts for the current device and turns them into
   * ConnectEvents or starts a sync.
   */
  private final BroadcastReceiver mCommonBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(final Context context, final Intent intent) {
      // Because of this check, nothing here is handled until mBluetoothDevice has been set, for
      // example from the bound service.
      if (!isBroadcastForThisDevice(intent)) {
        return;
      }
      BluetoothDevice device = intent.getParcelableExtra(LwBleProfileService.EXTRA_DEVICE);
      String action = intent.getAction();
      switch (action) {
        case LwBleProfileService.BROADCAST_CONNECTION_STATE:
          // A missing extra reads as 0.
          mCurrentState = intent.getIntExtra(LwBleProfileService.EXTRA_CONNECTION_STATE, 0);
          String msg;
          Timber.e("----> onReceive state === " + mCurrentState);
          switch (mCurrentState) {
            case LwBleProfileService.STATE_LINK_LOSS:
              Timber.e("---->STATE_LINK_LOSS isEnable === " + mBluetoothAdapter.isEnabled());
              // With Bluetooth on, the dialog shows only if the disconnect alert is configured,
              // and the alarm and vibration only if their switches are on too. With Bluetooth off,
              // the dialog always shows, no alarm plays, and the screens get the Bluetooth states
              // instead of the link loss.
              if (mBluetoothAdapter.isEnabled()) {
                if (LovewinApplication.getConfiguration().getDisconnectAlert()) {
                  showAlertDialog(mContext.getString(R.string.proximity_notification_linkloss_alert, mDeviceName));
                  if (LovewinApplication.getConfiguration().getRingtoneAlert()) {
                    mService.playAlarm();
                  }
                  if (LovewinApplication.getConfiguration().getVibrateAlert()) {
                    mService.playViberate();
                  }
                }
                msg = mContext.getString(R.string.proximity_notification_linkloss_alert, mDeviceName);
              } else {
                msg = mContext.getString(R.string.bluetooth_off_alert, mDeviceName);
                showAlertDialog(msg);
                // The screens ask the user to turn Bluetooth on, then stop syncing.
                EventBus.getDefault().post(new ConnectEvent(ConnectEvent.ConnectState.STATE_BLE_REQUEST, msg));
                EventBus.getDefault().post(new ConnectEvent(ConnectEvent.ConnectState.STATE_BLE_DISABLED, msg));
                // Returning here skips the common ConnectEvent posted after this switch.
                return;
              }

              break;

            case LwBleProfileService.STATE_CONNECTED:
              // Name and device are refreshed on connect so later link-loss messages name the
              // current watch.
              mDeviceName = intent.getStringExtra(LwBleProfileService.EXTRA_DEVICE_NAME);
              mBluetoothDevice = device;
              msg = mContext.getString(R.string.connected);

              break;

            case LwBleProfileService.STATE_CONNECTING:
              msg = mContext.getString(R.string.connecting);

              break;

            case LwBleProfileService.STATE_DISCONNECTED:
            default:
              // Unknown states also land here and clear the name.
              mDeviceName = null;
              msg = mContext.getString(R.string.disconnect);
              break;
          }
          // Every connection-state broadcast posts a ConnectEvent, link loss with Bluetooth on
          // included.
          ConnectEvent connectEvent = new ConnectEvent(mCurrentState, msg);
          EventBus.getDefault().post(connectEvent);

          break;

        case LwBleProfileService.BROADCAST_SERVICES_DISCOVERED:
          final boolean primaryService = intent.getBooleanExtra(LwBleProfileService.EXTRA_SERVICE_PRIMARY,
                                                                false);
          final boolean secondaryService = intent.getBooleanExtra(LwBleProfileService.EXTRA_SERVICE_SECONDARY,
                                                                  false);

          break;

        case LwBleProfileService.BROADCAST_DEVICE_READY:

          // A ready device starts the sync chain described in startSync.
          startSync();

          break;

        case LwBleProfileService.BROADCAST_ERROR:
          final String message = intent.getStringExtra(LwBleProfileService.EXTRA_ERROR_MESSAGE);

          break;
      }
    }
  };

  /**
   * Drives the sync chain from FitService replies. Branches that return send their own follow-up
   * request; the new-file-name, content and checksum branches fall through to the ack with code 0
   * at the end.
   */
  private final BroadcastReceiver mBTCBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(final Context context, final Intent intent) {
      if (intent.getAction().equals(FitService.BROADCAST_FIT_FILENAME_RESPONSE)) {
        // The directory must exist before the containment check and before chunks are appended to
        // files in it.
        File dirFile = new File(LovewinApplication.EXTERNAL_STORAGE_PATH);
        if (!dirFile.exists()) {
          dirFile.mkdirs();
        }
        String name = intent.getStringExtra(FitService.EXTRA_RESPONSE);
        // The name comes from the watch, so the joined path is checked against the storage
        // directory before any write.
        mCurrentFitFile = LovewinApplication.EXTERNAL_STORAGE_PATH + name;

        File file = new File(mCurrentFitFile);
        // For example a name of "../x.fit" resolves outside the directory, is refused with ack
        // code 2 and leaves no current file, so its content is not written.
        if (!isInsideDirectory(dirFile, file)) {
          Timber.e("Fit file name outside storage directory: " + name);
          mCurrentFitFile = null;
          mService.syncFitFileAck(2);
          return;
        }
        // A file already on disk is acknowledged with code 2 and is not added to either list.
        if (file.exists()) {
          mService.syncFitFileAck(2);
          return;
        } else {
          // Names starting with "DAY" go to the day list and all others to the run list; the
          // contains check keeps a name that is sent twice from being listed twice.
          if (name.startsWith("DAY")) {
            if (!mDayFitFiles.contains(mCurrentFitFile)) {
              mDayFitFiles.add(mCurrentFitFile);
            }
          } else {
            if (!mRunFitFiles.contains(mCurrentFitFile)) {
              mRunFitFiles.add(mCurrentFitFile);
            }
          }
        }
      } else if (intent.getAction().equals(FitService.BROADCAST_DEVICE_INFO_RESPONSE)) {
        WearableEvent wearableEvent = new WearableEvent(WearableEvent.SyncState.SYNC_COMMON_INFO);
        wearableEvent.setMessage(mContext.getString(R.string.sync));
        // The info arrives as a string; its address is replaced with the in-memory paired address,
        // which may be null.
        CommonInfo commonInfo = CommonInfo.fromBleContent(intent.getStringExtra(FitService.EXTRA_RESPONSE));
        commonInfo.address = mPairedAddress;
        mFirmwareVersion = commonInfo.firmwareVersion;
        wearableEvent.setData(commonInfo);
        EventBus.getDefault().post(wearableEvent);
        // Next link of the chain: the time reply below then requests the FIT files.
        mService.syncTime();
        return;
      } else if (intent.getAction().equals(FitService.BROADCAST_DEVICE_TIME_RESPONSE)) {
        mService.syncFitFile();
        return;
      } else if (intent.getAction().equals(FitService.BROADCAST_FIT_CONTENT_RESPONSE)) {
        if (mCurrentFitFile != null) {
          // Each chunk is appended to the file, so chunks build up in arrival order.
          writeFitFile(mCurrentFitFile, intent.getByteArrayExtra(FitService.EXTRA_RESPONSE));
        }
      } else if (intent.getAction().equals(FitService.BROADCAST_CHECKSUM_RESPONSE)) {
        // The checksum ends the current file; content arriving before the next name is dropped.
        mCurrentFitFile = null;
      } else if (intent.getAction().equals(FitService.BROADCAST_RESPONSE_FINISHED)) {
        FitFileEvent event = new FitFileEvent();
        event.setMessage(mContext.getString(R.string.sync_end));
        // The lists are set on the event only when non-empty.
        if (mRunFitFiles.size() > 0) {
          event.setRunFitFiles(mRunFitFiles);
        }
        if (mDayFitFiles.size() > 0) {
          event.setDayFitFiles(mDayFitFiles);
        }
        EventBus.getDefault().post(event);
        // The files go first; SYNC_END then closes the sync and starts the after-sync steps.
        WearableEvent endEvent = new WearableEvent(WearableEvent.SyncState.SYNC_END);
        endEvent.setMessage(event.getMessage());
        EventBus.getDefault().post(endEvent);
        return;
      }
      // Acknowledges a new file name, a content chunk or a checksum with code 0 so the watch sends
      // the next part.
      mService.syncFitFileAck(0);
    }
  };

  /**
   * Sorts app maps by label, ignoring case; every map must hold a String under VIEW_ITEM_TEXT.
   */
  private class PackageItemComparator implements Comparator<Map<String, Object>> {
    private final String mKey;

    public PackageItemComparator() {
      mKey = VIEW_ITEM_TEXT;
    }

    public int compare(Map<String, Object> packageItem1, Map<String, Object> packageItem2) {

      String packageName1 = (String) packageItem1.get(mKey);
      String packageName2 = (String) packageItem2.get(mKey);
      return packageName1.compareToIgnoreCase(packageName2);
    }
  }

  @Override
  public void init(Context context) {
    Timber.e("----> FitWearableHelper init context === " + context);
    // Only the first call takes effect; a later call is ignored until unregister clears mContext.
    if (mContext == null) {
      mContext = context;
      LocalBroadcastManager.getInstance(context)
                           .registerReceiver(mCommonBroadcastReceiver, makeIntentFilter());
      LocalBroadcastManager.getInstance(context)
                           .registerReceiver(mBTCBroadcastReceiver, makeCustomerFilter());

      Intent service = new Intent(mContext, FitService.class);
      // With flags 0 the bind does not create the service, so mService arrives only once
      // FitService is running, for example after connect starts it.
      context.bindService(service, mServiceConnection, 0);

      BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
      mBluetoothAdapter = bluetoothManager.getAdapter();

      // delete fit files left in the storage directory
      File dirFile = new File(LovewinApplication.EXTERNAL_STORAGE_PATH);
      if (dirFile.exists()) {
        File[] listFiles = dirFile.listFiles();
        if (listFiles != null) {
          for (int i = 0; i < listFiles.length; i++) {
            // Deletes only files ending in ".fit", so FIT files from an earlier run are not
            // mistaken for already-downloaded ones by the filename check.
            if (listFiles[i].getName().endsWith(".fit")) {
              listFiles[i].delete();
            }
          }
        }
      }
    }
  }

  /**
   * False whenever no device is known yet, whatever device the intent carries.
   */
  protected boolean isBroadcastForThisDevice(final Intent intent) {
    final BluetoothDevice device = intent.getParcelableExtra(LwBleProfileService.EXTRA_DEVICE);
    return mBluetoothDevice != null && mBluetoothDevice.equals(device);
  }

  /**
   * Canonical paths resolve ".." and links before comparing. The separator is appended so a
   * directory "/a/fit" does not accept "/a/fit2/x". Any IOException counts as outside.
   */
  private static boolean isInsideDirectory(File dir, File file) {
    try {
      String dirPath = dir.getCanonicalPath();
      String filePath = file.getCanonicalPath();
      String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
      return filePath.startsWith(prefix);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Opens in append mode. Failures are only logged; the caller acknowledges the chunk either way.
   */
  private void writeFitFile(String path, byte[] data) {
    BufferedOutputStream bos = null;
    try {
      bos = new BufferedOutputStream(new FileOutputStream(path, true));
      bos.write(data);
    } catch (Exception e) {
      Timber.e("Write Fit File Failed, e: " + e.getMessage());
    } finally {
      if (bos != null) {
        try {
          bos.close();
        } catch (IOException e1) {
          Timber.e("Write Fit File Failed, e: " + e1.getMessage());
        }
      }
    }
  }

  /**
   * Public and shared, so init and connect bind with the same connection object.
   */
  public ServiceConnection mServiceConnection = new ServiceConnection() {

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
      mService = (FitService.FitBinder) service;
      // Taking the device from the service lets its broadcasts pass the device check straight
      // away.
      mBluetoothDevice = mService.getBluetoothDevice();
      mDeviceName = mService.getDeviceName();
      if (mService.isConnected()) {
        Timber.e("----> Service Connected");
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
      // Clears the in-memory pairing only; the stored configuration keeps its address.
      mService = null;
      mDeviceName = null;
      mPairedAddress = null;
      mBluetoothDevice = null;
    }
  };

  @Override
  public ArrayList<BluetoothDevice> getConnectedDevices() {
    ArrayList<BluetoothDevice> devicesList = new ArrayList<>();

    return devicesList;
  }

  @Override
  public void scan(final boolean enable) {

    LwBluetoothLeScannerCompat scanner = LwBluetoothLeScannerCompat.getScanner();

    if (enable) {

      // With a report delay of 1000 ms, results come in batches through onBatchScanResults, so
      // onScanResult is left empty.
      LwScanSettings settings = new LwScanSettings.Builder()
          .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
          .setReportDelay(1000)
          .setUseHardwareBatchingIfSupported(false)
          .build();

      List<LwScanFilter> filters = new ArrayList<>();
      // A filter with no service UUID set.
      filters.add(new LwScanFilter.Builder().setServiceUuid(null)
                                            .build());
      scanner.startScan(filters, settings, scanCallback);
    } else {
      scanner.stopScan(scanCallback);
      mListValues.clear();
    }
  }

  private LwScanCallback scanCallback = new LwScanCallback() {
    @Override
    public void onScanResult(int callbackType, LwScanResult result) {

    }

    @Override
    public void onBatchScanResults(List<LwScanResult> results) {
      // A known device gets its name and RSSI refreshed. A new one either triggers the connect to
      // the stored pair, which ends this batch, or is added, sorted and posted.
      for (LwScanResult result : results) {
        LwExtendedBluetoothDevice device = findDevice(result);
        if (device != null) {
          // The device is already on the list, update its name and RSSI value
          device.name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
          device.rssi = result.getRssi();
        } else {
          Timber.e("-----> result address === " + result.getDevice().getAddress());
          Timber.e("-----> paired address === " + LovewinApplication.getConfiguration()
                                                                    .getPairedAddress());
          // Any newly seen device triggers this when a paired address is stored, and the
          // connection goes to the stored address, not to the device found; unpair stores an empty
          // address, so after it devices are collected again.
          if (!LovewinApplication.getConfiguration().getPairedAddress().isEmpty()) {
            if (mContext != null) {
              // Stopping the scan also empties mListValues.
              scan(false);
              connect(mBluetoothAdapter.getRemoteDevice(LovewinApplication.getConfiguration().getPairedAddress()));
              return;
            }
          }
          // A device is new on the list, add it
          mListValues.add(new LwExtendedBluetoothDevice(result));
          Collections.sort(mListValues, new Comparator<LwExtendedBluetoothDevice>() {
            @Override
            public int compare(LwExtendedBluetoothDevice lhs, LwExtendedBluetoothDevice rhs) {
              // Ascending RSSI, so the weakest signal comes first: -80 sorts before -50.
              return lhs.rssi > rhs.rssi ? 1 : lhs.rssi == rhs.rssi ? 0 : -1;
            }
          });
          // One event per newly listed device, carrying its BluetoothDevice.
          WearableEvent wearableEvent = new WearableEvent(result.getDevice());
          EventBus.getDefault().post(wearableEvent);
        }
      }
    }

    @Override
    public void onScanFailed(int errorCode) {
    }
  };

  /**
   * Both literal actions are received, but the switch in mCommonBroadcastReceiver has no case for
   * them, so they are ignored.
   */
  private static IntentFilter makeIntentFilter() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(LwBleProfileService.BROADCAST_CONNECTION_STATE);
    intentFilter.addAction(LwBleProfileService.BROADCAST_SERVICES_DISCOVERED);
    intentFilter.addAction(LwBleProfileService.BROADCAST_DEVICE_READY);
    intentFilter.addAction("com.lovewin.android.toolbox.BROADCAST_BOND_STATE");
    intentFilter.addAction("com.lovewin.android.toolbox.BROADCAST_BATTERY_LEVEL");
    intentFilter.addAction(LwBleProfileService.BROADCAST_ERROR);
    return intentFilter;
  }

  private static IntentFilter makeCustomerFilter() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(FitService.BROADCAST_DEVICE_TIME_RESPONSE);
    intentFilter.addAction(FitService.BROADCAST_DEVICE_INFO_RESPONSE);
    intentFilter.addAction(FitService.BROADCAST_FIT_FILENAME_RESPONSE);
    intentFilter.addAction(FitService.BROADCAST_FIT_CONTENT_RESPONSE);
    intentFilter.addAction(FitService.BROADCAST_CHECKSUM_RESPONSE);
    intentFilter.addAction(FitService.BROADCAST_RESPONSE_FINISHED);
    return intentFilter;
  }

  /**
   * Linear search using each listed device's matches test.
   */
  private LwExtendedBluetoothDevice findDevice(final LwScanResult result) {
    for (LwExtendedBluetoothDevice device : mListValues) {
      if (device.matches(result)) {
        return device;
      }
    }
    return null;
  }

  @Override
  public void connect(BluetoothDevice device) {
    // The first connect records the address in memory and in the configuration; later connects
    // keep the recorded one.
    if (mPairedAddress == null) {
      setPairedAddress(device.getAddress());
    }

    Intent service = new Intent(mContext, FitService.class);
    service.putExtra(LwBleProfileService.EXTRA_DEVICE_ADDRESS, device.getAddress());
    // mDeviceName may still be null on a first connect.
    service.putExtra(LwBleProfileService.EXTRA_DEVICE_NAME, mDeviceName);
    // Starting the service keeps it running; since the bind uses flags 0, it connects only to a
    // running service.
    mContext.startService(service);

    mContext.bindService(service, mServiceConnection, 0);
  }

  @Override
  public void unpair() {
    LovewinApplication.getConfiguration().setPairedAddress("");
    LovewinApplication.getConfiguration().setPairedDevice("");
    LovewinApplication.getConfiguration().setIsPaired(false);
    EventBus.getDefault().post(new LogoutEvent(true));

    if (mService != null) {
      mService.disconnectByManual();
    }
    setPairedAddress(null);

    Intent service = new Intent(mContext, FitService.class);
    mContext.stopService(service);
    unregister();
  }

  @Override
  public void checkFirmwareVersion() {
    // Needs a device from a bound service. The version is built from the device name; the
    // release date is the firmware version from the watch's device info.
    EventBus.getDefault().post(new FirmwareVersion(mBluetoothDevice.getName() + "-app", mFirmwareVersion));
  }

  @Override
  public ConnectEvent getConnectState() {
    // A fresh event with an empty message; state 0 before any connection broadcast.
    return new ConnectEvent(mCurrentState, "");
  }

  @Override
  public void sync() {
    Timber.e("-----> mService === " + mService);
    // With no service or a disconnected one, a scan is started; once a device is seen it connects
    // to the stored paired address, and the ready broadcast then starts the sync.
    if (mService == null || (mService != null && mService.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED)) {
      scan(true);
    } else {
      startSync();
    }
  }

  private void startSync() {
    // Posts a plain String on the EventBus.
    EventBus.getDefault().post(mContext.getString(R.string.sync_info));
    Timber.e("----> mService === " + mService);
    Timber.e("----> isConnected === " + (mService != null && mService.isConnected()));
    if (mService != null && mService.isConnected()) {
      // First step of the chain; the reply is handled by mBTCBroadcastReceiver, and the file lists
      // are reset for the new sync.
      mService.syncDeviceInfo();
      mRunFitFiles.clear();
      mDayFitFiles.clear();
    }
  }

  @Override
  public void find() {
    // Each call toggles finding on the watch.
    if (mService != null) {
      mIsFinding = !mIsFinding;
      mService.find(mIsFinding);
    }
  }

  @Override
  public void setPairedAddress(String address) {
    mPairedAddress = address;
    LovewinApplication.getConfiguration().setPairedAddress(address);
  }

  @Override
  public void enableFeatures(int sleep, int heartrate, int gps, int weather) {
    // Only exactly 1 enables a feature, so 2 gives false.
    mIsSupportSleep = sleep == 1;
    mIsSupportHeartrate = heartrate == 1;
    mIsSupportGps = gps == 1;
    mIsSupportWeather = weather == 1;
  }

  @Override
  public void sendWeather(String city, ArrayList<Weather> weathers) {
    // Each day adds "|date|id|temp|min|max", so two days give ten fields after a leading "|" and
    // an empty list gives an empty string. The string is sent only while the service is bound.
    StringBuilder days = new StringBuilder();
    for (Weather weather : weathers) {
      days.append("|").append(weather.getDate()).append("|").append(weather.getWeatherId())
          .append("|").append(weather.getTemp()).append("|").append(weather.getMinTemp())
          .append("|").append(weather.getMaxTemp());
    }
    if (mService != null) {
      mService.setWeather(city, days.toString());
    }
  }

  @Override
  public boolean isSupportSleep() {
    return mIsSupportSleep;
  }

  @Override
  public boolean isSupportHeartrate() {
    return mIsSupportHeartrate;
  }

  @Override
  public boolean isSupportGps() {
    return mIsSupportGps;
  }

  @Override
  public boolean isSupportWeather() {
    return mIsSupportWeather;
  }

  @Override
  public void unregister() {
    // After this, mContext is null, so methods that use it fail until init runs again.
    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mCommonBroadcastReceiver);
    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBTCBroadcastReceiver);
    mContext = null;
  }

  @Override
  public void loadAppPackage(@NonNull LoadAppCallback callback) {
    ArrayList<Map<String, Object>> personalAppList = new ArrayList<>();
    ArrayList<Map<String, Object>> systemAppList = new ArrayList<>();
    HashSet<String> ignoreList;
    HashSet<CharSequence> blockList;
    HashSet<String> exclusionlist;

    ignoreList = IgnoreList.getInstance(mContext).getIgnoreList();

    blockList = BlockList.getInstance(mContext).getBlockList();

    exclusionlist = IgnoreList.getInstance(mContext).getExclusionList();

    List<PackageInfo> packagelist = mContext.getPackageManager().getInstalledPackages(0);

    for (PackageInfo addedpackageinfo : packagelist) {

      if (addedpackageinfo != null) {
        if (!exclusionlist.contains(addedpackageinfo.packageName)) {
          Map<String, Object> packageitem = new HashMap<>();
          Drawable packageicon = mContext.getPackageManager().getApplicationIcon(addedpackageinfo.applicationInfo);
          packageitem.put(VIEW_ITEM_ICON, packageicon);
          String packagetext = mContext.getPackageManager().getApplicationLabel(addedpackageinfo.applicationInfo)
                                       .toString();
          packageitem.put(VIEW_ITEM_TEXT, packagetext);
          packageitem.put(VIEW_ITEM_NAME, addedpackageinfo.packageName);

          // A package in either the ignore list or the block list shows unchecked; one in neither
          // shows checked.
          boolean isChecked = !(ignoreList.contains(addedpackageinfo.packageName) ||
              blockList.contains(addedpackageinfo.packageName));
          packageitem.put(VIEW_ITEM_CHECKBOX, isChecked);

          if (!CommonUtils.isSystemApp(addedpackageinfo.applicationInfo)) {
            personalAppList.add(packageitem);
          } else {
            systemAppList.add(packageitem);
          }
        }
      }
    }

    PackageItemComparator itemComparator = new PackageItemComparator();

    if (personalAppList != null) {
      Collections.sort(personalAppList, itemComparator);
    }
    if (systemAppList != null) {
      Collections.sort(systemAppList, itemComparator);
    }

    callback.onPackageLoaded(personalAppList, systemAppList);
    callback.onCallSmsServiceStatus(LovewinApplication.getConfiguration().getCallServiceStatus(),
                                    LovewinApplication.getConfiguration().getSmsServiceStatus());
  }

  @Override
  public void saveAppList(boolean isChecked, String name) {
    // Unchecking adds the package to the ignore list and saves it; checking removes it from both
    // lists and saves the block list.
    if (!isChecked) {
      // Add to ignore list

      IgnoreList.getInstance(mContext).addIgnoreItem(name);

      IgnoreList.getInstance(mContext).saveIgnoreList();
    } else {
      // remove from ignore list and from block list

      IgnoreList.getInstance(mContext).removeIgnoreItem(name);

      BlockList.getInstance(mContext).removeBlockItem(name);

      BlockList.getInstance(mContext).saveBlockList();
    }
  }

  @Override
  public void startCallService() {

  }

  @Override
  public void stopCallService() {

  }

  @Override
  public void startSmsService() {

  }

  @Override
  public void stopSmsService() {

  }

  @Override
  public boolean isFinding() {
    return mIsFinding;
  }

  @Override
  public void toggleLinkLossAlert(boolean enable) {
    // Forwarded only while bound; otherwise the setting is not sent.
    if (mService != null) {
      mService.setLinkLossAlert(enable);
    }
  }

  @Override
  public void sendOTAVersion(String downloadPath) {
    // The start frame names the file and the image follows; FitService posts the progress.
    // Without a link the update fails at once.
    File image = new File(downloadPath);
    try {
      // The whole image is read into memory, sized from the file length cast to int.
      byte[] content = new byte[(int) image.length()];
      DataInputStream input = new DataInputStream(new FileInputStream(image));
      input.readFully(content);
      input.close();
      // The file is read before the link check, so an unreadable file and a missing link both end
      // in FirmwareVersion(-1).
      if (mService != null && mService.isConnected()) {
        mService.checkFirmware(image.getName());
        mService.sendOTA(content);
        return;
      }
    } catch (IOException e) {
      Timber.e("Read the firmware image failed: " + e.getMessage());
    }
    EventBus.getDefault().post(new FirmwareVersion(-1));
  }

  @Override
  public void setUserInfo(int goal, int height, int weight) {
    if (mService != null) {
      // Forwarded only while bound; nothing is kept to send later.
      mService.setUserInfo(goal, height, weight);
    }
  }

  @Override
  public void setMute(int state) {
    if (mService != null) {
      mService.setMute(state);
    }
  }

  /**
   * Shows the alert as a dialog over the current activity; when ActivityUtils throws
   * NoSuchElementException, a notification with id 100 is shown instead. In both cases the
   * service's alert is stopped 15 seconds later.
   */
  private void showAlertDialog(String content) {
    Intent fullScreenIntent;
    PendingIntent fullScreenPendingIntent;
    try {
      AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUtils.getManager()
                                                                         .currentActivity());
      builder.setTitle("Alert");
      builder.setMessage(content);
      builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          // Dismissing closes the dialog and stops the alarm and vibration at once instead of
          // waiting for the delayed stop.
          mLinkLossDialog.dismiss();
          mService.stopAlert();
        }
      });
      builder.setCancelable(true);

      mLinkLossDialog = builder.create();
      mLinkLossDialog.show();
    } catch (NoSuchElementException e) {
      // no activity in front, fall back to a notification
      fullScreenIntent = new Intent();
      fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Request code and notification id 100 match the cancel(100) in closeAlert.
      fullScreenPendingIntent = PendingIntent.getActivity(mContext, 100, new Intent(),
                                                          Intent.FLAG_ACTIVITY_NEW_TASK);
      Notification notification = new NotificationCompat.Builder(mContext)
          .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
          .setSmallIcon(R.mipmap.logo)
          .setTicker(content)
          .setContentTitle(mContext.getString(R.string.app_name))
          .setContentText(content)
          .setFullScreenIntent(fullScreenPendingIntent, false)
          .build();
      // Fetched lazily, so closeAlert cancels the notification only once it has been fetched here.
      if (mNotifyMgr == null) {
        mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
      }
      mNotifyMgr.notify(100, notification);
    }

    // Handler() binds to the calling thread's Looper; the broadcast receivers that call this run
    // on the main thread.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (mService != null) {
          mService.stopAlert();
        }
      }
    }, 15000);
  }

  /**
   * Dismisses the dialog, stops the service's alert and cancels notification 100, each only when
   * its object exists.
   */
  private void closeAlert() {
    if (mLinkLossDialog != null) {
      mLinkLossDialog.dismiss();
    }

    if (mService != null) {
      mService.stopAlert();
    }

    if (mNotifyMgr != null) {
      mNotifyMgr.cancel(100);
    }
  }
}
