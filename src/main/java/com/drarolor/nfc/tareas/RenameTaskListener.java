/*
 * Confirm handler for renaming on the task detail screen: stores the EditText text as entered as
 * the name of task taskId, then closes the dialog and goes back.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;
import android.widget.EditText;

final class RenameTaskListener implements DialogInterface.OnClickListener {

	private DetalleTareaActivity activity;
	private final EditText text;
	
	RenameTaskListener(DetalleTareaActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The text is neither trimmed nor checked, so an empty field stores an empty name.
		String nameTarea = text.getText().toString();
		activity.database.updateTareaNombre(activity.taskId,nameTarea);
		dialog.dismiss();
		activity.onBackPressed();
	}

}
