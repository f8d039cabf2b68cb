/*
 * Schedules use cases on an Executor and routes their outcomes back through that same executor.
 * execute wraps the caller's callback in UiCallbackWrapper, then queues a job that sets the
 * request values and the wrapped callback on the use case before running it. When the use case
 * reports success or error, the wrapper forwards the result through notifyResponse or notifyError.
 * In this way the executor decides which thread the caller's callback runs on.
 */
package com.sellerix.android.smartwatchlite.domain.executor;

import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;

/**
 * Runs use cases on the executor and hands their results to the callbacks through it.
 */
public class UseCaseHandler {

    /**
     * Built lazily by getInstance with the thread-pool scheduler; the public constructor makes
     * separate handlers with any other Executor.
     */
    private static UseCaseHandler INSTANCE;

    private final Executor mExecutor;

    public UseCaseHandler(Executor executor) {
        mExecutor = executor;
    }

    /**
     * The first call creates the instance, and later calls return the same one.
     */
    public static UseCaseHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        }
        return INSTANCE;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, final T values, UseCase.UseCaseCallback<R> callback) {
        // A new wrapper is made for each call, so each run reports to the callback passed with it,
        // even when one use case instance is run again.
        final UseCase.UseCaseCallback<R> uiCallback = new UiCallbackWrapper<R>(callback, this);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Set inside the job: presenters run one instance again before the first run ends.
                useCase.setRequestValues(values);
                useCase.setUseCaseCallback(uiCallback);
                // run calls execute with the values just set; the use case reaches the caller only
                // if it reports through getUseCaseCallback.
                useCase.run();
            }
        });
    }

    public <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                                 final UseCase.UseCaseCallback<V> useCaseCallback) {
        mExecutor.notifyResponse(response, useCaseCallback);
    }

    /**
     * Private, yet reachable from the nested wrapper class, which is its only caller here.
     */
    private <V extends UseCase.ResponseValue> void notifyError(final UseCase.UseCaseCallback<V> useCaseCallback) {
        mExecutor.onError(useCaseCallback);
    }

    /**
     * A static nested class that holds the handler explicitly, so it forwards both outcomes to
     * that handler's executor.
     */
    private static final class UiCallbackWrapper<V extends UseCase.ResponseValue> implements
            UseCase.UseCaseCallback<V> {
        private final UseCase.UseCaseCallback<V> mCallback;
        private final UseCaseHandler mUseCaseHandler;

        public UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            mCallback = callback;
            mUseCaseHandler = useCaseHandler;
        }

        @Override
        public void onSuccess(V response) {
            mUseCaseHandler.notifyResponse(response, mCallback);
        }

        @Override
        public void onError() {
            mUseCaseHandler.notifyError(mCallback);
        }
    }
}
