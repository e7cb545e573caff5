package com.live.iptv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend replacement once and points the app's HTTP at it through the proxy settings. */
public class TestBackend {
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = BackendServer.start(0, new File("stubs/backend"));
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** Runs the main looper, where Volley delivers its answers, until done holds. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
