/*
 * Builds one help page for the info pager by inflating one of three layouts, chosen by the page
 * index stored in the fragment arguments. It also carries a content string across recreation by
 * saving it to the instance state and restoring it from there.
 */
package com.drarolor.nfc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class HelpFragment extends Fragment {

	private int page;

	private String content = "???";


	public static HelpFragment newInstance(int page) {
		HelpFragment fragment = new HelpFragment();
		// The index goes in the fragment arguments, which the system gives back when it rebuilds the page.
		Bundle args = new Bundle();
		args.putInt("page", page);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must have been made through newInstance, because the arguments are read
		// here without a null check.
		page = getArguments().getInt("page");
		if (savedInstanceState != null && savedInstanceState.containsKey("AyudaFragment:Content")) {
			content = savedInstanceState.getString("AyudaFragment:Content");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = null;

		// Any index other than 0, 1 or 2 falls to default, and a null view is returned.
		switch (page) {
		case 0:
			result = inflater.inflate(R.layout.info_nfc, container, false);
			break;
		case 1:
			result = inflater.inflate(R.layout.info_nfc2, container, false);
			break;
		case 2:
			result = inflater.inflate(R.layout.info_nfc3, container, false);
			break;
		default:
			break;
		}

		return result;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("AyudaFragment:Content", content);
	}
}
