package com.solvovia.itoumi;

import org.robolectric.shadows.ShadowLooper;

import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.tools.IpAddressStore;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** Tests' access to the server stand-in, and a bounded wait for what the app's threads deliver. */
public final class StandIn {

	private static StubServer server;

	private StandIn() {
	}

	/** The one stand-in of this test run, started on first use. */
	public static synchronized StubServer server() {
		if (server == null) {
			try {
				server = StubServer.start();
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}

	/** The app started after its server settings screen stored the stand-in's address. */
	public static class StartedWithTheStandInStored extends ApplicationMy {
		@Override
		public void onCreate() {
			IpAddressStore.saveIpInfo(this, server().baseUrl(), ApiUrls.getPathPrefix(),
					String.valueOf(HttpRequestThread.isEncryptionEnabled()));
			super.onCreate();
		}
	}

	/**
	 * Points the app's requests at the stand-in through the ApiUrls setters the settings screen
	 * calls. The app's start has already run: the analytics address it set stays as it was.
	 */
	public static StubServer pointApp() {
		StubServer s = server();
		ApiUrls.setBaseUrl(s.baseUrl());
		ApiUrls.setPathPrefix("");
		return s;
	}

	/** Runs the main looper until the condition holds; fails after five seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			ShadowLooper.shadowMainLooper().idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
