/*
 * Keeps one server per JVM in a static; start sets the proxy properties on every call. It must run
 * before any request is queued so the app's iptv.example URLs reach the local server. The other
 * helpers build activities from intents and pump the main looper, where Volley's answers land.
 */
package com.live.iptv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend replacement and the app as the launcher does, and waits for Volley's answers. */
public class TestBackend {
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			// Port 0 lets the system pick a free port. The data folder is a relative path, so the
			// working directory must contain stubs/backend.
			server = BackendServer.start(0, new File("stubs/backend"));
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** Starts the manifest's launcher activity. */
	public static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Starts the activity the intent names, as the system does for startActivity. */
	public static Activity open(Intent intent) throws Exception {
		return Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** Runs the main looper, where Volley delivers its answers, until done holds. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// The assertion fails the test after 15 seconds; the 10 ms sleep gives Volley's worker
		// threads time between pumps.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
