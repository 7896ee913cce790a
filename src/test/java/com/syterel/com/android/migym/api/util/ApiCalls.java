/*
 * Test helpers that step Robolectric's main looper so that asynchronous answers can arrive. answer
 * registers an observer, makes the call and loops until the observer fires. until is that polling
 * loop. follow builds each activity the app asks to start until the top one has the wanted class.
 * follow keeps the last controller it built in a static field, so a later follow can destroy that
 * screen once it is finishing.
 */
package com.syterel.com.android.migym.api.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.Observable;
import java.util.function.BooleanSupplier;

/** Waits for the app's own calls to the backend stand-in: they answer on the main looper. */
public final class ApiCalls {

    private ApiCalls() {
    }

    /** Makes the call and returns what the service then hands its observers. */
    public static Object answer(Observable service, Runnable call) {
        // One-element arrays let the lambda write its results. answered is kept apart from answer
        // because the observer may be handed null.
        Object[] answer = new Object[1];
        boolean[] answered = new boolean[1];
        // Added before the call so an answer delivered during call.run is not missed. It is never
        // removed, so later notifications from the same service also write here.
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
        // A wall-clock deadline checked before each idle, so a condition that never holds fails
        // after about 30 seconds instead of hanging.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the backend stand-in");
            }
            // idle runs only the main looper tasks that are already due. yield lets other threads
            // run and post their results before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /**
     * Static, so it outlives a single follow call. It is the controller checked for finishing
     * before the next screen is built.
     */
    private static ActivityController<? extends Activity> top;

    /**
     * Runs the app, building each screen it starts (a finished one it built before is destroyed),
     * until the top screen is of the given class.
     */
    public static Activity follow(Activity screen, Class<? extends Activity> target) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 30_000;
        while (!target.isInstance(screen) && System.currentTimeMillis() < end) {
            // Advances the looper clock 100 ms per turn, so delayed posts and timers, such as the
            // splash countdown, can elapse.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // Only a finishing screen is destroyed. A screen that stays open remains alive
                // under the new top, as in a back stack.
                if (top != null && top.get().isFinishing()) {
                    top.pause().stop().destroy();
                }
                // Needs an explicit intent, because the class comes from getComponent. setup takes
                // the new screen through create, start and resume.
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup();
                screen = top.get();
            }
        }
        // Returns the last screen built even when the deadline passed first, so callers must check
        // its class themselves.
        return screen;
    }
}
