/*
 * Base for use cases that hold request values and a callback, both set before run. run passes the
 * stored values to the subclass's execute, and execute reports through the callback from
 * getUseCaseCallback.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

/**
 * A job the presenters run through UseCaseHandler: execute gets the request values and answers
 * through the callback.
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    /**
     * Stored on the instance, so a later setRequestValues overwrites the values an earlier run
     * used.
     */
    private Q mRequestValues;

    private UseCaseCallback<P> mUseCaseCallback;

    public void setRequestValues(Q requestValues) {
        mRequestValues = requestValues;
    }

    public Q getRequestValues() {
        return mRequestValues;
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        return mUseCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        mUseCaseCallback = useCaseCallback;
    }

    /**
     * Calls execute on the calling thread, and with null values if setRequestValues was never
     * called.
     */
    public void run() {
        execute(mRequestValues);
    }

    protected abstract void execute(Q requestValues);

    public interface RequestValues {
    }

    public interface ResponseValue {
    }

    /**
     * Success carries a response, while error carries nothing.
     */
    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onError();
    }
}
