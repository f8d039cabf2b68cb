/*
 * Base for the singleton repositories. The constructor creates the local data source by reflection
 * from the class a subclass reports, and mCacheIsDirty is the shared flag subclasses check before
 * answering from memory and set after writes.
 */
package com.sellerix.android.smartwatchlite.data.repository;

import com.sellerix.android.smartwatchlite.data.repository.datasource.local.LocalDataSource;

public abstract class Repository<L extends LocalDataSource> {

    protected final L mLocalDataSource;

    /**
     * Starts clean; a subclass with no cached data still goes to local storage because its cache
     * is null.
     */
    protected boolean mCacheIsDirty = false;

    /**
     * getLocalDataSourceClass is called here, before subclass fields are initialised, so it must
     * return a constant class; that class needs an accessible no-argument constructor or a
     * RuntimeException is thrown.
     */
    protected Repository() {
        try {
            mLocalDataSource = getLocalDataSourceClass().newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("create LocalDataSource error");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("create LocalDataSource error");
        }
    }

    /**
     * Marks the cache as dirty so data is reloaded from the local data source next time.
     */
    public void refresh() {
        mCacheIsDirty = true;
    }

    protected abstract Class<L> getLocalDataSourceClass();

}
