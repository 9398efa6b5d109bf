package com.drarolor.nfc;

import android.support.v4.app.o;
import android.support.v4.view.V;
import android.support.v4.view.ViewPager;

/**
 * Base for paged screens; its fields are package-visible and nothing here assigns them.
 */
public class PagedActivity extends o {

	InfoPagerAdapter pagerAdapter;
	ViewPager viewPager;
	V pageIndicator;
}
