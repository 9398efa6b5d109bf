/*
 * Confirm handler on the task detail screen: deletes the task with id taskId through a Tarea that
 * carries only that id, closes the dialog and goes back.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.database.VO.Tarea;

final class DeleteTaskListener implements DialogInterface.OnClickListener {

	private DetalleTareaActivity activity;
	
	DeleteTaskListener(DetalleTareaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Tarea delete = new Tarea();
		delete.setId(activity.taskId);
		activity.database.deleteTarea(delete);
		dialog.dismiss();
		activity.onBackPressed();
	}

}
