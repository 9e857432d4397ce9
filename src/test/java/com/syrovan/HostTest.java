package com.syrovan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;

/**
 * Base of the tests that run the app: after each test the app's background work is let finish and
 * its results delivered, so that none of it lands in the next test's start-up.
 */
public abstract class HostTest {
    @After
    public void settle() throws InterruptedException {
        // 40 rounds of 25 ms give background threads about a second to post their results, and
        // each round delivers them.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
