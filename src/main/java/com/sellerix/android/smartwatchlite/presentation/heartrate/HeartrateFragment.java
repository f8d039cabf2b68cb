/*
 * Shows the heart-rate screen: a read-only circular bar and a text with the average, and a list of
 * dated readings below. setPresenter must run before the view is created, because onCreateView,
 * onPause and onDestroy call the presenter without a null check. onCreateView starts the presenter
 * and asks for data, and results come back through setMaxProgress, which sets the bar's upper
 * bound, and showData, which fills the bar and the list. Rows are marked abnormal against that
 * same bound, so both calls share the bar's max as state.
 */
package com.sellerix.android.smartwatchlite.presentation.heartrate;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.home.HomeItemFragment;
import com.sellerix.android.smartwatchlite.presentation.model.HeartrateInfo;
import com.sellerix.android.smartwatchlite.presentation.widget.CircularSeekBar;

import java.util.ArrayList;

public class HeartrateFragment extends Fragment implements HomeItemFragment, HeartrateContract.View {
  private HeartrateContract.Presenter mPresenter;

  public static HeartrateFragment newInstance() {
    return new HeartrateFragment();
  }

  @Override
  public int getTitle() {
    return R.string.menu_heartrate;
  }

  @BindView(R.id.heartrate_bar)
  public CircularSeekBar mHeartrateBar;
  @BindView(R.id.heartrate_text)
  public TextView mAvgHeartrate;
  @BindView(R.id.heartrate_rv)
  public RecyclerView mRecyclerView;

  /**
   * Holds the list object it is given, not a copy, so setData and clear act on whatever list the
   * caller handed in.
   */
  public class HeartrateAdapter extends RecyclerView.Adapter<HeartrateAdapter.MyViewHolder> {
    private ArrayList<HeartrateInfo.HeartrateItem> mItemList;

    HeartrateAdapter(@NonNull ArrayList<HeartrateInfo.HeartrateItem> list) {
      this.mItemList = list;
    }


    public void setData(@NonNull ArrayList<HeartrateInfo.HeartrateItem> list) {
      this.mItemList = list;
      this.notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.heartrate_date)
      TextView itemDate;
      @BindView(R.id.heartrate_time)
      TextView itemTime;
      @BindView(R.id.heartrate_abnormal)
      ImageView itemAbnormal;
      @BindView(R.id.heartrate_value)
      TextView itemValue;

      public MyViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
      }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_heartrate, parent, false));
      return holder;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public int getItemCount() {
      return mItemList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
      HeartrateInfo.HeartrateItem item = mItemList.get(position);
      holder.itemDate.setText(item.mDate);
      holder.itemTime.setText(item.mTime);
      // The unit string from resources is appended right after the number, with no space unless
      // the resource itself holds one.
      holder.itemValue.setText(String.valueOf(item.mValue) + getString(R.string.heartrate_unit));
      // Only a value strictly above the max counts as abnormal: with a max of 120, a value of 120
      // hides the icon and 121 shows it. Both branches set visibility because holders are reused
      // for other rows.
      if (item.mValue > mHeartrateBar.getMax()) {
        holder.itemAbnormal.setVisibility(View.VISIBLE);
      } else {
        holder.itemAbnormal.setVisibility(View.GONE);
      }
    }

    /**
     * Empties the current list object and drops the reference; getItemCount would then fail on the
     * null list, so the adapter must not be drawn after this.
     */
    public void clear() {
      if (mItemList != null) {
        mItemList.clear();
        mItemList = null;
      }
    }
  }

  private HeartrateAdapter mAdapter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    mPresenter.pause();
  }

  @Override
  public void onDestroy() {
    // The presenter is destroyed first, ending its event-bus subscription so bus events no longer
    // trigger reloads into this view.
    mPresenter.destroy();
    if (mAdapter != null) {
      mAdapter.clear();
      mAdapter = null;
    }
    super.onDestroy();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_heartrate, container, false);
    // Fields must be bound before the lines below use them.
    ButterKnife.bind(this, root);
    // The bar only displays a value; touches are turned off so the user cannot drag it.
    mHeartrateBar.setIsTouchEnabled(false);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

    // start requests the user's max heart rate and loadData the readings, each answered through a
    // callback to setMaxProgress or showData.
    mPresenter.start();
    mPresenter.loadData();
    return root;
  }

  @Override
  public void setPresenter(HeartrateContract.Presenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public void setLoadingIndicator(boolean active) {

  }

  @Override
  public void showNoData() {

  }

  @Override
  public void setMaxProgress(int total) {
    mHeartrateBar.setMax(total);
    // Rows shown already are flagged again against the new max.
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showData(HeartrateInfo heartrateInfo) {
    // The average drives both the bar fill and the text.
    mHeartrateBar.setProgress(heartrateInfo.getAvgValue());
    mAvgHeartrate.setText(String.valueOf(heartrateInfo.getAvgValue()));

    // The adapter is built on the first data for each new list view and reused afterwards;
    // setData swaps the list and redraws every row.
    if (mAdapter == null || mRecyclerView.getAdapter() == null) {
      mAdapter = new HeartrateAdapter(heartrateInfo.getItemList());
      mRecyclerView.setAdapter(mAdapter);
    } else {
      mAdapter.setData(heartrateInfo.getItemList());
    }
  }

  @Override
  public void reload() {
    // Called by the presenter when heart-rate data changes; it fetches again and ends in showData.
    mPresenter.loadData();
  }
}
