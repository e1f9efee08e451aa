package com.solvovik;

import java.net.URI;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StubServer;

/** Runs the app in Robolectric with the stand-in server started on the port HTTP_HOST names. */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            StubServer.start(URI.create(System.getProperty("HTTP_HOST")).getPort());
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    /** One server for every sandbox: its classes are loaded outside Robolectric's class loaders. */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver").build();
    }
}
