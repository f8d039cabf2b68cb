/*
 * Executor that queues jobs on one background thread and posts use case outcomes to the main
 * looper. Work passed to execute runs on the worker, while the onSuccess and onError callbacks run
 * later on the main thread.
 */
package com.sellerix.android.smartwatchlite.domain.executor;

import android.os.Handler;
import android.os.Looper;

import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs jobs one at a time on a single worker thread and posts results to the main thread.
 */
public class UseCaseThreadPoolScheduler implements Executor {

    /**
     * Built on the main looper rather than the current thread's looper, so results land on the
     * main thread whichever thread creates the scheduler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * One worker thread: jobs run in submission order and never two at once, so a long use case
     * delays all later ones.
     */
    private final ExecutorService mThreadPool = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable runnable) {
        mThreadPool.execute(runnable);
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                                 final UseCase.UseCaseCallback<V> useCaseCallback) {
        // Posting returns at once, so the worker moves on while the callback waits its turn on the
        // main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                useCaseCallback.onSuccess(response);
            }
        });
    }

    @Override
    public <V extends UseCase.ResponseValue> void onError(final UseCase.UseCaseCallback<V> useCaseCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                useCaseCallback.onError();
            }
        });
    }
}
