/*
 * Stores one user record through the user repository and then reports success with an empty
 * response.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.User;
import com.sellerix.android.smartwatchlite.data.repository.UserRepository;

public class SaveUserInfo extends UseCase<SaveUserInfo.RequestValues, SaveUserInfo.ResponseValue> {

    private final UserRepository mRepository;

    public SaveUserInfo(@NonNull UserRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        mRepository.saveUser(requestValues.getUser());
        // Success follows immediately after the save call returns; the response carries nothing
        // back.
        getUseCaseCallback().onSuccess(new ResponseValue());
    }

    public static final class RequestValues implements UseCase.RequestValues {
        /**
         * Final, so a request always refers to the user it was created with.
         */
        private final User mUser;

        public RequestValues(@NonNull User user) {
            mUser = user;
        }

        public User getUser() {
            return mUser;
        }
    }

    /**
     * Empty type used only to signal that the save finished.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
    }
}
