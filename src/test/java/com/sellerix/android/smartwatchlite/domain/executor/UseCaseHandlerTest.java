/*
 * Checks that UseCaseHandler runs jobs away from the main thread, one at a time and in the order
 * given, and hands each answer back on the main looper. Echo counts the runs in progress and notes
 * whether any run happened on the main looper. The test queues four runs of one instance and polls
 * the main looper until all four answers arrive.
 */
package com.sellerix.android.smartwatchlite.domain.executor;

import android.os.Looper;

import com.sellerix.android.smartwatchlite.domain.usecase.UseCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UseCaseHandlerTest {

    static class Values implements UseCase.RequestValues {
        final int mValue;

        Values(int value) {
            mValue = value;
        }
    }

    static class Response implements UseCase.ResponseValue {
        final int mValue;

        Response(int value) {
            mValue = value;
        }
    }

    /** Slow job that answers its own value, or an error for a negative one. */
    static class Echo extends UseCase<Values, Response> {
        /**
         * Counts the runs in progress; mMaxRunning keeps the peak, so 1 means no two runs
         * overlapped. The volatile fields are written on the worker and read by the test thread.
         */
        final AtomicInteger mRunning = new AtomicInteger();
        volatile int mMaxRunning;
        volatile boolean mOnMainThread;

        @Override
        protected void execute(Values values) {
            mMaxRunning = Math.max(mMaxRunning, mRunning.incrementAndGet());
            // Or-ed in, so that one run on the main looper stays recorded.
            mOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            try {
                // The 20 ms pause widens the window in which overlapping runs would both be
                // counted.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            mRunning.decrementAndGet();
            // A negative value goes to onError, which the test records as -1.
            if (values.mValue < 0) {
                getUseCaseCallback().onError();
            } else {
                getUseCaseCallback().onSuccess(new Response(values.mValue));
            }
        }
    }

    @Test
    public void jobsRunOneAtATimeOffTheMainThreadAndAnswerOnIt() throws Exception {
        final Echo echo = new Echo();
        // Synchronized because the waiting loop polls its size while callbacks add to it.
        final List<Integer> answers = Collections.synchronizedList(new ArrayList<Integer>());
        final List<Boolean> answeredOnMain = new ArrayList<>();
        UseCase.UseCaseCallback<Response> callback = new UseCase.UseCaseCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                answeredOnMain.add(Looper.myLooper() == Looper.getMainLooper());
                answers.add(response.mValue);
            }

            @Override
            public void onError() {
                answeredOnMain.add(Looper.myLooper() == Looper.getMainLooper());
                answers.add(-1);
            }
        };
        // One instance re-run back to back, as the presenters do: each run keeps its own values.
        for (int i = 1; i <= 3; i++) {
            UseCaseHandler.getInstance().execute(echo, new Values(i), callback);
        }
        UseCaseHandler.getInstance().execute(echo, new Values(-5), callback);

        // A 10 s limit ends the wait if answers stop coming, so the asserts fail instead of the
        // test hanging.
        long end = System.currentTimeMillis() + 10000;
        while (answers.size() < 4 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            // Answers posted to the main looper run only when it is idled here; the sleep gives
            // the worker time to finish.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The order 1, 2, 3, -1 matches the order of submission.
        assertEquals(java.util.Arrays.asList(1, 2, 3, -1), answers);
        assertEquals(1, echo.mMaxRunning);
        assertFalse(echo.mOnMainThread);
        assertFalse(answeredOnMain.contains(false));
        assertTrue(answeredOnMain.size() == 4);
    }
}
