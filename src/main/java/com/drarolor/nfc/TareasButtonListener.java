/*
 * Keeps the WriterActivity passed in and uses it as the context of an explicit intent. Each click
 * starts TareasActivity on top of the writer screen.
 */
package com.drarolor.nfc;

import android.content.Intent;
import android.view.View;

import com.drarolor.nfc.tareas.TareasActivity;

/**
 * Opens TareasActivity from the tasks card of WriterActivity.
 */
final class TareasButtonListener implements View.OnClickListener {

	private WriterActivity activity;

	TareasButtonListener(WriterActivity writerActivity) {
		this.activity = writerActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, TareasActivity.class));
	}
}
