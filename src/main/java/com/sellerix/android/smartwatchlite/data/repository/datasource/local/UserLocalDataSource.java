/*
 * Keeps the app's user in the local store as a single record. Reads return the first stored user,
 * saves update when any user exists and insert otherwise, and deleting removes every stored user.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource.local;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.dao.UserDao;
import com.sellerix.android.smartwatchlite.data.entities.User;
import com.sellerix.android.smartwatchlite.data.repository.datasource.UserDataSource;

import java.util.List;

import timber.log.Timber;

public class UserLocalDataSource extends LocalDataSource<User, UserDao> implements
        UserDataSource {
    @Override
    public void getUser(@NonNull GetUserCallback callback) {
        List<User> userList = getAll();
        if (userList != null && !userList.isEmpty()) {
            // Only the first row is reported, even if several are stored.
            callback.onUserLoaded(userList.get(0));
        } else {
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void saveUser(@NonNull User user) {
        List<User> userList = getAll();

        // Any existing user leads to an update of the given object; an insert happens only when
        // the store is empty.
        if (userList != null && !userList.isEmpty()) {
            Timber.d("Update the user: " + user.getId());
            update(user);
        } else {
            long id = insert(user);
            Timber.d("Insert a new user: " + id);
        }
    }

    @Override
    public void deleteUser(User user) {
        // The argument is not used; all users are removed.
        deleteAll();
    }

    @Override
    protected UserDao getDao() {
        return mDaoSession.getUserDao();
    }
}
