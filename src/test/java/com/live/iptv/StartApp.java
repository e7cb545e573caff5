/*
 * Runs one login from the launcher intent and prints how it ends. If no screen opens, it prints
 * the latest toast; otherwise it prints the opened screen's category rows, each with its channel
 * count from Appdata.
 */
package com.live.iptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here (left out of the test run): Robolectric starts the manifest's launcher
 * activity against the backend replacement, logs in with -Dlogin.user and -Dlogin.pass as a user
 * does at the login screen, and prints the screen that opens. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestBackend.start();
		Activity login = TestBackend.launch();
		System.out.println("Started " + login.getLocalClassName());
		((EditText) login.findViewById(R.id.username)).setText(System.getProperty("login.user", "demo"));
		((EditText) login.findViewById(R.id.password)).setText(System.getProperty("login.pass", "demo123"));
		login.findViewById(R.id.load).performClick();
		// Either a started screen or a toast ends the wait; peek leaves the intent in place for
		// the get below.
		TestBackend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null
				|| ShadowToast.getTextOfLatestToast() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		if (next == null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			return;
		}
		// Robolectric records startActivity without creating anything, so the next screen is built
		// from the recorded intent.
		Activity screen = TestBackend.open(next);
		System.out.println("Opened " + screen.getLocalClassName() + ":");
		ListView list = (ListView) screen.findViewById(R.id.listview);
		// Only rows the ListView has laid out are counted; each row's text is the category name,
		// which is also the key into fileData.
		for (int i = 0; i < list.getChildCount(); i++) {
			String category = ((TextView) list.getChildAt(i)).getText().toString();
			System.out.println("  " + category + " (" + Appdata.fileData.get(category).size() + " channels)");
		}
	}
}
