/*
 * Lists the channels of the category named in the launching intent and opens Explayer for a tapped
 * channel. The rows come from the list that Appdata.fileData holds under that category. A tap
 * stores the stream URL in videoUrl and then starts the player, either directly or after the
 * second interstitial closes or fails to load. The first interstitial loads on creation and again
 * on the first resume after the player was opened; Appdata.backwardAdAfterPlayer links a player
 * launch to that resume.
 */
package com.live.iptv.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.live.iptv.Appdata;
import com.live.iptv.R;
import com.live.iptv.data.Channel;
import com.live.iptv.util;
import com.live.iptv.utils.ChannelsAdapter;

public class ChannelActivity extends AppCompatActivity {
	private ListView channelList;
	private ProgressDialog progDialog;
	private String selectedCategory = "";
	/**
	 * Set on each tap and read later by the second interstitial's callbacks, so it is assigned
	 * before the ad load starts.
	 */
	String videoUrl = "";
	InterstitialAd mInterstitialAd;
	InterstitialAd mInterstitialAd2;
	protected boolean isClosed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_categories);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		selectedCategory = getIntent().getStringExtra("category");
		if (selectedCategory.isEmpty()) {

			this.finish();
		}
		channelList = findViewById(R.id.listview);

		ChannelsAdapter adapter = new ChannelsAdapter(this,
				1,
				Appdata.fileData.get(selectedCategory));

		channelList.setAdapter(adapter);

		channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Channel channel = (Channel) parent.getAdapter().getItem(
						position);
				videoUrl = channel.channelUrl;
				if (util.isConnectedToInternet(ChannelActivity.this)) {
					// On the ad path the dialog stays up until an ad callback dismisses it just
					// before the player starts.
					showProgressDialog("Loading Video");
					if (Appdata.admobLocation4) {
						AdRequest adRequest2 = new AdRequest.Builder().build();
						// Only starts loading; the listener shows the ad once it loads, and it
						// starts the player when the ad closes or fails to load, so the player
						// opens in either case.
						mInterstitialAd2.loadAd(adRequest2);

					} else {
						closeProgressDialog();
						Intent i = new Intent(ChannelActivity.this, Explayer.class);
						i.putExtra("url", videoUrl);
						startActivity(i);
						// Records that the player was opened, so that onResume can request the
						// first interstitial when the user comes back.
						Appdata.backwardAdAfterPlayer = true;
					}

				} else
					Toast.makeText(
							ChannelActivity.this,
							ChannelActivity.this.getResources().getString(
									R.string.not_connected), Toast.LENGTH_SHORT).show();
			}
		});

		// Create the interstitial.
				
		mInterstitialAd2 = new InterstitialAd(this);
		mInterstitialAd2.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd2.setAdListener(new AdListener() {
			
			@Override
			public void onAdClosed() {
				closeProgressDialog();
				Intent i = new Intent(ChannelActivity.this, Explayer.class);
				i.putExtra("url", videoUrl);
				ChannelActivity.this.startActivity(i);
				Appdata.backwardAdAfterPlayer = true;
			}

			@Override
			public void onAdLoaded() {
				// Shows the ad as soon as it finishes loading, while the progress dialog from the
				// tap is still up.
				if (mInterstitialAd2.isLoaded())
					mInterstitialAd2.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				closeProgressDialog();
				Intent i = new Intent(ChannelActivity.this, Explayer.class);
				i.putExtra("url", videoUrl);
				ChannelActivity.this.startActivity(i);
				Appdata.backwardAdAfterPlayer = true;
			}

		});

		
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner loads on every creation, without checking any Appdata flag.
		mAdView.loadAd(adRequest);
		
		
		// Create the interstitial.
		
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.setAdListener(new AdListener() {
			
			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdLoaded() {
				if (mInterstitialAd.isLoaded())
					mInterstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

		});
		// Runs after mInterstitialAd is built, because adsRequest loads that instance.
		adsRequest();
	}

	// Showing progress dialog
	void showProgressDialog(String msg) {
		// Once isClosed is set, returns without creating a dialog.
		if (isClosed)
			return;
		progDialog = ProgressDialog.show(this, "Xtreme m3u Player", msg, true);
		// The back key cancels the dialog, but a touch outside it does not.
		progDialog.setCancelable(true);
		progDialog.setCanceledOnTouchOutside(false);
	}

	// Closing progress dialog
	void closeProgressDialog() {
		if (isClosed)
			return;
		// Handles a null or already hidden dialog, for example when no dialog was shown or it was
		// dismissed before.
		if (progDialog != null && progDialog.isShowing()) {
			progDialog.dismiss();
		}

	}

	private void adsRequest() {
		// Loads the first interstitial only when Appdata.admobLocation3 is on; its listener shows
		// the ad when loading completes.
		if (Appdata.admobLocation3) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}

	}

	@Override
	protected void onResume() {
		if (Appdata.admobLocation8 && Appdata.backwardAdAfterPlayer) {
			// Clears the flag before loading, so each return from the player requests at most one
			// ad here.
			Appdata.backwardAdAfterPlayer = false;
			adsRequest();
		}

		super.onResume();
	}

}
