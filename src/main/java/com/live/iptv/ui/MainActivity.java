/*
 * Handles login in one of two ways: it downloads a playlist from a typed link, or it validates a
 * username and password and then downloads that user's list. CategoriesActivity opens after either
 * path succeeds. Every request is a GeneralStringRequest whose parse listener stores data through
 * JSONHelper on Volley's parsing thread before the success listener runs, so a parse error ends in
 * the error listener. Ads configuration is fetched on creation, and again on a load tap if it has
 * not loaded yet. isClosed, set in onDestroy, keeps late callbacks from opening dialogs or
 * screens.
 */
package com.live.iptv.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GeneralStringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.live.iptv.Appdata;
import com.live.iptv.R;
import com.live.iptv.util;
import com.live.iptv.utils.JSONHelper;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

	private ProgressDialog progDialog;
	/**
	 * Set only in onDestroy; the dialog helpers and the success listeners check it, so responses
	 * that arrive late do nothing visible.
	 */
	protected boolean isClosed = false;
	private EditText linkUrlField;
	private EditText usernameField;
	private EditText passwordField;
	private CheckBox rememberBox;
	private Button loadButton;
	private Button getUsernameButton;
	/**
	 * Written by the login parse listener and read by its success listener. Volley finishes
	 * parsing before it delivers, so the value is current when it is read.
	 */
	private boolean success = false;
	InterstitialAd mInterstitialAd;

	void showProgressDialog(String msg) {
		if (isClosed)
			return;
		progDialog = ProgressDialog.show(this, "Xtreme m3u Player", msg, true);
		progDialog.setCancelable(true);
		progDialog.setCanceledOnTouchOutside(false);
	}

	void closeProgressDialog() {
		if (isClosed)
			return;
		if (progDialog != null && progDialog.isShowing())
			progDialog.dismiss();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		linkUrlField = findViewById(R.id.custom_link);
		usernameField = findViewById(R.id.username);
		passwordField = findViewById(R.id.password);
		rememberBox = findViewById(R.id.remember);
		loadButton = findViewById(R.id.load);
		getUsernameButton = findViewById(R.id.get_username);
		// Prefills the credentials that Appdata.saveUser stored after a validated login with
		// Remember checked.
		usernameField.setText(Appdata.getUser(this, "username"));
		passwordField.setText(Appdata.getUser(this, "password"));

		loadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (util.isConnectedToInternet(MainActivity.this)) {
					// Fetches the ads configuration again if the fetch at creation failed or never
					// ran. It does not wait for that fetch before loading.
					if (!Appdata.adsConfLoaded)
						downloadAdsConf();
					loadClick();

				} else
					Toast.makeText(
							MainActivity.this,
							MainActivity.this.getResources().getString(
									R.string.not_connected), Toast.LENGTH_SHORT).show();
			}
		});

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// Fetches the ads configuration at startup. When offline, only a toast is shown, and the
		// load button retries later.
		if (util.isConnectedToInternet(this)) {

			downloadAdsConf();
		} else
			Toast.makeText(
					MainActivity.this,
					MainActivity.this.getResources().getString(
							R.string.not_connected), Toast.LENGTH_SHORT).show();

		getUsernameButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// create the send intent
				Intent shareIntent = new Intent(Intent.ACTION_SEND);

				// set the type
				shareIntent.setType("text/plain");

				// add recipient and subject

				String[] mailto = { "support@example.com"};
				// EXTRA_EMAIL takes an array of recipient addresses.
				shareIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Require User Name And Password");

				try {
					// An ActivityNotFoundException from this call is reported as having no email
					// clients installed.
					startActivity(Intent.createChooser(shareIntent,
							"Send mail..."));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(MainActivity.this,
							"There are no email clients installed.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.setAdListener(new AdListener() {
			
			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdLoaded() {
				// Shows the interstitial as soon as it loads; nothing happens when it closes or
				// fails.
				if (mInterstitialAd.isLoaded())
					mInterstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
	}

	
	private void loadClick() {
		// The link field takes priority: a non-empty link is downloaded even when credentials are
		// filled. matches with an empty pattern is true only for an empty string, so a field
		// holding spaces counts as filled.
		if (!linkUrlField.getText().toString().matches("")) {
			showProgressDialog("Downloading Data");
			downloadCustomFile(linkUrlField.getText().toString());

		} else if (!usernameField.getText().toString().matches("")
				&& !passwordField.getText().toString().matches("")) {
			showProgressDialog("Validating User Data");
			validateUser(usernameField.getText().toString(), passwordField
					.getText().toString());
		} else {
			Toast.makeText(MainActivity.this,
					"Please fill the fields correctly", Toast.LENGTH_LONG)
					.show();
		}
	}

	private void adsRequest() {
		// Gated by Appdata.admobLocation1, which is read at each call after the configuration
		// arrives.
		if (Appdata.admobLocation1) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	private void downloadAdsConf() {
		String url = "http://iptv.example/plistcms/mainefestandro.php";

		GeneralStringRequest request = new GeneralStringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						closeProgressDialog();
						if (!isClosed) {

							// Marks the configuration as loaded so that later load taps skip
							// another fetch; onDestroy resets the flag.
							Appdata.adsConfLoaded = true;
							adsRequest();

						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// No dialog is closed here, because the ads fetch never opens one.
						Toast.makeText(MainActivity.this, "Error",
								Toast.LENGTH_LONG).show();
					}
				}, new Response.ParseListener<String>() {

					@Override
					public void onParse(String response) throws VolleyError {
						try {
							// Runs on the parsing thread. Any exception becomes a VolleyError,
							// which GeneralStringRequest delivers to the error listener.
							JSONHelper.buildAdsData(response);
						} catch (Exception e) {
							throw new VolleyError(e);
						}

					}
				});
		Appdata.getRequestQueue(getApplicationContext()).add(request);
	}

	private void downloadCustomFile(String url) {

		GeneralStringRequest request = new GeneralStringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						closeProgressDialog();
						if (!isClosed) {

							// parseCustomFile has already stored the data during parsing, so this
							// only starts the next screen.
							Intent i = new Intent(MainActivity.this,
									CategoriesActivity.class);
							MainActivity.this.startActivity(i);
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						closeProgressDialog();
						Toast.makeText(
								MainActivity.this,
								"Some problem with backend server! Please try again.",
								Toast.LENGTH_LONG).show();
					}
				}, new Response.ParseListener<String>() {

					@Override
					public void onParse(String response) throws VolleyError {
						try {
							JSONHelper.parseCustomFile(response);
							Log.i("data",response);
						} catch (Exception e) {
							throw new VolleyError(e);
						}

					}
				});
		Appdata.getRequestQueue(getApplicationContext()).add(request);

	}

	/**
	 * Posts the credentials as the form fields user and pass. The reply is stored through
	 * JSONHelper.parseFileData before CategoriesActivity opens.
	 */
	private void downloadFile(String username, String pass) {
		String url = "http://iptv.example/plistcms/getlist.php";

		Map<String, String> params = new HashMap<String, String>();
		params.put("user", username);
		params.put("pass", pass);

		GeneralStringRequest request = new GeneralStringRequest(url, params,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						closeProgressDialog();
						if (!isClosed) {
							Intent i = new Intent(MainActivity.this,
									CategoriesActivity.class);
							MainActivity.this.startActivity(i);
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						closeProgressDialog();
						Toast.makeText(
								MainActivity.this,
								"Some problem with backend server! Please try again.",
								Toast.LENGTH_LONG).show();
					}
				}, new Response.ParseListener<String>() {

					@Override
					public void onParse(String response) throws VolleyError {
						try {
							JSONHelper.parseFileData(response);
						} catch (Exception e) {
							throw new VolleyError(e);
						}

					}
				});
		Appdata.getRequestQueue(getApplicationContext()).add(request);
	}

	/**
	 * First step of the credential path: downloadFile runs only if the server's status equals
	 * success, ignoring case.
	 */
	private void validateUser(final String userName, final String password) {
		String url = "http://iptv.example/plistcms/login.php";

		Map<String, String> params = new HashMap<String, String>();
		params.put("user", userName);
		params.put("pass", password);

		GeneralStringRequest request = new GeneralStringRequest(url, params,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						closeProgressDialog();
						if (!isClosed) {

							if (success) {
								showProgressDialog("Downloading Data");
								// Rereads the fields instead of using userName and password, so
								// edits made while validation ran are the ones sent.
								downloadFile(usernameField.getText().toString(),
										passwordField.getText().toString());
								// Credentials are saved only after the server accepts them, and
								// only when Remember is checked.
								if (rememberBox.isChecked()) {
									Appdata.saveUser(MainActivity.this,
											userName, password);
								}
							} else {
								Toast.makeText(
										MainActivity.this,
										"Please Provide correct username and password.",
										Toast.LENGTH_LONG).show();
							}
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						closeProgressDialog();
						Toast.makeText(
								MainActivity.this,
								"Some problem with backend server! Please try again.",
								Toast.LENGTH_LONG).show();
					}
				}, new Response.ParseListener<String>() {

					@Override
					public void onParse(String response) throws VolleyError {
						try {
							// Any exception from checkStatus becomes a VolleyError, which shows
							// the server-problem toast instead of the wrong-credentials toast.
							if (JSONHelper.checkStatus(response).equalsIgnoreCase(
									"success")) {
								success = true;
							} else {
								success = false;
							}
						} catch (Exception e) {
							throw new VolleyError(e);
						}

					}
				});
		Appdata.getRequestQueue(getApplicationContext()).add(request);

	}

	@Override
	protected void onDestroy() {
		// Stops pending callbacks from touching this activity. It also resets the shared Appdata
		// flags, so a new session fetches the ads configuration again and starts with no pending
		// ad triggers.
		isClosed = true;
		Appdata.backwardOnCategoryScreen = false;
		Appdata.backwardAdAfterPlayer = false;
		Appdata.adsConfLoaded = false;
		super.onDestroy();
	}
}
