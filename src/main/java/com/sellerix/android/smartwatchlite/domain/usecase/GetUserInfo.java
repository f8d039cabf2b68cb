/*
 * Reads the stored user from the user repository and passes it to the use-case callback. execute
 * calls getUser with an anonymous callback. A loaded User is wrapped in a ResponseValue for
 * onSuccess, and onDataNotAvailable becomes onError.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.User;
import com.sellerix.android.smartwatchlite.data.repository.UserRepository;
import com.sellerix.android.smartwatchlite.data.repository.datasource.UserDataSource;

public class GetUserInfo extends UseCase<GetUserInfo.RequestValues, GetUserInfo.ResponseValue> {

    private final UserRepository mRepository;

    public GetUserInfo(@NonNull UserRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // The repository call takes no arguments, so nothing from requestValues is used here.
        mRepository.getUser(new UserDataSource.GetUserCallback() {
            @Override
            public void onUserLoaded(User user) {
                ResponseValue response = new ResponseValue(user);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onDataNotAvailable() {
                getUseCaseCallback().onError();
            }
        });
    }

    /**
     * Has no fields, because the lookup needs no input. A fresh instance is only needed to satisfy
     * the UseCase type.
     */
    public static final class RequestValues implements UseCase.RequestValues {
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private User mUser;

        /**
         * Holds the User as delivered by the repository.
         */
        public ResponseValue(@NonNull User user) {
            mUser = user;
        }

        public User getData() {
            return mUser;
        }
    }
}
