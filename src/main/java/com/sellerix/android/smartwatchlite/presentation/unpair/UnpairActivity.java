/*
 * Sets up the unpair screen for the base activity. It supplies the shared base layout, the toolbar
 * title, and the fragment and presenter classes that pair up for this screen. It also turns the
 * toolbar's left image into a back arrow that closes the screen.
 */
package com.sellerix.android.smartwatchlite.presentation.unpair;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity;

public class UnpairActivity extends BaseActivity<UnpairFragment, UnpairPresenter> {

    @BindView(R.id.left_image)
    public ImageView mLeftImage;


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base);
        // Only the icon is swapped; the click on this image is handled by onBackPressed below.
        mLeftImage.setImageResource(R.mipmap.left_arrow);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_unpair);
    }

    @Override
    protected Class<UnpairFragment> getViewClass() {
        return UnpairFragment.class;
    }

    @Override
    protected Class<UnpairPresenter> getPresenterClass() {
        return UnpairPresenter.class;
    }


    /**
     * Both a tap on the left arrow and the system back key land here, and both only finish the
     * activity, because super.onBackPressed is never called.
     */
    @OnClick(R.id.left_image)
    @Override
    public void onBackPressed() {
        finish();
    }
}
