/*
 * Keeps the WriterActivity passed in and uses it as the context of an explicit intent. Each click
 * starts EstandardActivity on top of the writer screen.
 */
package com.drarolor.nfc;

import android.content.Intent;
import android.view.View;

import com.drarolor.nfc.estandares.EstandardActivity;

/**
 * Opens EstandardActivity from the standard card of WriterActivity.
 */
final class StandardButtonListener implements View.OnClickListener {

	private WriterActivity activity;

	StandardButtonListener(WriterActivity writerActivity) {
		this.activity = writerActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, EstandardActivity.class));
	}
}
