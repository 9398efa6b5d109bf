/*
 * Backs the venue dialog's list with a replaceable list that starts empty. setVenues swaps the
 * list and tells the list view to redraw, and each row shows the venue's name in the platform's
 * single-line row.
 */
package com.drarolor.nfc.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.venues.model.Venue;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the venue dialog: one row per Foursquare venue, with its name.
 */
public class VenueListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Raw list whose items getView casts to Venue; starting empty makes getCount zero before any
	 * results are set.
	 */
	private List venues = new ArrayList();

	public VenueListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list itself rather than a copy; a null list would make getCount throw.
	 */
	public void setVenues(List venues) {
		this.venues = venues;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return venues.size();
	}

	@Override
	public Object getItem(int position) {
		return venues.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids don't follow a venue across setVenues calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) row.findViewById(android.R.id.text1)).setText(((Venue) venues.get(position)).getName());
		return row;
	}
}
