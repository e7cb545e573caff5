/*
 * A request's outcome holds either a result with its cache entry or an error. The two factories
 * are the only way to build one, and each leaves the other side null. The listener interfaces are
 * the callbacks a request hands that outcome to, with ParseListener called before the answer is
 * delivered.
 */
package com.android.volley;

/**
 * A parsed answer to a request, or the error that stopped it. The project keeps its own copy
 * of Volley's Response so that it can add ParseListener, which GeneralStringRequest calls while
 * parsing; Volley's classes use the other members.
 */
public class Response<T> {

	/** Called with the parsed answer. */
	public interface Listener<T> {
		void onResponse(T response);
	}

	/** Called with the error that stopped the request. */
	public interface ErrorListener {
		void onErrorResponse(VolleyError error);
	}

	/** Called on the worker thread with the raw answer; a VolleyError turns it into an error. */
	public interface ParseListener<T> {
		void onParse(T response) throws VolleyError;
	}

	public final T result;
	public final Cache.Entry cacheEntry;
	public final VolleyError error;
	/** True when a fresher answer is still to come. */
	public boolean intermediate = false;

	public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
		return new Response<T>(result, cacheEntry, null);
	}

	public static <T> Response<T> error(VolleyError error) {
		return new Response<T>(null, null, error);
	}

	public boolean isSuccess() {
		// Only the error is checked, so success(null, entry) still counts as a success.
		return error == null;
	}

	private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
		this.result = result;
		this.cacheEntry = cacheEntry;
		this.error = error;
	}
}
