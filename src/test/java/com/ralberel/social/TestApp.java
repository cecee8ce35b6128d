package com.ralberel.social;

import org.robolectric.util.ReflectionHelpers;

import brasaro.example.com.simplify.SimplifySDK;

/**
 * The app's App for the tests (robolectric.properties): Bugly's init installs a crash handler that
 * ends the test JVM on any background exception, so the handler in place before it is restored.
 * Each test gets a new App in the same JVM, while the UI library keeps only the first context it
 * is given: it is cleared first, as a new process would have it.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        ReflectionHelpers.setStaticField(SimplifySDK.class, "instance", null);
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(before);
    }
}
