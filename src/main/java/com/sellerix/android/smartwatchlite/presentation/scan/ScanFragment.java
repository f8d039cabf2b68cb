/*
 * Shows nearby Bluetooth devices in a list under a radar animation and hands user actions to the
 * scan presenter. The presenter arrives through setPresenter and follows the fragment's lifecycle:
 * onResume starts it, onPause cancels the pending stop and pauses it, and onDestroy destroys it.
 * The presenter pushes a whole list with showData, then single finds with addData, which the inner
 * adapter deduplicates. Each scan the fragment animates is ended after SCAN_PERIOD by a delayed
 * runnable. A row tap or a connect event leads to the home screen and finishes this one.
 */
package com.sellerix.android.smartwatchlite.presentation.scan;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.home.HomeActivity;
import com.sellerix.android.smartwatchlite.presentation.widget.RadarView;

import java.util.ArrayList;

/**
 * 扫描列表.
 */

public class ScanFragment extends Fragment implements ScanContract.View {
    protected static final int REQUEST_ENABLE_BT = 2;
    /**
     * Request code for the permission request made in onCreate; onRequestPermissionsResult only
     * passes the result on to the superclass.
     */
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;
    /**
     * Scan time limit in milliseconds: 60000 ms, so a scan started through startAnimation ends
     * after one minute unless it is restarted.
     */
    private static final long SCAN_PERIOD = 60000;
    /**
     * Created by the first showData call and reused after that, so the RecyclerView is given an
     * adapter only once.
     */
    private ScanDeviceAdapter mAdapter;
    private ScanContract.Presenter mPresenter;
    @BindView(R.id.scan_radar_view) protected RadarView mRadarView;
    @BindView(R.id.scan_rv) protected RecyclerView mRecyclerView;
    /**
     * Handler bound to the thread that creates the fragment, normally the main thread, so
     * mStopRunnable runs where view updates are allowed.
     */
    private Handler mHandler = new Handler();

    /**
     * Ends the scan through the presenter, which also stops the radar and unregisters from events.
     * It is queued by startAnimation and removed in onPause.
     */
    private Runnable mStopRunnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.scan(false);
        }
    };

    public static ScanFragment newInstance() {
        return new ScanFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only coarse location is checked, and when it is missing all five permissions are
        // requested together. Android requires a location permission for BLE scan results from
        // version 6 on.
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, REQUEST_PERMISSION_REQ_CODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter may not be set yet. start loads the saved device info, shows connected
        // devices and begins scanning.
        if(mPresenter!=null)mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed first so that a stop queued by startAnimation cannot fire on a paused screen;
        // the presenter's pause stops the scan itself.
        mHandler.removeCallbacks(mStopRunnable);
        if(mPresenter!=null)mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter!=null)mPresenter.destroy();
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showData(ArrayList<BluetoothDevice> devicesList) {
        // The first call installs the adapter. Later calls empty the adapter's current list before
        // the new one is swapped in.
        if (mAdapter == null) {
            mAdapter = new ScanDeviceAdapter();
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.clear();
        }

        // The adapter keeps this list object itself, so later addDevice calls append to the list
        // the presenter passed in.
        mAdapter.setDevicesList(devicesList);
    }

    @Override
    public void addData(BluetoothDevice bluetoothDevice) {
        // A device already in the list is ignored by the adapter's contains check.
        mAdapter.addDevice(bluetoothDevice);
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void setPresenter(ScanContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_scan, container, false);
        ButterKnife.bind(this, root);
        mRadarView.setShowCircles(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        return root;
    }

    @OnClick(R.id.scan_radar_view)
    public void onClickRadarView() {
        // Toggles scanning: a running scan is stopped, and when idle the presenter's whole start
        // sequence runs again.
        mPresenter.scanByManual();
    }

    @Override
    public void startAnimation() {
        mRadarView.startAnimation();

        // The earlier stop is removed so each scan gets the full period. For example, a manual
        // restart 50 s into a scan stops 60 s after the restart, not 10 s later.
        mHandler.removeCallbacks(mStopRunnable);
        mHandler.postDelayed(mStopRunnable, SCAN_PERIOD);
    }

    @Override
    public void stopAnimation() {
        mRadarView.stopAnimation();
    }

    @Override
    public void gotoHome() {
        LovewinApplication.getConfiguration().setIsFirst(false);//选择后不再是第一次开机
        LovewinApplication.getConfiguration().setIsPaired(true);  //已经配对设备成功过
        // Unlike a row tap, this opens home without a device extra. finish takes the scan screen
        // off the back stack.
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showBluetoothOff() {
        // The event can arrive after the fragment is detached, when getActivity returns null.
        if (getActivity() != null)
            Toast.makeText(getActivity(), R.string.bluetooth_off, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Holds the device list by reference. getItemCount needs setDevicesList to have run, which
     * showData does before the adapter is attached.
     */
    public class ScanDeviceAdapter extends RecyclerView.Adapter<ScanDeviceAdapter.MyViewHolder> {
        private ArrayList<BluetoothDevice> mDevicesList;

        ScanDeviceAdapter() {
        }

        public void setDevicesList(@NonNull ArrayList<BluetoothDevice> devicesList) {
            mDevicesList = devicesList;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_scan_device
                            , parent, false));
        }

        @Override
        public long getItemId(int i) {
            // Item ids are simply the row positions.
            return i;
        }

        @Override
        public int getItemCount() {
            return mDevicesList.size();
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final BluetoothDevice device = mDevicesList.get(position);
            // Devices with no known name show the not_available string. BluetoothDevice always has
            // an address.
            holder.deviceName.setText(device.getName() != null ? device.getName() : getString(R.string.not_available));
            holder.deviceAddress.setText(device.getAddress());
            // Stops scanning, marks setup as done, and clears stored data if the saved device
            // differs. It then opens home with the chosen device under the bluetooth_device key
            // and finishes this screen.
            holder.itemView.setOnClickListener(v -> {
                mPresenter.scan(false);//点连接
                LovewinApplication.getConfiguration().setIsFirst(false);//选择后不再是第一次开机
                LovewinApplication.getConfiguration().setIsPaired(true);  //已经配对设备成功过
                mPresenter.clear(device);     // clear some database
                /*自定义界面跳转*/
                Bundle bundle = new Bundle();
                bundle.putParcelable("bluetooth_device", mDevicesList.get(position));
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().finish();
            });
        }

        public void addDevice(BluetoothDevice device) {
            // BluetoothDevice.equals compares addresses, so a device reported again by later scan
            // results is listed once.
            if (!mDevicesList.contains(device)) {
                mDevicesList.add(device);
                notifyDataSetChanged();
            }
        }

        public void clear() {
            mDevicesList.clear();
            notifyDataSetChanged();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_device_name)
            TextView deviceName;
            @BindView(R.id.item_device_address)
            TextView deviceAddress;

            public MyViewHolder(View view) {
                super(view);
                // Fills deviceName and deviceAddress from the row layout.
                ButterKnife.bind(this, view);
            }
        }
    }
}
