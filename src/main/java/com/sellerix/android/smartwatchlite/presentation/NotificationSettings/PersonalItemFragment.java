/*
 * Lists the call and SMS service switches followed by one switch row per personal app, and
 * forwards each toggle to the presenter. Each app is a map read through the key constants below.
 * The presenter must be set before any switch can change, and loadData must run after onCreateView
 * has bound the recycler view.
 */
package com.sellerix.android.smartwatchlite.presentation.NotificationSettings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellerix.android.smartwatchlite.R;

import java.util.ArrayList;
import java.util.Map;

public class PersonalItemFragment extends Fragment {

    /**
     * Keys into each app map: the icon holds a Drawable, the text a String label, the switch key a
     * Boolean state and the name key the package name String.
     */
    private final static String VIEW_ITEM_ICON = "package_icon";
    private final static String VIEW_ITEM_TEXT = "package_text";
    private final static String VIEW_ITEM_CHECKBOX = "package_switch";
    private final static String VIEW_ITEM_NAME = "package_name";

    @BindView(R.id.notification_settings_rv)
    protected RecyclerView mRecyclerView;

    /**
     * Set from outside; switch listeners call it on every toggle, so it must be present before the
     * user touches a row.
     */
    private NotificationSettingsContract.Presenter mPresenter;

    private NotificationAdapter mAdapter;

    public void setPresenter(NotificationSettingsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment's root is added to the container by the
        // fragment manager.
        View root = inflater.inflate(R.layout.fragment_notification_item, container, false);
        ButterKnife.bind(this, root);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        return root;
    }

    /**
     * Call only after onCreateView, since it uses mRecyclerView. The first call creates the
     * adapter with the call and SMS states, which then follow their switches. Later calls replace
     * only the app list.
     */
    public void loadData(ArrayList<Map<String, Object>> appList, boolean callServiceStatus, boolean smsServiceStatus) {

        if (mAdapter == null) {
            mAdapter = new NotificationAdapter(appList, callServiceStatus, smsServiceStatus);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setAppList(appList);
        }
    }

    public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

        /**
         * App maps shown after the two fixed rows; a row position minus two is the index into this
         * list.
         */
        private ArrayList<Map<String, Object>> mAppList;

        /**
         * These start from the values passed at creation and then follow the user's toggles, so a
         * row scrolled away and back shows the current state.
         */
        private boolean mCallServiceStatus;
        private boolean mSmsServiceStatus;

        NotificationAdapter(@NonNull ArrayList<Map<String, Object>> list,
                            boolean callServiceStatus,
                            boolean smsServiceStatus) {
            this.mAppList = list;
            mCallServiceStatus = callServiceStatus;
            mSmsServiceStatus = smsServiceStatus;
        }

        /**
         * The new list replaces the old one; notifyDataSetChanged rebinds every visible row,
         * giving each switch a listener for its new position.
         */
        public void setAppList(ArrayList<Map<String, Object>> list) {
            this.mAppList = list;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Every row uses the same layout, so viewType is ignored.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_notification_settings, parent, false));

            return holder;
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, so ids shift with rows whenever the list changes.
            return position;
        }

        @Override
        public int getItemCount() {

            // two fixed rows (call and SMS service) precede the app list
            return mAppList.size() + 2;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // A recycled row still holds the listener of its last position, so the switch shows
            // the stored state with no listener and binding saves nothing. The listener keeps the
            // position given at bind time.
            holder.mSwitch.setOnCheckedChangeListener(null);
            CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Example: with three apps there are five rows; position 0 is the call switch,
                    // 1 the SMS switch, and position 4 maps to app index 2.
                    if (position == 0) {

                        mCallServiceStatus = isChecked;
                        mPresenter.startCallService(isChecked);

                    } else if (position == 1) {

                        mSmsServiceStatus = isChecked;
                        mPresenter.startSmsService(isChecked);

                    } else {

                        Map<String, Object> appItem = mAppList.get(position - 2);
                        // The app's own map is updated so that rebinding this row before the
                        // reload arrives shows the new state.
                        appItem.remove(VIEW_ITEM_CHECKBOX);
                        appItem.put(VIEW_ITEM_CHECKBOX, isChecked);

                        String packageName = (String) appItem.get(VIEW_ITEM_NAME);

                        // The presenter hands the choice to the wearable helper and then reloads
                        // both lists.
                        mPresenter.saveAppList(isChecked, packageName);
                    }
                }
            };

            if (position == 0) {
                holder.mAppIcon.setImageResource(R.mipmap.call_service);
                holder.mAppName.setText(R.string.call_service);
                holder.mSwitch.setChecked(mCallServiceStatus);

            } else if (position == 1) {
                holder.mAppIcon.setImageResource(R.mipmap.message_service);
                holder.mAppName.setText(R.string.sms_service);
                holder.mSwitch.setChecked(mSmsServiceStatus);

            } else if (position >= 2) {

                Map<String, Object> mapItem = mAppList.get(position - 2);

                Drawable appIcon = (Drawable) mapItem.get(VIEW_ITEM_ICON);
                holder.mAppIcon.setImageDrawable(appIcon);

                String appName = (String) mapItem.get(VIEW_ITEM_TEXT);
                holder.mAppName.setText(appName);

                // Every app map needs a Boolean here, because setChecked takes a primitive and a
                // missing value fails when unboxed.
                Boolean status = (Boolean) mapItem.get(VIEW_ITEM_CHECKBOX);
                holder.mSwitch.setChecked(status);
            }
            holder.mSwitch.setOnCheckedChangeListener(listener);
        }

        /**
         * Empties the list in place, which also empties it for anything else holding the same
         * list, then drops the reference; setAppList must run before the adapter is asked for its
         * count again.
         */
        public void clear() {
            if (mAppList != null) {
                mAppList.clear();
                mAppList = null;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.package_icon)
            ImageView mAppIcon;

            @BindView(R.id.package_text)
            TextView mAppName;

            @BindView(R.id.package_switch)
            Switch mSwitch;

            /**
             * Binding fills the icon, label and switch fields from the row view before
             * onBindViewHolder uses them.
             */
            public MyViewHolder(View view) {
                super(view);

                ButterKnife.bind(this, view);
            }
        }
    }
}
