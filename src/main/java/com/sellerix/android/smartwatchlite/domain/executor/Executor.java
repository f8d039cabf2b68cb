/*
 * Declares how use cases run: execute runs a Runnable, notifyResponse delivers a response value to
 * a use case callback, and onError reports failure to that callback.
 */
package com.sellerix.android.smartwatchlite.domain.executor;

import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;

public interface Executor {
    void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                          final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void onError(final UseCase.UseCaseCallback<V> useCaseCallback);
}
