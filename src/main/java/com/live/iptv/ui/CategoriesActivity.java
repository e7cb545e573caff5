/*
 * Shows the category names from Appdata.categoriesArray as a list and opens ChannelActivity for
 * the tapped one, passing its name in the extra category. It also asks the banner view for an ad.
 */
package com.live.iptv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.live.iptv.Appdata;
import com.live.iptv.R;
import com.live.iptv.utils.categoriesAdapter;

public class CategoriesActivity extends AppCompatActivity {
	private ListView catList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_categories);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		catList = findViewById(R.id.listview);

		// The list must already be parsed into Appdata when this screen is created, as BrowseTest
		// arranges before opening it.
		categoriesAdapter adapter = new categoriesAdapter(this, 1,
				Appdata.categoriesArray);

		catList.setAdapter(adapter);

		catList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(CategoriesActivity.this, ChannelActivity.class);
				// The cast assumes the adapter's items are the category strings; BrowseTest checks
				// that tapping row 1 sends Sports.
				i.putExtra("category", (String) parent.getAdapter().getItem(position));
				startActivity(i);
			}
		});

		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

}
