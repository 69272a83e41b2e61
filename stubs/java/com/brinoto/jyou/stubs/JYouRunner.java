package com.brinoto.jyou.stubs;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner for this app. org.apache.http comes from httpclient rather than from the
 * older partial copy in android-all, and the servers in stubs.server are loaded once for the
 * whole JVM, outside the sandbox.
 */
public class JYouRunner extends RobolectricTestRunner {

	public JYouRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquirePackage("com.brinoto.jyou.stubs.server.")
				.build();
	}
}
