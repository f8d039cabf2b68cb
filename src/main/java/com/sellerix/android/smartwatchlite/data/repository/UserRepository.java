package com.sellerix.android.smartwatchlite.data.repository;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.User;
import com.sellerix.android.smartwatchlite.data.repository.datasource.UserDataSource;
import com.sellerix.android.smartwatchlite.data.repository.datasource.local.UserLocalDataSource;

/**
 * Concrete implementation to load the user from the data sources
 */
public class UserRepository extends Repository<UserLocalDataSource> implements UserDataSource {

    private static UserRepository INSTANCE = null;

    private UserRepository() {

    }

    public static UserRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    protected Class<UserLocalDataSource> getLocalDataSourceClass() {
        return UserLocalDataSource.class;
    }

    @Override
    public void getUser(@NonNull GetUserCallback callback) {
        // Read from the table each time, so a saved user is what the next call returns.
        mLocalDataSource.getUser(callback);
    }

    @Override
    public void saveUser(User user) {
        mLocalDataSource.saveUser(user);
    }

    @Override
    public void deleteUser(User user) {
        mLocalDataSource.deleteUser(user);
    }
}
