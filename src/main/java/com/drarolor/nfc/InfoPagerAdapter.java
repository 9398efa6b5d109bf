package com.drarolor.nfc;

import android.content.Context;
import android.support.v4.app.B;
import android.support.v4.app.Fragment;
import android.support.v4.app.u;

/**
 * Pager adapter whose positions map directly to HelpFragment page indices.
 */
final class InfoPagerAdapter extends B {

	/**
	 * Must stay 3 to match the three layouts HelpFragment can inflate.
	 */
	private int pageCount = 3;
	private Context context;

	public InfoPagerAdapter(u fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public final Fragment a(int position) {
		return HelpFragment.newInstance(position);
	}

	@Override
	public final int a() {
		return pageCount;
	}

	@Override
	public final CharSequence b() {
		return context.getResources().getString(R.string.titulo_infonfc);
	}
}
