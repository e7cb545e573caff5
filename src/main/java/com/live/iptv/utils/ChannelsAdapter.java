/*
 * Backs a list view with an in-memory list of channels. The view asks getCount for the row count,
 * then calls getView for each visible position. getView reuses the recycled row or inflates a
 * cat_items row, sets its background from Settings.ChannelsAssets and writes the channel title
 * into its cat_item text.
 */
package com.live.iptv.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.live.iptv.R;
import com.live.iptv.data.Channel;

import java.util.ArrayList;

/**
 * List adapter that shows each channel's title over a background chosen by its position.
 */
public class ChannelsAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<Channel> channels;


	public ChannelsAdapter(Context c, int type, ArrayList<Channel> data){
		mContext 	= c;
		// Only the reference is stored, so later changes to the caller's list change what getCount
		// and getItem report.
		channels 	= data;
	}
	
	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Channel getItem(int position) {
		// ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A recycled row already has the cat_items layout, so inflation happens only when
		// convertView is null.
		if (convertView == null) {
			itemView = inflater.inflate(R.layout.cat_items, null);
		} else {
			itemView = convertView;
		}

		// Backgrounds repeat: with 12 of them, position 13 uses index 1.
		int background = Settings.ChannelsAssets[position % Settings.ChannelsAssets.length];
		itemView.setBackgroundResource(background);
		String title = getItem(position).channelTitle;
		TextView item = itemView.findViewById(R.id.cat_item);
		item.setText(title);
		return itemView;
	}

}
