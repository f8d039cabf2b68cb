/*
 * Shows and edits the user profile (a name, an avatar and a list of numeric attributes) while a
 * presenter does the loading and saving. The presenter is started either in onCreate or in
 * setPresenter, whichever runs once both the presenter and the attached fragment exist, and it
 * answers through showData. Tapping the avatar opens a photo window; the camera or gallery result
 * is decoded, written to a file and passed to the presenter by its path. Tapping a row opens a
 * number picker, and a MessageEvent arriving on the EventBus is written into the last tapped row
 * before the presenter is told.
 */
package com.sellerix.android.smartwatchlite.presentation.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.LovewinApplication;
import com.sellerix.android.smartwatchlite.presentation.event.MessageEvent;
import com.sellerix.android.smartwatchlite.presentation.model.UserInfo;
import com.sellerix.android.smartwatchlite.presentation.model.UserInfo.Gender;
import com.sellerix.android.smartwatchlite.presentation.model.UserInfo.UserItem;
import com.sellerix.android.smartwatchlite.presentation.model.UserInfo.UserItemType;
import com.sellerix.android.smartwatchlite.presentation.scan.ScanActivity;
import com.sellerix.android.smartwatchlite.presentation.widget.NumberPickerWindow;
import com.sellerix.android.smartwatchlite.presentation.widget.SelectPhotoWindow;
import com.sellerix.android.smartwatchlite.utils.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ProfileFragment extends Fragment implements ProfileContract.View {

    /**
     * Request codes passed to startActivityForResult so that onActivityResult can tell a camera
     * result from a gallery result.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static  final int GALLERY_REQUEST_CODE = 2;

    @BindView(R.id.main)
    protected RelativeLayout mMainView;
    @BindView(R.id.profile_avatar)
    protected ImageView mAvatar;
    @BindView(R.id.profile_name)
    protected EditText mName;
    @BindView(R.id.profile_rv)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.profile_next)
    protected Button mNextButton;

    private ProfileContract.Presenter mPresenter;
    /**
     * Read from the hosting activity's intent in onCreateView; when it is true, the next button
     * that moves on to the scan screen is hidden.
     */
    private boolean mFromSettings = false;
    private ProfileAdapter mAdapter;
    /**
     * Created anew on each avatar tap and dismissed when a picture result arrives.
     */
    private SelectPhotoWindow mSelectWindow;

    public ProfileFragment() {
        // Required empty public constructor
    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts loading the user info, which later reaches showData. A fragment restored on a
        // restart gets its presenter from the activity only after this.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is used here without a check, so it must be set before the fragment
        // resumes.
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        // Destroying the presenter first lets it save pending edits; the adapter is then
        // unregistered from the EventBus so the bus no longer holds on to it.
        mPresenter.destroy();
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(ProfileContract.Presenter presenter) {
        mPresenter = presenter;
        // A fragment restored on a restart is already added when the activity hands it the
        // presenter, so it starts it here.
        if (isAdded()) {
            mPresenter.start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The selection window is dismissed even when the picker returns no data.
        mSelectWindow.dismiss();
        if (data == null) return;

        Bitmap bitmap = null;
        setAvatar(null);

        // Any other request code leaves bitmap null, so nothing is saved.
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // camera data is small so we can ignore the image path
                bitmap = data.getParcelableExtra("data");
                break;
            case GALLERY_REQUEST_CODE:
                // gallery data size is large, we need set sample size to read the file.
                try {
                    // The stream is opened twice because a read stream cannot be rewound. The
                    // first pass reads only the bounds and fills outHeight, which is compared
                    // against the avatar view height to choose inSampleSize for the second decode.
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    bitmap = BitmapFactory.decodeStream(getActivity().
                            getContentResolver().openInputStream(data.getData()),null, o);
                    // The sample size compares the image's full height with the avatar view's
                    // current on-screen height.
                    o.inSampleSize = BitmapUtils.
                            findOptimalSampleSize(o.outHeight, mAvatar.getHeight());
                    o.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeStream(getActivity().
                            getContentResolver().openInputStream(data.getData()),null,o);
                } catch (FileNotFoundException e) {
                    // When either stream cannot be opened, bitmap stays null because a bounds-only
                    // decode returns no bitmap, and the save below is skipped.
                    Timber.e("Save the avatar file failed: " + e.getMessage());
                }
                break;
        }

        if (bitmap != null) {
            // save the bitmap to a file and pass its path to the presenter
            String savePath = LovewinApplication.EXTERNAL_STORAGE_PATH + "avatar.png";
            BitmapUtils.saveBitmapToFile(bitmap, savePath);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
            // The presenter receives only the path; it stores the path in the user info and asks
            // the view to load the file.
            mPresenter.setAvatar(savePath);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_profile, container, false);

        // Views must be bound before the RecyclerView is configured below.
        ButterKnife.bind(this, root);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));

        // An absent extra counts as false, which keeps the next button visible.
        mFromSettings = getActivity().getIntent().getBooleanExtra("fromSettings", false);
        if (mFromSettings) {
            mNextButton.setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void setAvatar(String avatarPath) {
        // A null path leaves the current image in place.
        if (avatarPath != null) {
            // The timestamp signature gives every call a new cache key, so the fixed-name avatar
            // file is reloaded even when the path is unchanged; the image is cropped to a circle.
            Glide.with(getActivity())
                    .load(Uri.fromFile(new File(avatarPath)))
                    .bitmapTransform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                    .diskCacheStrategy(DiskCacheStrategy.NONE) // file has the same name, should ignore the raw cache
                    .into(mAvatar);
        }
    }

    @Override
    public void showData(UserInfo userInfo) {
        // A null name or avatar leaves whatever the views already show.
        if (userInfo.getName() != null)
            mName.setText(userInfo.getName());
        if (userInfo.getAvatar() != null)
            setAvatar(userInfo.getAvatar());

        // The adapter is built once, from the first result's list; later calls only redraw rows
        // from that same list.
        if (mAdapter == null) {
            mAdapter = new ProfileAdapter(userInfo.getUserItemList());
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNoData() {

    }

    @OnClick(R.id.profile_avatar)
    protected void onClickAvatar() {
        // The two buttons of this window are handled by mSelectItemListener.
        mSelectWindow = new SelectPhotoWindow(getActivity(), mSelectItemListener);
        // show the window to select picture from the camera or gallery
        mSelectWindow.showAtLocation(mMainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.profile_next)
    protected void onClickNext() {
        // The current activity finishes after starting the scan screen, so going back does not
        // return to this profile.
        startActivity(new Intent(getActivity(), ScanActivity.class));
        getActivity().finish();
    }

    @OnTextChanged(value = R.id.profile_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void afterTextChanged() {
        // Runs after every edit and passes the whole current text, not only the changed part.
        mPresenter.setName(mName.getText().toString());
    }

    private View.OnClickListener mSelectItemListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks on any other view of the window are ignored.
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // take a photo with the built-in camera
                    Timber.d("Take a photo for my avatar.");
                    // With no output location set, the camera returns a small bitmap in the data
                    // extra, which onActivityResult reads.
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
                    break;
                case R.id.btn_pick_photo:
                    // pick a photo from the gallery or photo library
                    Timber.d("Choose a photo for my avatar.");
                    // The gallery result carries a content URI, which onActivityResult opens
                    // through the content resolver.
                    Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    galleryIntent.setType("image/*");
                    startActivityForResult(galleryIntent, GALLERY_REQUEST_CODE);
                    break;
            }
        }
    };

    /**
     * Lists the profile attributes and remembers the last tapped row, so that a value arriving
     * over the EventBus lands on that row.
     */
    public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.MyViewHolder> {
        private LinkedList<UserItem> mUserList;
        /**
         * Index of the last tapped row; it starts at 0, so an event that arrives before any tap
         * edits the first row.
         */
        private int mPosition;

        ProfileAdapter(@NonNull LinkedList<UserItem> userList) {
            this.mUserList = userList;
            // Once registered here, each adapter stays subscribed until clear is called, as
            // onDestroy does.
            EventBus.getDefault().register(this);
        }

        public LinkedList<UserItem> getUserList() {
            return mUserList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getActivity()).
                    inflate(R.layout.item_profile, parent, false));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return mUserList.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final UserItem userItem = mUserList.get(position);

            // getKey is used as a string resource id for the attribute's label.
            holder.itemName.setText(getResources().getString(userItem.getKey()));
            if(UserItemType.GENDER == userItem.getType()){
                // A gender value equal to the female value shows the female label, and any other
                // value shows the male label.
                holder.itemValue.setText((userItem.getValue() == Gender.FEMALE.value())
                        ? getResources().getString(R.string.female)
                        : getResources().getString(R.string.male));
            }
            else {
                // Other attributes join value and unit with no space, so a value of 170 with unit
                // cm shows as 170cm.
                holder.itemValue.setText(String.valueOf(userItem.getValue()) + userItem.getUnit());
            }

            holder.itemView.setOnClickListener(v -> {
                // The tapped position is stored before the picker opens so that the returned value
                // can be matched to this row.
                mPosition = position;
                NumberPickerWindow numberPick = new NumberPickerWindow(getActivity());
                // The picker opens at the current value, within the item's minimum, maximum and
                // step.
                numberPick.setOptions(userItem.getMinValue(), userItem.getMaxValue(),
                        userItem.getValue(), userItem.getInterval());
                numberPick.setComments(userItem.getUnit());
                if(UserItemType.GENDER == userItem.getType()){
                    // For gender, the unit label is blanked and the picker shows the female and
                    // male labels in place of numbers, female first.
                    numberPick.setComments(" ");
                    numberPick.setDisplayedValues(new String[]{
                            getResources().getString(R.string.female),
                            getResources().getString(R.string.male)});
                }
                numberPick.showAtLocation(mMainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            });
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUserAttributeChange(MessageEvent messageEvent) {
            // The event is delivered on the main thread, so the list and the views can be changed
            // directly; the new value goes to the row at mPosition.
            UserInfo.UserItem item = mUserList.get(mPosition);
            item.setValue(messageEvent.getValue());

            // Every row is redrawn, not only the changed one, and the presenter is told
            // afterwards.
            notifyDataSetChanged();

            mPresenter.attributeChange();
        }

        public void clear() {
            // Stops EventBus delivery to this adapter; onDestroy calls this.
            EventBus.getDefault().unregister(this);
        }

        /**
         * Row holder whose name and value views ButterKnife binds from the item_profile row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_name)
            TextView itemName;
            @BindView(R.id.item_value)
            TextView itemValue;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
