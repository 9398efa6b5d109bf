/*
 * Base FragmentActivity that holds a pager, its adapter and a page indicator as fields visible
 * within the package.
 */
package com.drarolor.nfc;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.PageIndicator;

public class PagedActivity extends FragmentActivity {

	InfoPagerAdapter pagerAdapter;
	ViewPager viewPager;
	PageIndicator pageIndicator;
}
