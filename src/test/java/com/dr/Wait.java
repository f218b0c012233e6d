package com.dr;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds: replies of the backend stand-in come from other threads. */
public class Wait {
    public static void until(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    fail("condition not met in 10 s");
                }
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
