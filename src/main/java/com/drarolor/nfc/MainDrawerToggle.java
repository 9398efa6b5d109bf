/*
 * Ties the navigation drawer to the action bar. When the drawer opens, the bar title switches to
 * MainActivity's drawerTitle, and when it closes, it goes back to that activity's title.
 */
package com.drarolor.nfc;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class MainDrawerToggle extends ActionBarDrawerToggle {

	private MainActivity activity;

	MainDrawerToggle(MainActivity act, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		// The super call gets the fixed drawer icon and the fixed open and close description
		// strings.
		super(activity, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
		this.activity = act; 
	}


	@Override
	public void onDrawerOpened(View drawerView) {
		// Set the action bar title
		activity.getActionBar().setTitle(activity.drawerTitle);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		// Set the action bar title
		activity.getActionBar().setTitle(activity.title);
	}
}
