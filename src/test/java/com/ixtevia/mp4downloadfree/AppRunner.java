/*
 * Extends RobolectricTestRunner only to change the class-loader configuration that each test
 * method's sandbox gets.
 */
package com.ixtevia.mp4downloadfree;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with httpclient's org.apache.http over android-all's old copy, and one stand-in
 * server for every sandbox.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // doNotAcquirePackage makes the sandbox loader delegate classes with these prefixes to the
        // parent loader instead of loading and instrumenting its own copies.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("standin.")
                .build();
    }
}
