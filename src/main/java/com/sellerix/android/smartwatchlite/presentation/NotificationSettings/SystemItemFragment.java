/*
 * Lists one switch row per system app and forwards each toggle to the presenter, which saves it
 * and reloads the lists. Each app is a map read through the key constants below. There are no
 * fixed service rows, so row positions index the list directly. loadData must run after
 * onCreateView, and the presenter must be set before any switch changes.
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

public class SystemItemFragment extends Fragment {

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

    private NotificationSettingsContract.Presenter mPresenter;

    private SystemItemAdapter mAdapter;

    public void setPresenter(NotificationSettingsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the same list layout as the personal fragment, so the binding finds the recycler
        // view under the same id.
        View root = inflater.inflate(R.layout.fragment_notification_item, container, false);
        ButterKnife.bind(this, root);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        return root;
    }

    /**
     * Creates the adapter on the first call and later only swaps its list, so this must follow
     * onCreateView, which binds the recycler view.
     */
    public void loadData(ArrayList<Map<String, Object>> systemAppList) {

        if (mAdapter == null) {
            mAdapter = new SystemItemAdapter(systemAppList);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setAppList(systemAppList);
        }
    }

    public class SystemItemAdapter extends RecyclerView.Adapter<SystemItemAdapter.MyViewHolder> {

        /**
         * One map per row; the position is the list index, so row 3 shows the fourth app.
         */
        private ArrayList<Map<String, Object>> mAppList;

        SystemItemAdapter(@NonNull ArrayList<Map<String, Object>> list) {
            this.mAppList = list;
        }

        /**
         * Rebinding after the swap gives every visible switch a listener for its new position.
         */
        public void setAppList(ArrayList<Map<String, Object>> list) {
            this.mAppList = list;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_notification_settings, parent, false));

            return holder;
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, so ids shift with rows when the list changes.
            return position;
        }

        @Override
        public int getItemCount() {

            // There are no extra rows, so an empty list shows nothing.
            return mAppList.size();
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

                    Map<String, Object> appItem = mAppList.get(position);

                    // A null entry at this position is skipped, so nothing is saved for that row.
                    if (appItem != null) {
                        // Updates the map held by the list so that rebinding before the reload
                        // shows the new state.
                        appItem.remove(VIEW_ITEM_CHECKBOX);
                        appItem.put(VIEW_ITEM_CHECKBOX, isChecked);

                        String packageName = (String) appItem.get(VIEW_ITEM_NAME);
                        mPresenter.saveAppList(isChecked, packageName);
                    }
                }
            };
            Map<String, Object> mapItem = mAppList.get(position);
            Drawable appIcon = (Drawable) mapItem.get(VIEW_ITEM_ICON);
            holder.mAppIcon.setImageDrawable(appIcon);

            String appName = (String) mapItem.get(VIEW_ITEM_TEXT);
            holder.mAppName.setText(appName);

            // Each map needs a Boolean here, because setChecked takes a primitive and a missing
            // value fails on unboxing.
            Boolean status = (Boolean) mapItem.get(VIEW_ITEM_CHECKBOX);
            holder.mSwitch.setChecked(status);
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
