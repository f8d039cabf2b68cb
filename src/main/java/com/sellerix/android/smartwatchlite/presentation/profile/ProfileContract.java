/*
 * Declares the profile view and presenter pair: the presenter loads, saves and edits the user
 * info, name and avatar, and the view shows the user info and an avatar image path.
 */
package com.sellerix.android.smartwatchlite.presentation.profile;

import com.sellerix.android.smartwatchlite.presentation.base.BasePresenter;
import com.sellerix.android.smartwatchlite.presentation.base.BaseView;
import com.sellerix.android.smartwatchlite.presentation.model.UserInfo;

public interface ProfileContract {

    interface View extends BaseView<Presenter> {

        void showData(UserInfo userInfo);

        void setAvatar(String imagePath);
    }

    interface Presenter extends BasePresenter<View> {

        void loadData(boolean refresh);

        void saveData(UserInfo userInfo);

        void setName(String name);

        void setAvatar(String imagePath);

        void attributeChange();
    }
}
