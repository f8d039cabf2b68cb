/*
 * Shows sport records as a scrolling list, or a no-data message, as one of the home screen's
 * items. setPresenter must run before the lifecycle starts, since onCreateView, onResume, onPause
 * and onDestroy all call the presenter without a null check. onCreateView binds the views and asks
 * the presenter to start. The presenter answers through showData or showNoData, and reload repeats
 * the start. Tapping a row opens the detail activity with that record's id as a string extra.
 */
package com.sellerix.android.smartwatchlite.presentation.sport;

import android.content.Intent;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.home.HomeItemFragment;
import com.sellerix.android.smartwatchlite.presentation.model.SportInfo;
import com.sellerix.android.smartwatchlite.presentation.sportdetail.SportDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SportFragment extends Fragment implements HomeItemFragment, SportContract.View {
    @BindView(R.id.sport_rv)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.sport_nodata)
    protected TextView mNoData;

    private SportContract.Presenter mPresenter;
    private SportAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        mPresenter.destroy();
        if (mAdapter != null) {
            // Emptying and dropping the adapter means a later showData builds a fresh adapter
            // instead of reusing this one.
            mAdapter.clear();
            mAdapter = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sport, container, false);
        // Binding must come before start, because start can call back into showData or showNoData,
        // which use the bound views.
        ButterKnife.bind(this, root);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        mPresenter.start();

        return root;
    }

    @Override
    public void setPresenter(SportContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showNoData() {
        // The message and the list are toggled together so only one of them is visible at a time.
        mNoData.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showData(List<SportInfo> sportInfoList) {
        mNoData.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // The first result for each new list view creates the adapter; later results, e.g. after
        // reload, swap its list in place.
        if (mAdapter == null || mRecyclerView.getAdapter() == null) {
            // The list is cast rather than copied, so the adapter holds the same object the
            // presenter passed in.
            mAdapter = new SportAdapter((ArrayList<SportInfo>)sportInfoList);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setData((ArrayList<SportInfo>)sportInfoList);
        }
    }

    @Override
    public int getTitle() {
        return R.string.menu_sport;
    }

    /**
     * Binds each SportInfo of the held list to one row and opens the detail screen for a tapped
     * row. The list reference can be replaced through setData and is dropped by clear.
     */
    public class SportAdapter extends RecyclerView.Adapter<SportAdapter.MyViewHolder> {
        private ArrayList<SportInfo> mItemList;

        SportAdapter(@NonNull ArrayList<SportInfo> list) {
            mItemList = list;
        }

        public void setData(@NonNull ArrayList<SportInfo> list) {
            mItemList = list;
            // notifyDataSetChanged redraws every row, because the new list carries no per-item
            // change information.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                               int viewType) {
            // Inflate item layout and wrap it in a view holder
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_sport, parent, false));
            return holder;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids follow row slots, not records.
            return position;
        }

        @Override
        public int getItemCount() {
            return mItemList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder,
                                     int position) {
            // item is final so each row's click listener captures that row's record. A fresh
            // listener is set on every bind, so a recycled row opens the record it now shows.
            final SportInfo item = mItemList.get(position);

            holder.itemDate.setText(item.getDate());
            holder.itemDistance.setText(item.getTotalDistance());
            holder.itemDuration.setText(item.getTotalTime());
            holder.itemPace.setText(item.getAvgPace());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                    // The id travels as a string, and SportDetailFragment reads the same key and
                    // parses it back with Long.valueOf.
                    intent.putExtra("sportId", String.valueOf(item.getSportId()));
                    startActivity(intent);
                }
            });
        }

        /**
         * clear empties the list in place, which also empties the list object the presenter handed
         * over, and then drops the reference.
         */
        public void clear() {
            if (mItemList != null) {
                mItemList.clear();
                mItemList = null;
            }
        }

        /**
         * Item view
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.sport_time)
            TextView itemDate;
            @BindView(R.id.sport_distance)
            TextView itemDistance;
            @BindView(R.id.sport_duration_text)
            TextView itemDuration;
            @BindView(R.id.sport_pace_text)
            TextView itemPace;

            public MyViewHolder(View view) {
                super(view);
                // Binding once per holder fills the four text fields, so onBindViewHolder only has
                // to set their text.
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void reload() {
        // Reload runs the same presenter start as the first load, and its result reaches showData,
        // which swaps the adapter's list in place.
        mPresenter.start();
    }
}
