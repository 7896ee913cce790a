package com.syterel.com.android.migym.api.util;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Observable;
import java.util.function.BooleanSupplier;

/** Waits for the app's own calls to the backend stand-in: they answer on the main looper. */
public final class ApiCalls {

    private ApiCalls() {
    }

    /** Makes the call and returns what the service then hands its observers. */
    public static Object answer(Observable service, Runnable call) {
        Object[] answer = new Object[1];
        boolean[] answered = new boolean[1];
        service.addObserver((observable, data) -> {
            answer[0] = data;
            answered[0] = true;
        });
        call.run();
        until(() -> answered[0]);
        return answer[0];
    }

    /** Runs the main looper until the condition holds (at most 30 seconds). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the backend stand-in");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
