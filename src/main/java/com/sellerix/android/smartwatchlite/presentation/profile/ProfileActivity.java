/*
 * Hosts the profile screen on the shared base layout and names the fragment class, presenter class
 * and toolbar title for the base activity. On API 23 and later, if write storage permission is
 * missing, it requests read storage, write storage and camera permissions together. It also sets
 * the left toolbar image to a back arrow. The back key and that image both finish the activity.
 */
package com.sellerix.android.smartwatchlite.presentation.profile;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.base.BaseActivity;

public class ProfileActivity extends BaseActivity<ProfileFragment, ProfilePresenter> {

    @BindView(R.id.left_image)
    public ImageView mLeftImage;

    @Override
    protected void onCreateView(final Bundle savedInstanceState) {

        setContentView(R.layout.activity_base);

		//TODO:need to handle the permission result
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Only write permission is checked, so when write is granted the whole request is
			// skipped, even if camera permission is not granted.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA,
						}, 0x77);
			}
		}

        mLeftImage.setImageResource(R.mipmap.left_arrow);
    }

    @Override
    protected String getToolbarTitle() {

        return getResources().getString(R.string.title_profile);
    }

    @Override
    protected Class<ProfileFragment> getViewClass() {

        return ProfileFragment.class;
    }

    @Override
    protected Class<ProfilePresenter> getPresenterClass() {

        return ProfilePresenter.class;
    }

    @OnClick(R.id.left_image)
    @Override
    public void onBackPressed() {

        finish();
    }
}
