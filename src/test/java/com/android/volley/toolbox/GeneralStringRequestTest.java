/*
 * Sends a real GeneralStringRequest for the ads config through the shared Appdata queue to the
 * local backend, with a parse listener that records the raw body and then throws. The test passes
 * when that same error reaches the error listener, the body holds the ads text and the success
 * listener never ran.
 */
package com.android.volley.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.live.iptv.Appdata;
import com.live.iptv.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GeneralStringRequestTest {

	@Test
	public void aParseErrorReachesTheErrorListener() throws Exception {
		// Must run before the request is queued, since it sets the proxy that carries iptv.example
		// to the local server.
		TestBackend.start();
		final VolleyError parseError = new VolleyError("bad data");
		final AtomicReference<String> parsed = new AtomicReference<String>();
		final AtomicReference<String> answer = new AtomicReference<String>();
		final AtomicReference<VolleyError> error = new AtomicReference<VolleyError>();
		GeneralStringRequest request = new GeneralStringRequest(
				"http://iptv.example/plistcms/mainefestandro.php",
				new Response.Listener<String>() {
					public void onResponse(String response) {
						answer.set(response);
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError e) {
						error.set(e);
					}
				}, new Response.ParseListener<String>() {
					public void onParse(String response) throws VolleyError {
						parsed.set(response);
						throw parseError;
					}
				});
		Appdata.getRequestQueue(RuntimeEnvironment.getApplication()).add(request);
		// Volley hands its results to the main looper, which Robolectric runs only when told, so
		// the wait pumps it.
		TestBackend.idleUntil(() -> error.get() != null);
		assertEquals(parseError, error.get());
		assertEquals(true, parsed.get().contains("admob:location1"));
		assertNull(answer.get());
	}
}
