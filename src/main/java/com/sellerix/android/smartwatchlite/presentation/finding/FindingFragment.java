package com.sellerix.android.smartwatchlite.presentation.finding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;

/**
 * A tap on the image starts or stops finding the watch; the text shows which state it is in.
 */
public class FindingFragment extends Fragment implements FindingContract.View {

    @BindView(R.id.find_image)
    protected ImageView mFindImage;
    @BindView(R.id.find_state)
    protected TextView mFindState;

    private FindingContract.Presenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored on a restart gets its presenter from the activity only after this.
        if (mPresenter != null) {
            mPresenter.start();
        }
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

    /**
     * The presenter stops a find that is still running.
     */
    @Override
    public void onDestroy() {
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setPresenter(FindingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_finding, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showNormal() {
        mFindState.setText(R.string.find_normal);
    }

    @Override
    public void showUsing() {
        mFindState.setText(R.string.find_using);
    }

    @OnClick(R.id.find_image)
    public void onClickFind() {
        mPresenter.find();
    }
}
