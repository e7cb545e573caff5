/*
 * Backs a list view with a list of category names. getView reuses a recycled row or inflates a
 * cat_items row, sets its background from Settings.CategoriesAssets by position, and puts the name
 * in the cat_item text.
 */
package com.live.iptv.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.live.iptv.R;

import java.util.ArrayList;

/**
 * List adapter that shows category names. It shares the cat_items layout with ChannelsAdapter.
 */
public class categoriesAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<String> categories;


	public categoriesAdapter(Context c, int type, ArrayList<String> data){
		mContext 	= c;
		// Only the reference is kept, so each call reads the caller's current list.
		categories 	= data;
	}
	
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public String getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows return the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			// With a null root, the layout parameters set on the layout's root element are not
			// applied to the row.
			itemView = inflater.inflate(R.layout.cat_items, null);
		} else {
			itemView = convertView;
		}

		// Backgrounds repeat: with 8 of them, position 9 uses index 1.
		int background = Settings.CategoriesAssets[position % Settings.CategoriesAssets.length];
		itemView.setBackgroundResource(background);
		String cat = getItem(position);
		TextView item = itemView.findViewById(R.id.cat_item);
		item.setText(cat);
		return itemView;
	}

}
