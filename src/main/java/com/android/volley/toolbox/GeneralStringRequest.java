/*
 * Requests a URL as a string through Volley, either as a GET with its own retry policy or as a
 * POST with form parameters. Each 200 body goes through a parse listener while the response is
 * parsed, so a parse failure reaches the error listener and never the success listener.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GeneralStringRequest extends StringRequest {

	private final Response.ParseListener<String> mParseListener;
	private Map<String, String> params;
	private static final int URL_TIMEOUT_MS = 20000;
	private static final int URL_MAX_RETRIES = 1;
	private static final float URL_BACKOFF_MULT = 1f;

	public GeneralStringRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener,
			Response.ParseListener<String> parseListener) {
		super(Method.GET, url, listener, errorListener);
		// Allows at most one retry. Volley's DefaultRetryPolicy grows the timeout by timeout times
		// the multiplier, so 20000 ms becomes 40000 ms on the retry. The POST constructor sets no
		// policy here.
		setRetryPolicy(new DefaultRetryPolicy(URL_TIMEOUT_MS,
				URL_MAX_RETRIES, URL_BACKOFF_MULT));
		mParseListener = parseListener;
	}

	public GeneralStringRequest(String url, Map<String, String> params,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener,
			Response.ParseListener<String> parseListener) {
		super(Method.POST, url, listener, errorListener);
		mParseListener = parseListener;
		this.params = params;
		
	}

	@Override
	protected Map<String, String> getParams()
			throws AuthFailureError {
		// Returns null for the GET form, because only the POST constructor assigns params.
		return params;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset when the header names an encoding the
			// runtime cannot decode.
			parsed = new String(response.data);
		}
		// Only a 200 body is handed to the parse listener; any other status that reaches this
		// point is delivered as success without parsing.
		if (response.statusCode == 200) {
			try {
				mParseListener.onParse(parsed);
			} catch (VolleyError v) {
				// A VolleyError from the listener sends delivery to the error listener instead of
				// the success listener.
				return Response.error(v);
			}
		}
		return Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
	}

}
