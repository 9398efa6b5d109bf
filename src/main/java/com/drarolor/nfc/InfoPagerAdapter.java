/*
 * Feeds the help pager three pages and builds a HelpFragment for each position through
 * newInstance. Every page gets the same title string, read from the stored context's resources.
 */
package com.drarolor.nfc;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class InfoPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Positions 0 to 2 match the three layouts that HelpFragment inflates.
	 */
	private int pageCount = 3;
	private Context context;

	public InfoPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public final Fragment getItem(int position) {
		return HelpFragment.newInstance(position);
	}

	@Override
	public final int getCount() {
		return pageCount;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return context.getResources().getString(R.string.titulo_infonfc);
	}
}
