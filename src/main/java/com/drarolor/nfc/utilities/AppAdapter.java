/*
 * Binds AppEntry items to the platform's activity_list_item rows, reusing a recycled row when one
 * is passed in. The label comes from the entry's name, and the icon is looked up by package name
 * in a map that setIcons can swap in after the adapter exists. Until that map holds an entry for a
 * package, the row shows no picture, because get returns null and setImageDrawable(null) clears
 * the image.
 */
package com.drarolor.nfc.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter of the installed apps: one row per app with its icon, once the icons are loaded, and its name.
 */
public class AppAdapter extends ArrayAdapter<AppEntry> {

	/**
	 * Starts empty so getView works before any icons arrive; keys are package names.
	 */
	private Map<String, Drawable> icons = new HashMap<String, Drawable>();

	public AppAdapter(Context context, List<AppEntry> apps) {
		super(context, android.R.layout.activity_list_item, apps);
	}

	/**
	 * Keeps the caller's map itself and does not call notifyDataSetChanged, so visible rows only
	 * pick up the new icons when the list binds them again.
	 */
	public void setIcons(Map<String, Drawable> icons) {
		this.icons = icons;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Inflates only when no recycled row is given, with attach false so the list attaches the
		// view itself.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(android.R.layout.activity_list_item, parent, false);
		}
		AppEntry app = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(app.getName());
		((ImageView) row.findViewById(android.R.id.icon)).setImageDrawable(icons.get(app.getPackageName()));
		return row;
	}
}
