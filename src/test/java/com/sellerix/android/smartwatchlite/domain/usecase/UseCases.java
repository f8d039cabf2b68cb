package com.sellerix.android.smartwatchlite.domain.usecase;

import android.os.Looper;

import com.garmin.fit.FileEncoder;
import com.garmin.fit.Fit;
import com.garmin.fit.Mesg;

import com.sellerix.android.smartwatchlite.domain.executor.UseCaseHandler;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: FIT files, and use cases run the way the presenters run them.
 */
public final class UseCases {

    /** Writes the messages to a FIT file in the app's cache dir, as the watch sync leaves them. */
    public static String writeFit(String name, Mesg... mesgs) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileEncoder encoder = new FileEncoder(file, Fit.ProtocolVersion.V2_0);
        for (Mesg mesg : mesgs) {
            encoder.write(mesg);
        }
        encoder.close();
        return file.getPath();
    }

    /**
     * Runs the use case through UseCaseHandler and waits for its answer on the main looper.
     * Returns the response, or null when the use case answered onError.
     */
    public static <Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> P run(
            UseCase<Q, P> useCase, Q values) {
        final Object[] answer = new Object[2];
        UseCaseHandler.getInstance().execute(useCase, values, new UseCase.UseCaseCallback<P>() {
            @Override
            public void onSuccess(P response) {
                answer[0] = response;
                answer[1] = Boolean.TRUE;
            }

            @Override
            public void onError() {
                answer[1] = Boolean.FALSE;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (answer[1] == null) {
            if (System.currentTimeMillis() > end) {
                fail(useCase.getClass().getSimpleName() + " gave no answer");
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        @SuppressWarnings("unchecked") P response = (P) answer[0];
        return response;
    }
}
