/*
 * Contract for saving, loading and deleting the app's user record; loading reports through a
 * callback that gets the user or signals none.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.User;

public interface UserDataSource {
    interface GetUserCallback{
        void onUserLoaded(User user);
        void onDataNotAvailable();
    }


    void saveUser(User user);
    void getUser(@NonNull GetUserCallback callback);
    void deleteUser(User user);
}
