/*
 * Drives the login screen against the local backend. Each test starts it from the launcher intent,
 * fills the fields and clicks load, then reads the outcome from the next started intent, the
 * latest toast or the shared Appdata. Expected names and URLs come from the backend's data files.
 */
package com.live.iptv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.live.iptv.Appdata;
import com.live.iptv.R;
import com.live.iptv.TestBackend;
import com.live.iptv.data.Channel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void backend() throws Exception {
		// Runs before each test because launching alone already fetches the ads config.
		TestBackend.start();
	}

	private static MainActivity launch() throws Exception {
		return (MainActivity) TestBackend.launch();
	}

	private static String field(MainActivity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Tests pass an empty link to log in with an account, and an empty user and password to load a
	 * custom link.
	 */
	private static void load(MainActivity activity, String link, String user, String pass) {
		((EditText) activity.findViewById(R.id.custom_link)).setText(link);
		((EditText) activity.findViewById(R.id.username)).setText(user);
		((EditText) activity.findViewById(R.id.password)).setText(pass);
		activity.findViewById(R.id.load).performClick();
	}

	private static void awaitCategories(MainActivity activity) throws Exception {
		// Uses peek, not get, so the intent stays for the class check below.
		TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(CategoriesActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static void awaitToast(String text) throws Exception {
		// Needs the exact text; any other latest toast keeps the wait going until the time limit
		// fails the test.
		TestBackend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static List<String> titles(String category) {
		List<String> titles = new ArrayList<String>();
		for (Channel channel : Appdata.fileData.get(category)) {
			titles.add(channel.channelTitle);
		}
		return titles;
	}

	@Test
	public void startsFromTheLauncherWithTheSavedUser() throws Exception {
		Appdata.saveUser(RuntimeEnvironment.getApplication(), "demo", "demo123");
		MainActivity activity = launch();
		assertEquals("demo", field(activity, R.id.username));
		assertEquals("demo123", field(activity, R.id.password));
	}

	@Test
	public void logInLoadsTheAccountsList() throws Exception {
		MainActivity activity = launch();
		load(activity, "", "demo", "demo123");
		awaitCategories(activity);
		// The categories come in the order they first appear in the demo list, not sorted.
		assertEquals(Arrays.asList("News", "Sports", "Movies"), Appdata.categoriesArray);
		assertEquals(Arrays.asList("World News", "City News"), titles("News"));
		assertEquals("http://iptv.example/streams/sports-one.m3u8",
				Appdata.fileData.get("Sports").get(0).channelUrl);
	}

	@Test
	public void logInErrorsShowTheirToasts() throws Exception {
		MainActivity activity = launch();
		// An empty password is refused before any request, so the toast is checked without pumping
		// the looper.
		load(activity, "", "demo", "");
		assertEquals("Please fill the fields correctly", ShadowToast.getTextOfLatestToast());
		load(activity, "", "demo", "wrong");
		// A wrong password does reach the backend, which answers msg failed, so this toast needs
		// the looper pumped.
		awaitToast("Please Provide correct username and password.");
		assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
	}

	@Test
	public void rememberMeSavesTheUserOnlyWhenTicked() throws Exception {
		MainActivity activity = launch();
		load(activity, "", "demo", "demo123");
		awaitCategories(activity);
		// With the box unticked, a successful login saves nothing, so a fresh launch shows an
		// empty username.
		assertEquals("", field(launch(), R.id.username));

		((CheckBox) activity.findViewById(R.id.remember)).setChecked(true);
		load(activity, "", "demo", "demo123");
		awaitCategories(activity);
		MainActivity next = launch();
		assertEquals("demo", field(next, R.id.username));
		assertEquals("demo123", field(next, R.id.password));
	}

	@Test
	public void customLinkLoadsAllChannels() throws Exception {
		MainActivity activity = launch();
		load(activity, "http://iptv.example/custom.m3u", "", "");
		awaitCategories(activity);
		assertEquals(Arrays.asList("All channels"), Appdata.categoriesArray);
		assertEquals(Arrays.asList("Custom One", "Custom Two"), titles("All channels"));
		assertEquals("http://iptv.example/streams/custom-two.m3u8",
				Appdata.fileData.get("All channels").get(1).channelUrl);

		// Binding port 0 and then closing the socket leaves a port nothing listens on. Java's
		// default http.nonProxyHosts keeps localhost off the proxy, so the request is refused and
		// the screen reports a backend problem.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		load(activity, "http://localhost:" + closedPort + "/list.m3u", "", "");
		awaitToast("Some problem with backend server! Please try again.");
	}

	@Test
	public void adsConfigSetsTheAdLocations() throws Exception {
		// Sets location2 to true first, so the test shows both that true keys switch flags on and
		// that other keys switch them off.
		Appdata.adsConfLoaded = false;
		Appdata.admobLocation1 = false;
		Appdata.admobLocation2 = true;
		launch();
		TestBackend.idleUntil(() -> Appdata.adsConfLoaded);
		assertTrue(Appdata.admobLocation1 && Appdata.admobLocation3 && Appdata.admobLocation4
				&& Appdata.admobLocation8);
		assertFalse(Appdata.admobLocation2 || Appdata.admobLocation5 || Appdata.admobLocation6
				|| Appdata.admobLocation7 || Appdata.admobLocation9);
	}

	@Test
	public void getUsernameOpensAMailChooser() throws Exception {
		MainActivity activity = launch();
		activity.findViewById(R.id.get_username).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("support@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// With checkActivities on, Robolectric throws from startActivity when no activity resolves
		// the intent, which leads to the no-mail-client toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.get_username).performClick();
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineLoadShowsNotConnected() throws Exception {
		MainActivity activity = launch();
		ConnectivityManager manager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes the connectivity check fail before any request, so the toast is
		// there at once.
		shadowOf(manager).setActiveNetworkInfo(null);
		load(activity, "", "demo", "demo123");
		assertEquals(activity.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
	}
}
