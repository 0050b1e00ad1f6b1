/*
 * Checks the splash screen's timing under Robolectric. With animation frames paused, the test
 * moves the main looper clock itself. It checks that both splash images start an animation, that
 * at 2200 ms nothing has opened and the splash is still alive, and that by 2300 ms it has started
 * MainActivity and finished.
 */
package com.midazo.vindice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /** Both images animate; after 2250 ms the main screen opens and the splash finishes. */
    @Test
    public void opensMainScreenAfter2250msAndFinishes() {
        // Frames then advance the clock only as the test lets time pass; a frame may hold the
        // opening back by a few milliseconds.
        ShadowChoreographer.setPaused(true);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertFalse(shadowOf(splash.splash_wheel).getAnimations().isEmpty());
        assertFalse(shadowOf(splash.splash_dice).getAnimations().isEmpty());

        // 2200 ms is below the 2250 ms delay, so the start must still be pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        // 100 ms more passes 2250 ms with 50 ms left over for a frame that holds the opening back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
